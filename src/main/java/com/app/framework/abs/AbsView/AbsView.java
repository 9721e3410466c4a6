/*
 * Inflates one layout per instance and keeps it as convertView, then lets the subclass find its
 * controls and wire clicks. Clicks registered through findViewByIdOnClick arrive at the subclass's
 * onClick(View), which can report them as tags through onTagClick. setData stores the data and
 * then calls onFormatView.
 */
package com.app.framework.abs.AbsView;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.utils.toast.ToastUtils;

/**
 * 视图持有者(不是View)：构造时加载 getConvertViewId() 的布局，再调用 onInitView()、onClickView()。
 * 点击通过 onTagClick(L) 以标记的形式报给监听者。
 *
 * @param <L> 点击标记类型
 * @param <T> 数据类型
 */
public abstract class AbsView<L, T> implements View.OnClickListener {

    protected Activity activity;

    private View convertView;

    private T data;

    private AbsTagListener<L> listener;

    public AbsView(Activity activity) {
        this.activity = activity;
        // a throwaway parent keeps the root's layout_width/height for whoever adds the view
        convertView = LayoutInflater.from(activity).inflate(getConvertViewId(), new FrameLayout(activity), false);
        // onInitView runs before onClickView, so controls found in the first are ready to wire in
        // the second. Both run inside this constructor, before the subclass's field initializers,
        // so neither can use the subclass's own fields.
        onInitView();
        onClickView();
    }

    protected abstract int getConvertViewId();

    protected abstract void onInitView();

    protected abstract void onClickView();

    /** 清空视图上的数据，复用前调用 */
    public abstract void onFormatView();

    public View getConvertView() {
        return convertView;
    }

    /** 查找控件并把点击交给 onClick(View) */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewByIdOnClick(int id) {
        // Returns null when the id is not in the layout, and in that case no listener is set.
        View view = convertView.findViewById(id);
        // AdapterView refuses click listeners; its items report clicks themselves
        if (view != null && !(view instanceof AdapterView)) {
            view.setOnClickListener(this);
        }
        return (V) view;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewByIdNoClick(int id) {
        return (V) convertView.findViewById(id);
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public T getData() {
        return data;
    }

    public void setData(T data, int position) {
        this.data = data;
        // Runs after the new data is stored, so onFormatView can read getData().
        onFormatView();
    }

    public void setListener(AbsTagListener<L> listener) {
        this.listener = listener;
    }

    public void onTagClick(L tag) {
        if (listener != null) {
            listener.onClick(tag);
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
