package com.app.framework.abs.AbsAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.framework.abs.AbsListener.AbsAddDataListener;
import com.app.framework.abs.AbsListener.AbsTagDataListener;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：每行是 getItemView() 建的 AbsView，数据经 setViewData() 填入，点击经 setOnClick() 设置。
 * 设了 AbsAddDataListener 时分页：setList 的列表按整页(PAGE_SIZE 条)增长时，显示到最后一行就请求下一页；
 * 列表不足整页时报 onLastData()。
 *
 * @param <T> 行数据
 * @param <V> 行视图
 * @param <L> 点击标记
 */
public abstract class AbsAdapter<T, V extends AbsView<L, T>, L> extends BaseAdapter {

    /** 每页条数，与列表接口请求的 pageSize 一致 */
    public static final int PAGE_SIZE = 20;

    private Activity activity;

    private List<T> list = new ArrayList<>();

    private AbsTagDataListener<T, L> listener;

    private AbsAddDataListener addDataListener;

    /** 已请求过的页，避免最后一行重复显示时重复请求 */
    private int requestedPage;

    public AbsAdapter(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract V getItemView();

    protected abstract void setOnClick(V view, T itemData, int position);

    protected void setViewData(V view, T itemData, int position) {
        view.setData(itemData, position);
    }

    /** 设置列表(保留引用，调用方改了列表后可直接 notifyDataSetChanged) */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        requestedPage = 0;
        notifyDataSetChanged();
        if (addDataListener != null && (this.list.isEmpty() || this.list.size() % PAGE_SIZE != 0)) {
            addDataListener.onLastData();
        }
    }

    public void clearList() {
        this.list = new ArrayList<>();
        requestedPage = 0;
        notifyDataSetChanged();
    }

    public void setListener(AbsTagDataListener<T, L> listener) {
        this.listener = listener;
    }

    public void onTagClick(T data, int position, L tag) {
        if (listener != null) {
            listener.onClick(data, position, tag);
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void setAddDataListener(AbsAddDataListener addDataListener) {
        this.addDataListener = addDataListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        V view;
        if (convertView == null) {
            view = getItemView();
            convertView = view.getConvertView();
            convertView.setTag(view);
        } else {
            view = (V) convertView.getTag();
        }
        T itemData = list.get(position);
        setViewData(view, itemData, position);
        setOnClick(view, itemData, position);

        if (addDataListener != null && position == list.size() - 1 && list.size() % PAGE_SIZE == 0) {
            int nextPage = list.size() / PAGE_SIZE + 1;
            if (nextPage != requestedPage) {
                requestedPage = nextPage;
                addDataListener.onAddData(nextPage);
            }
        }
        return convertView;
    }
}
