package com.app.framework.widget.scrollAlphaView;

import android.view.View;

import com.app.framework.impl.ScrollPositionEnum;
import com.app.loger.Loger;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * Scroll callbacks of a ScrollAlphaView: on each scroll it reports scrollY, the position (top,
 * middle, bottom) and an alpha that grows from 0 at the top to 1 once scrollY reaches the view
 * height.
 */
public class ScrollAlphaViewCallbacks implements ObservableScrollViewCallbacks {

    private final ScrollAlphaView mScrollView;
    private boolean mIsOpenLog = false;
    private int mViewHeight = 0;

    public ScrollAlphaViewCallbacks(ScrollAlphaView scrollView) {
        this.mScrollView = scrollView;
    }

    public void setIsOpenLog(boolean isOpenLog) {
        this.mIsOpenLog = isOpenLog;
    }

    /**
     * The scroll distance, in pixels, over which the alpha goes from 0 to 1.
     */
    public void setViewHeight(int viewHeight) {
        this.mViewHeight = viewHeight;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (mIsOpenLog) {
            Loger.d("ScrollAlphaViewCallbacks : onScrollChanged : scrollY = " + scrollY + " ,viewHeight = " + mViewHeight);
        }
        mScrollView.onScrollY(scrollY);
        mScrollView.onPosition(mScrollView, getPosition(scrollY));

        float alpha;
        if (mViewHeight <= 0) {
            alpha = scrollY > 0 ? 1 : 0;
        } else {
            alpha = Math.min(1, Math.max(0, (float) scrollY / mViewHeight));
        }
        mScrollView.onAlphaTop(alpha, scrollY);
    }

    private ScrollPositionEnum getPosition(int scrollY) {
        if (scrollY <= 0) {
            return ScrollPositionEnum.top;
        }
        View child = mScrollView.getChildAt(0);
        if (child != null && scrollY + mScrollView.getHeight() >= child.getHeight()) {
            return ScrollPositionEnum.bottom;
        }
        return ScrollPositionEnum.middle;
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }
}
