/*
 * Placeholder layout that stands in for list content and switches between loading, load-error,
 * network-error and no-data states. It does this by showing or hiding a main image, a separate
 * no-data image, a text label and a progress bar, all inflated from one layout. The state methods
 * first call onFormatView to hide and clear every child, then turn on only what the new state
 * needs. Clicks on the main image go to an optional listener, together with the last tag passed to
 * setEmptyViewType. init must find the children before any state method runs, because those
 * methods dereference them.
 */
package com.app.framework.widget.emptyView;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.framework.R;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.loger.Loger;
import com.facebook.drawee.view.SimpleDraweeView;

public class EmptyView extends RelativeLayout implements View.OnClickListener {

    private SimpleDraweeView image;
    private SimpleDraweeView image_nodata;
    private TextView text;
    private AbsTagListener<EmptyView_Tag> listener;
    private ProgressBar progressBar;

    public void setListener(AbsTagListener<EmptyView_Tag> listener) {
        this.listener = listener;
    }

    /**
     * Passes the tag on only when a listener is set; with no listener the click is dropped
     * silently.
     */
    public void onTagClick(EmptyView_Tag emptyView_tag) {
        if (listener != null)
            listener.onClick(emptyView_tag);
    }

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Inflates with this view as the root so the children attach directly to it; the
        // findViewById lookups below rely on that.
        LayoutInflater.from(context).inflate(R.layout.empty_view, this);
        image = (SimpleDraweeView) findViewById(R.id.emptyImage);
        image_nodata = (SimpleDraweeView) findViewById(R.id.emptyImage_nodata);
        text = (TextView) findViewById(R.id.emptyText);
        progressBar = (ProgressBar) findViewById(R.id.progressAnim);
        // Only the main image gets a click listener, so taps on the no-data image never reach
        // onClick.
        image.setOnClickListener(this);
        onFormatView();
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * With isCustom true, the images already shown stay as they are and only the text changes. A
     * null or empty tip falls back to the list_empty string.
     */
    public void setEmptyText(String tip, boolean isCustom) {
        this.setVisibility(VISIBLE);
        if (!isCustom)
            onFormatView();
        if (TextUtils.isEmpty(tip))
            text.setText(R.string.list_empty);
        else {
            text.setText(tip);
        }
        text.setVisibility(VISIBLE);
    }

    /**
     * An empty tip resets every child first, which leaves the text hidden. A non-empty tip keeps
     * the other children as they are and shows the text. In both cases the main image is hidden
     * and the fixed no-data image is shown.
     */
    public void setEmptyNODataImage(String tip) {
        this.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(tip))
            onFormatView();
        else {
            text.setText(tip);
            text.setVisibility(VISIBLE);
        }

        try {
            image.setImageDrawable(null);
            image.setVisibility(GONE);
            image_nodata.setImageResource(R.mipmap.bg_wuxiaoxi);
            image_nodata.setVisibility(VISIBLE);
        } catch (Exception e) {
            Loger.e(e.toString());
        }
    }

    /**
     * Works like the one-argument form, but the caller chooses the drawable resource for the
     * no-data image.
     */
    public void setEmptyNODataImage(String tip, int drawableId) {
        this.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(tip))
            onFormatView();
        else {
            text.setText(tip);
            text.setVisibility(VISIBLE);
        }

        try {
            image.setImageDrawable(null);
            image.setVisibility(GONE);
            image_nodata.setImageResource(drawableId);
            image_nodata.setVisibility(VISIBLE);
        } catch (Exception e) {
            Loger.e(e.toString());
        }
    }


    public void onFormatView() {
        // The null checks let this run even when a child was not found in the inflated layout.
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (image != null) {
            image.setImageDrawable(null);
            image.setVisibility(GONE);
        }
        if (image_nodata != null) {
            image_nodata.setImageDrawable(null);
            image_nodata.setVisibility(GONE);
        }
        if (text != null) {
            text.setText("");
            text.setVisibility(GONE);
        }
    }

    /**
     * Last tag given to setEmptyViewType. It stays null until then, so a click before the first
     * call reports null to the listener.
     */
    private EmptyView_Tag mTag;

    public void setEmptyViewType(EmptyView_Tag tag) {
        mTag = tag;
        onFormatView();
        // GONE hides the whole view and leaves all children cleared by the reset above.
        if (tag == EmptyView_Tag.GONE) {
            setVisibility(GONE);
            return;
        }
        image.setImageDrawable(null);
        image.setVisibility(VISIBLE);
        if (tag == EmptyView_Tag.loading) {
            setVisibility(VISIBLE);
            text.setText(R.string.loading);
            text.setVisibility(VISIBLE);
            image.setVisibility(VISIBLE);
            image.setImageResource(R.mipmap.bg_loading);
        } else if (tag == EmptyView_Tag.data_err) {
            setVisibility(VISIBLE);
            text.setText(R.string.load_error);
            text.setVisibility(VISIBLE);
            image.setVisibility(VISIBLE);
            image.setImageResource(R.mipmap.bg_error);//error show image
        } else if (tag == EmptyView_Tag.netWork_err) {
            setVisibility(VISIBLE);
            text.setVisibility(VISIBLE);
            image.setVisibility(VISIBLE);
            ConnectivityManager connMgr = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // a connection exists, so the failure is a load error rather than a network one
            if (networkInfo != null) {
                text.setText(R.string.load_error);
                image.setBackgroundResource(R.mipmap.data_icon_not_reload);
                image.setImageResource(R.mipmap.bg_error);
            } else {
                text.setText(R.string.network_error);
                image.setBackgroundResource(R.mipmap.data_icon_not_network);
                image.setImageResource(R.mipmap.bg_error);
            }
        } else if (tag == EmptyView_Tag.not_data) {
            // Delegates to setEmptyNODataImage, which hides the main image made visible above and
            // shows the no-data image with the list_empty text.
            setEmptyNODataImage(getResources().getString(R.string.list_empty));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Only emptyImage is registered with this listener, so the
        // default branch does nothing.
        switch (v.getId()) {
            case R.id.emptyImage:
                onTagClick(mTag);
                break;
            default:
                break;
        }

    }
}
