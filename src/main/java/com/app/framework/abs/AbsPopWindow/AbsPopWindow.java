/*
 * Builds a full-screen popup around one AbsView: the constructor creates the view, sets it as the
 * content and sizes it to fill the window. popData is copied into the view by setViewData each
 * time showAtLocation(View) runs. Tag clicks are passed on to the listener.
 */
package com.app.framework.abs.AbsPopWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.framework.abs.AbsListener.AbsTagDataListener;
import com.app.framework.abs.AbsView.AbsView;

/**
 * 全屏弹窗：内容是 onInitPopView() 建的 AbsView，显示前由 setViewData() 把 popData 填入视图。
 *
 * @param <T> 弹窗数据
 * @param <V> 弹窗视图
 * @param <L> 点击标记
 */
public abstract class AbsPopWindow<T, V extends AbsView, L> extends PopupWindow {

    private Activity activity;

    protected T popData;

    protected V popView;

    /** 点击背景是否关闭 */
    private boolean isBgDismiss = true;

    private AbsTagDataListener<T, L> listener;

    public AbsPopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        // Called inside the constructor, before the subclass's field initializers run, so
        // onInitPopView must not rely on the subclass's own fields.
        popView = onInitPopView();
        setContentView(popView.getConvertView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input, so Back goes to the popup rather than the activity
        // below.
        setFocusable(true);
        // the pop views draw their own dimmed background
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract V onInitPopView();

    protected abstract void setViewData();

    /** 填入数据后全屏显示在 parent 所在的窗口上 */
    public void showAtLocation(View parent) {
        // setPopData must come before this call, since the view is refilled from popData every
        // time the popup is shown.
        setViewData();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setIsBgDismiss(boolean isBgDismiss) {
        this.isBgDismiss = isBgDismiss;
    }

    public boolean getIsBgDismiss() {
        return isBgDismiss;
    }

    public void setListener(AbsTagDataListener<T, L> listener) {
        this.listener = listener;
    }

    public void onTagClick(T data, int position, L tag) {
        if (listener != null) {
            listener.onClick(data, position, tag);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public T getPopData() {
        return popData;
    }

    public void setPopData(T popData) {
        this.popData = popData;
    }

    public V getPopView() {
        return popView;
    }
}
