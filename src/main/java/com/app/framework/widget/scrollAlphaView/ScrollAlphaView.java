/*
 * A scroll view that passes scroll events to optional listeners: a scroll-offset listener, a
 * position listener and a top-alpha listener. The top-alpha listener gets an alpha and the
 * configured color with that alpha applied. Setup takes two steps. An addListenerTop overload that
 * takes a height stores the listener, color, refresh layout and height and creates a
 * ScrollAlphaViewCallbacks bound to this view. builder then gives that object the height and
 * registers it through setScrollViewCallbacks. The View-based overloads postpone both steps until
 * the content view has been laid out, so its real height is used.
 */
package com.app.framework.widget.scrollAlphaView;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.View;

import com.app.framework.color.ColorBase;
import com.app.framework.impl.AlphaListener;
import com.app.framework.impl.ScrollPositionEnum;
import com.app.framework.impl.ScrollPositionListener;
import com.app.framework.impl.ScrollYListener;
import com.app.framework.widget.listView.VerticalRefreshLayout;
import com.app.loger.Loger;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class ScrollAlphaView extends ObservableScrollView {


    private int mColor = ColorBase.app_color;
    private boolean mIsOpenLog = false;
    private int mViewHeight = 0;

    private VerticalRefreshLayout mSwipeRefreshLayout;//刷新
    private ScrollPositionListener mListenerPosition;
    private ScrollYListener mListenerY;
    private AlphaListener mListenerTop;//字体颜色上下变更监听 <透明度>
    private ScrollAlphaViewCallbacks mCallbacks;

    public ScrollAlphaView(Context context) {
        super(context);
    }

    public ScrollAlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollAlphaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Same as the overload below, but with no refresh layout to enable or disable.
     */
    public ScrollAlphaView addListenerTop(final View contentView, final AlphaListener listenerTop) {
        return addListenerTop(null, contentView, listenerTop);
    }


    public ScrollAlphaView addListenerTop(final VerticalRefreshLayout swipeRefreshLayout, final View contentView,
                                          final AlphaListener listenerTop) {
        // With a null contentView nothing is scheduled and the view stays unconfigured. post runs
        // after layout, so getHeight returns the laid-out height instead of 0. The runnable also
        // calls builder, so callers of this overload must not rely on calling builder themselves
        // before it runs.
        if (contentView != null)
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    addListenerTop(swipeRefreshLayout, contentView.getHeight(), listenerTop).builder();
                }
            });
        return this;
    }

    public ScrollAlphaView addListenerTop(int viewHeight, AlphaListener listenerTop) {
        return addListenerTop(null, viewHeight, listenerTop);
    }

    /**
     * Uses the defaults: sends the initial alpha and uses the app color.
     */
    public ScrollAlphaView addListenerTop(VerticalRefreshLayout swipeRefreshLayout, int viewHeight, AlphaListener listenerTop) {
        return addListenerTop(true, ColorBase.app_color, swipeRefreshLayout, viewHeight, listenerTop);
    }

    /**
     * Only swaps the listener. It creates no callbacks, so builder registers nothing if this is
     * the only setup call made.
     */
    public ScrollAlphaView addListenerTop(AlphaListener listenerTop) {
        this.mListenerTop = listenerTop;
        return this;
    }

    public ScrollAlphaView addListenerScrollY(ScrollYListener listenerScrollY) {
        this.mListenerY = listenerScrollY;
        return this;
    }

    public ScrollAlphaView addListenerScrollPosition(ScrollPositionListener listenerScrollPosition) {
        this.mListenerPosition = listenerScrollPosition;
        return this;
    }

    /**
     * Each call replaces mCallbacks with a new instance, which takes effect only once builder
     * registers it. With applyInitialAlpha set, onAlphaTop(0, 0) runs at once. The listener then
     * starts fully transparent, and any refresh layout starts enabled.
     */
    public ScrollAlphaView addListenerTop(boolean applyInitialAlpha, @ColorInt int color,
                                          VerticalRefreshLayout swipeRefreshLayout, int viewHeight, AlphaListener listenerTop) {
        addListenerTop(listenerTop);
        mColor = color;
        mSwipeRefreshLayout = swipeRefreshLayout;
        mViewHeight = viewHeight;
        mCallbacks = new ScrollAlphaViewCallbacks(this);
        if (applyInitialAlpha)
            onAlphaTop(0, 0);
        return this;
    }

    public ScrollAlphaView builder() {
        return builder(mViewHeight);
    }

    /**
     * When no callbacks exist yet, only the height is stored and nothing is registered with the
     * scroll view.
     */
    public ScrollAlphaView builder(int viewHeight) {
        mViewHeight = viewHeight;
        if (mCallbacks != null) {
            mCallbacks.setViewHeight(mViewHeight);
            setScrollViewCallbacks(mCallbacks);
        }
        return this;
    }

    /**
     * Logs when enabled, then forwards the offset to the scroll-offset listener, if one is set.
     */
    protected void onScrollY(int scrollY) {
        if (isOpenLog()) Loger.d("ScrollViewAlpha : onScrollY : scrollY = " + scrollY);
        if (mListenerY != null) mListenerY.onScrollY(scrollY);
    }

    protected void onPosition(ScrollAlphaView scrollView, ScrollPositionEnum scrollPositionEnum) {
        if (isOpenLog()) Loger.d("ScrollViewAlpha : onPosition : type = " + scrollPositionEnum);
        if (mListenerPosition != null) mListenerPosition.onPosition(scrollView, scrollPositionEnum);
    }

    /**
     * The annotation expects alpha in 0..1. The listener receives the raw alpha, mColor with that
     * alpha applied, and scrollY, so it can use either form.
     */
    protected void onAlphaTop(@FloatRange(from = 0, to = 1) float alpha, int scrollY) {
        if (mSwipeRefreshLayout != null) {
            // Refreshing stays enabled only while the content is at the top (scrollY 0).
            if (scrollY <= 0)
                mSwipeRefreshLayout.setEnabled(true);
            else
                mSwipeRefreshLayout.setEnabled(false);
        }
        if (isOpenLog()) Loger.d("ScrollViewAlpha : onAlphaTop : alpha = " + alpha + " ,scrollY = " + scrollY);
        if (mListenerTop != null)
            mListenerTop.setAlpha(alpha, ColorBase.getColorWithAlpha(alpha, mColor), scrollY);
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    /**
     * Forwards the flag to the current callbacks as well, if they already exist.
     */
    public ScrollAlphaView setIsOpenLog(boolean mIsOpenLog) {
        this.mIsOpenLog = mIsOpenLog;
        if (mCallbacks != null) mCallbacks.setIsOpenLog(mIsOpenLog);
        return this;
    }

    public boolean isOpenLog() {
        return mIsOpenLog;
    }
}
