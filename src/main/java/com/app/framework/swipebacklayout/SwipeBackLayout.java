/*
 * Wraps an Activity's window content and lets the user drag it right from the left edge, through a
 * ViewDragHelper fed by this layout's touch events. On release the content settles either fully
 * off to the right or back to 0; computeScroll drives that animation, and when the left edge
 * reaches the content's width the Activity finishes with no transition. mContentLeft keeps the
 * drag offset so layout passes do not snap the content back.
 */
package com.app.framework.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回布局：包在窗口内容外面，从左边缘向右拖过一半宽度松手即结束 Activity，否则弹回。
 */
public class SwipeBackLayout extends FrameLayout {

    /** 拖过宽度的这个比例松手即结束 */
    private static final float SCROLL_THRESHOLD = 0.5f;

    private final ViewDragHelper mDragHelper;

    private Activity mActivity;

    private View mContentView;

    private int mContentLeft;

    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** 是否允许侧滑返回 */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** 把 activity 窗口的内容放进本布局 */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // The decor's first child is moved here and must be removed before addView, because a view
        // can have only one parent; call this once the content has been set.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /** 内容滑出屏幕后结束 Activity */
    public void scrollToFinishActivity() {
        // smoothSlideViewTo returns false when no motion is needed, and the Activity then finishes
        // at once; otherwise the slide ends in onViewPositionChanged, which finishes it.
        if (mContentView != null && mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth(), mContentView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mActivity.finish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // keep a drag in progress where it is when the content lays out again
        if (mContentView != null && mContentLeft != 0) {
            // With mContentLeft 300 and the child laid out at 0, it is shifted right by 300.
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view is captured, and only when the pointer went down on the left
            // edge.
            return mEnable && child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // The helper checks horizontal touch slop only for a child whose range is above zero,
            // so 0 stops drags from being recognised.
            return mEnable ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left in 0..width: with width 1080, -30 becomes 0 and 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // The isFinishing() check keeps later position changes at the edge from calling
            // finish() again.
            if (left >= changedView.getWidth() && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // With width 1080, a release at left 600 is past 540 and settles to 1080, finishing
            // the Activity; a release at 400 settles back to 0.
            int left = releasedChild.getLeft() > width * SCROLL_THRESHOLD ? width : 0;
            mDragHelper.settleCapturedViewAt(left, releasedChild.getTop());
            invalidate();
        }
    }
}
