/*
 * Owns the SwipeBackLayout for one Activity: onActivityCreate() makes it and onPostCreate() moves
 * the window content into it, so the second call must follow the first.
 */
package com.app.framework.swipebacklayout.app;

import android.app.Activity;
import android.view.View;

import com.app.framework.swipebacklayout.SwipeBackLayout;

/**
 * 给 Activity 加上侧滑返回：onCreate 中调用 onActivityCreate()，onPostCreate 中调用 onPostCreate()
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;

    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    /** 窗口内容已建好，把它放进侧滑布局 */
    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        // Before onActivityCreate() there is no layout, and lookups return null.
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
