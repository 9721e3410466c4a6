/*
 * Contract for an Activity with swipe-back: access to its SwipeBackLayout, an on/off switch, and a
 * slide-out finish.
 */
package com.app.framework.swipebacklayout.app;

import com.app.framework.swipebacklayout.SwipeBackLayout;

/**
 * 支持侧滑返回的 Activity
 */
public interface SwipeBackActivityBase_I {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /** 滑出内容并结束 Activity */
    void scrollToFinishActivity();
}
