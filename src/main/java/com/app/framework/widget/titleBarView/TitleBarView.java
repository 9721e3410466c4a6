/*
 * Builds a fixed set of title-bar views in code and routes their clicks. The title fills the whole
 * bar beneath the left text and a right-aligned row holding the image and text, so it stays
 * centred however wide those parts are. Every part sends clicks to onClick, which maps the clicked
 * view to a TitleBarView_Tag. A set listener receives all tags; only without one does a left tap
 * walk the context chain to an Activity and finish it. Height defaults to 48dp unless the parent
 * gives an exact one.
 */
package com.app.framework.widget.titleBarView;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.framework.color.ColorBase;

/**
 * Title bar built in code: back text on the left, centred title, and on the right an image and a
 * text that stay hidden until a caller uses them (the right text shows itself once it is given
 * text). Clicks go to the listener with the part's tag; with no listener, the left part finishes
 * the Activity the bar sits in.
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * Serves both as the default bar height and as the width of the right image, which makes that
     * image's slot square.
     */
    private static final int HEIGHT_DP = 48;

    private TextView mLeftTextView;
    private TextView mTitleTextView;
    private ImageView mRightImage;
    private TextView mRightTextView;
    private TitleBarView_Listener mListener;

    public TitleBarView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(ColorBase.app_color);
        // Shared side padding of the left text, right image and right text.
        int padding = dp(12);

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // added first so the left and right parts lie above it and get their own taps; the side
        // padding keeps the text clear of them
        mTitleTextView.setPadding(dp(80), 0, dp(80), 0);
        // Full width, so the centred text sits at the bar's midpoint rather than between the left
        // and right parts.
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleTextView, titleParams);

        mLeftTextView = new TextView(context);
        mLeftTextView.setText("< 返回");
        mLeftTextView.setTextColor(Color.WHITE);
        mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftTextView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftTextView.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftTextView, leftParams);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightParams);

        mRightImage = new ImageView(context);
        mRightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 12dp on each side inside the 48dp-square slot leaves a 24dp area for the drawable.
        mRightImage.setPadding(padding, dp(12), padding, dp(12));
        mRightImage.setVisibility(GONE);
        right.addView(mRightImage, new LinearLayout.LayoutParams(dp(HEIGHT_DP), LinearLayout.LayoutParams.MATCH_PARENT));

        mRightTextView = new TextView(context);
        mRightTextView.setTextColor(Color.WHITE);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightTextView.setGravity(Gravity.CENTER_VERTICAL);
        mRightTextView.setPadding(padding, 0, padding, 0);
        // Stays GONE until text is set, and the watcher below is what shows it. The right image
        // has no such watcher, so callers show it themselves through getRightImage.
        mRightTextView.setVisibility(GONE);
        right.addView(mRightTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mRightTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only ever shows the text; setting it back to empty leaves it visible.
                if (s.length() > 0) {
                    mRightTextView.setVisibility(VISIBLE);
                }
            }
        });

        mLeftTextView.setOnClickListener(this);
        // The title listens too, so a tap on it reports the title tag.
        mTitleTextView.setOnClickListener(this);
        mRightImage.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap-content or unspecified height becomes exactly 48dp. An exact height from the
        // layout or parent is kept, for example a match_parent bar inside a fixed-height parent.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(HEIGHT_DP), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public TextView getLeftTextView() {
        return mLeftTextView;
    }

    public ImageView getRightImage() {
        return mRightImage;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public void setListener(TitleBarView_Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        TitleBarView_Tag tag;
        if (v == mLeftTextView) {
            tag = TitleBarView_Tag.left;
        } else if (v == mRightImage) {
            tag = TitleBarView_Tag.rightImage;
        } else if (v == mRightTextView) {
            tag = TitleBarView_Tag.rightText;
        } else {
            // Only the four parts above use this listener, so any other view reaching here is the
            // title.
            tag = TitleBarView_Tag.title;
        }
        // A set listener takes every click, left included, so the bar then no longer finishes the
        // Activity by itself.
        if (mListener != null) {
            mListener.onClick(v, tag);
        } else if (tag == TitleBarView_Tag.left) {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps nested ContextWrapper layers, such as a theme wrapper, until an Activity turns
        // up. A context that is neither gives null, and the left tap then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float dp) {
        // Converts by screen density and truncates: 48dp at density 1.5 gives 72px, and 12dp at
        // 1.75 gives 21px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
