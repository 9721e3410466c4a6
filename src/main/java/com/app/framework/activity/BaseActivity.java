/*
 * Provides the activity base. onCreate registers the activity with AppActivityManager and
 * onDestroy removes it. A SwipeBackActivityHelper is created in onCreate and finished in
 * onPostCreate. addTitleBar wraps the existing content under a title bar, onInitSwipeRefreshLayout
 * routes pull-to-refresh to onRefresh, and page data is kept in one typed field. AbsViewActivity
 * adds a generic view lookup beneath it.
 */
package com.app.framework.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.framework.app.AppActivityManager;
import com.app.framework.app.BaseApplication;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.swipebacklayout.app.SwipeBackActivityHelper;
import com.app.framework.utils.toast.ToastUtils;
import com.app.framework.widget.listView.VerticalRefreshLayout;
import com.app.framework.widget.titleBarView.TitleBarView;

/**
 * Activity 基类：标题栏、下拉刷新、侧滑返回、页面数据。
 * onInitIntent/onInitView/onInitData/onInitClick/onSetViewData 由子类自己在 onCreate 中按需调用。
 *
 * @param <T> 页面数据类型
 */
public class BaseActivity<T> extends AbsViewActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the runtime subclass's simple name, so each subclass gets its own tag without
     * overriding this field.
     */
    protected String TAG = getClass().getSimpleName();

    private T data;

    private TitleBarView mTitleBar;

    private VerticalRefreshLayout mSwipeRefreshLayout;

    private SwipeBackActivityHelper mSwipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.getAppManager().addActivity(this);
        mSwipeBackHelper = new SwipeBackActivityHelper(this);
        // The helper is created here, so setSwipeBackEnable works only after onCreate has run;
        // onPostCreate then completes the helper's setup.
        mSwipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackHelper.onPostCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.getAppManager().removeActivity(this);
    }

    /**
     * 在 setContentView 设置的内容上方加标题栏；再次调用只改标题。
     */
    public void addTitleBar(String title) {
        // Call after setContentView: the content's first child is moved under the bar, and if
        // there is no child yet only the bar is added.
        if (mTitleBar == null) {
            mTitleBar = new TitleBarView(this);
            ViewGroup content = findViewById(android.R.id.content);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(mTitleBar, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            View contentView = content.getChildAt(0);
            if (contentView != null) {
                content.removeView(contentView);
                // Height 0 with weight 1 makes the content take all the height left below the bar.
                layout.addView(contentView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            content.addView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mTitleBar.setTitle(title);
    }

    public TitleBarView getTitleBar() {
        return mTitleBar;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /** 当前登录用户 */
    public DBUserModel getDBUserModel() {
        // Casts to DBUserModel: a null user passes through as null, and any other type throws
        // ClassCastException.
        return (DBUserModel) BaseApplication.getInstance().getUserInfo_model();
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /** 使用布局中 id 为 layoutId 的下拉刷新控件，下拉时调用 onRefresh() */
    public void onInitSwipeRefreshLayout(int layoutId) {
        // Expects layoutId to exist in the current layout; otherwise findViewById returns null and
        // the next line throws.
        mSwipeRefreshLayout = findViewById(layoutId);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    public VerticalRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
    }

    /** 结束下拉刷新 */
    public void onRefreshFinish() {
        // Does nothing when onInitSwipeRefreshLayout was never called.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /** 是否允许侧滑返回 */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackHelper.getSwipeBackLayout().setEnableGesture(enable);
    }

    public void onInitIntent() {
    }

    public void onInitView() {
    }

    public void onInitData() {
    }

    public void onInitClick() {
    }

    public void onSetViewData() {
    }
}

/**
 * The generic lookup sits in this non-generic class: most subclasses extend BaseActivity raw, which
 * would erase a generic method declared in BaseActivity itself and break their uncast assignments.
 */
abstract class AbsViewActivity extends AppCompatActivity {

    /**
     * The return type is inferred from the assignment target, so TextView t =
     * findViewByIdNoClick(id) needs no cast; a wrong target type throws ClassCastException at that
     * assignment.
     */
    public <V extends View> V findViewByIdNoClick(int id) {
        return findViewById(id);
    }
}
