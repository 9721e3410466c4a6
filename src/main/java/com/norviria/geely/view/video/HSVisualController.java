/*
 * Inflates a directional control pad and reports touches on it. A single-finger down on one of
 * eight arrow images goes to a ViewTouchListener with that arrow's view id, and lifting the finger
 * reports onTouchFinished. Hit testing maps each arrow's screen position into this layout's
 * coordinates and checks arrows in a fixed order, so the first match wins where arrows overlap.
 * Multi-touch and other actions reset the pad's visual state. The two UILImageView zoom images
 * forward their own begin and finish events to a separate listener set through
 * setImageViewTouchListener.
 */
package com.norviria.geely.view.video;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norviria.geely.R;

public class HSVisualController extends RelativeLayout {
    View scaleLayout, defaultLayout;//两种布局
    ImageView selectedIamgeView;//上下左右中有效箭头
    ImageView upImageView,//上
            leftupImageView,//左上
            rightupImageView,//右上
            leftImageView,//左
            rightImageView,//右
            leftdownImageView,//左下
            rightdownImageView,//右下
            downImageView;//下
    UILImageView rightimageView31,//右边竖着的放大
    rightimageView33;//右边横着的放大
    ImageView selectedIamgeViewCache;
    boolean touchStartAvalible = false;

    public HSVisualController(Context context) {
        this(context, null);
    }

    public HSVisualController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HSVisualController(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from the constructor. Hit tests and resetState use the views found here. An id missing
     * from the layout leaves its field null, and isTouchInView then returns false for it.
     */
    public void initView() {
        View.inflate(getContext(), R.layout.hs_visualcontroller_layout, this);
        scaleLayout = findViewById(R.id.scaleLayout);
        defaultLayout = findViewById(R.id.defaultLayout);
        selectedIamgeView = (ImageView) findViewById(R.id.selectedIamgeView);
        upImageView = (ImageView) findViewById(R.id.upImageView);
        leftupImageView = (ImageView) findViewById(R.id.leftupImageView);
        rightupImageView = (ImageView) findViewById(R.id.rightupImageView);
        leftImageView = (ImageView) findViewById(R.id.leftImageView);
        rightImageView = (ImageView) findViewById(R.id.rightImageView);
        leftdownImageView = (ImageView) findViewById(R.id.leftdownImageView);
        rightdownImageView = (ImageView) findViewById(R.id.rightdownImageView);
        downImageView = (ImageView) findViewById(R.id.downImageView);

        rightimageView31 = (UILImageView) findViewById(R.id.rightimageView31);
        rightimageView33 = (UILImageView) findViewById(R.id.rightimageView33);

        // The wrappers read imageViewTouchListener at event time, so that listener can be set or
        // replaced after construction.
        setToucheListener(rightimageView31);
        setToucheListener(rightimageView33);

    }


    public interface ViewTouchListener {
        void onTouch(View v, int directionId);
        void onTouchFinished(View v);
    }

    ViewTouchListener viewTouchListener;

    public ViewTouchListener getViewTouchListener() {
        return viewTouchListener;
    }

    public void setViewTouchListener(ViewTouchListener viewTouchListener) {
        this.viewTouchListener = viewTouchListener;
    }

    /**
     * Clears the cached selection, hides the selection image and shows both layouts again. Any
     * exception, such as from a view that was not found, is printed rather than thrown.
     */
    private void resetState() {
        try {
            selectedIamgeViewCache = null;
            touchStartAvalible = false;
            selectedIamgeView.setVisibility(View.INVISIBLE);
            defaultLayout.setVisibility(View.VISIBLE);
            scaleLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds v's rectangle in this layout's coordinates. getDrawingRect gives the extent, and
     * left/top come from the difference of the two screen locations. Example for an unscrolled v:
     * this view at screen (100,200) and a 40x40 v at (160,260) give rect (60,60)-(100,100), so a
     * touch at (80,90) hits.
     */
    synchronized private boolean isTouchInView(View v, MotionEvent event) {
        if (v == null || event == null) return false;
        Rect rect = new Rect();
        v.getDrawingRect(rect);
        int[] locationCurrentCameraView = new int[2];
        this.getLocationOnScreen(locationCurrentCameraView);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        rect.left = location[0] - locationCurrentCameraView[0];
        rect.top = location[1] - locationCurrentCameraView[1];
        rect.right = rect.right + rect.left;
        rect.bottom = rect.bottom + rect.top;

        return rect.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Checked in order up, upper-left, upper-right, left, right, lower-left, lower-right, down.
     * Null means the touch landed on no arrow.
     */
    private ImageView touchInView(MotionEvent event) {
        if (isTouchInView(upImageView, event)) {
            return upImageView;
        } else if (isTouchInView(leftupImageView, event)) {
            return leftupImageView;
        } else if (isTouchInView(rightupImageView, event)) {
            return rightupImageView;
        } else if (isTouchInView(leftImageView, event)) {
            return leftImageView;
        } else if (isTouchInView(rightImageView, event)) {
            return rightImageView;
        } else if (isTouchInView(leftdownImageView, event)) {
            return leftdownImageView;
        } else if (isTouchInView(rightdownImageView, event)) {
            return rightdownImageView;
        } else if (isTouchInView(downImageView, event)) {
            return downImageView;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();// 当前动作
        int count = event.getPointerCount();// 触摸点个数
        if (count == 1) {// 单点触摸
            if (action == MotionEvent.ACTION_DOWN) {
                // A down outside every arrow is still consumed when a listener is set, but nothing
                // is reported.
                ImageView touchIV = touchInView(event);
                if (touchIV != null && viewTouchListener != null) {
                    viewTouchListener.onTouch(this, touchIV.getId());
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
            } else if (action == MotionEvent.ACTION_UP) {
                if (viewTouchListener != null) {
                    viewTouchListener.onTouchFinished(this);
                }
            } else {
                // Any single-pointer action other than down, move and up, such as cancel, resets
                // the state without notifying the listener.
                resetState();
            }
        } else {
            // A second pointer ends the gesture. The listener is told only when this view is in
            // the selected state, but the visual state is always reset.
            if (viewTouchListener != null && this.isSelected()) {
                viewTouchListener.onTouchFinished(this);
            }
            resetState();
        }

        // With a listener set, every event is consumed so the whole gesture keeps coming here.
        // Without one, default RelativeLayout handling decides.
        return viewTouchListener == null ? super.onTouchEvent(event) : true;
    }


    UILImageView.ViewTouchListener imageViewTouchListener;

    public void setImageViewTouchListener(UILImageView.ViewTouchListener listener) {
        this.imageViewTouchListener = listener;
    }

    private void setToucheListener(View view) {
        if (view instanceof UILImageView) {
            UILImageView touchview = (UILImageView) view;
            touchview.setViewTouchListener(new UILImageView.ViewTouchListener() {
                @Override
                public void onTouchBegin(View v) {
                    if (imageViewTouchListener != null)
                        imageViewTouchListener.onTouchBegin(v);
                }

                @Override
                public void onTouchFinished(View v) {
                    if (imageViewTouchListener != null)
                        imageViewTouchListener.onTouchFinished(v);
                }
            });
        }
    }
}
