/*
 * Creates a row view once per recycled convertView, keeps it in that view's tag and rebinds it for
 * each position. setList, clearList and getView share the paging fields: setList records how many
 * rows arrived and whether they formed the last page, and getView uses that to ask for the next
 * page. Subclasses supply getItemView and setOnClick.
 */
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
 * 设了 AbsAddDataListener 时分页：页大小取一次到来的最多条数(重新载入的第一页，或请求的一页新增的条数)；
 * 显示到最后一行就请求下一页；新到的一页不足页大小(或为空的第一页)时报 onLastData()。
 *
 * @param <T> 行数据
 * @param <V> 行视图
 * @param <L> 点击标记
 */
public abstract class AbsAdapter<T, V extends AbsView<L, T>, L> extends BaseAdapter {

    private Activity activity;

    private List<T> list = new ArrayList<>();

    private AbsTagDataListener<T, L> listener;

    private AbsAddDataListener addDataListener;

    /** 每页条数：一次到来的最多条数，短的列表不会使它变小 */
    private int pageSize;

    /** 上次 setList 时的条数 */
    private int loadedSize;

    /** 已请求下一页、尚未收到，避免最后一行重复显示时重复请求 */
    private boolean waitingPage;

    /** 最后一页已到 */
    private boolean lastPage;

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

    /**
     * 设置列表(保留引用，调用方改了列表后可直接 notifyDataSetChanged)。请求了下一页后，更长的列表是那一页接在后面；
     * 否则(或列表没变长)是重新载入的第一页。
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        int size = this.list.size();
        // Example: a first load of 20 rows gives added 20. After page 2 is requested, a list of 35
        // gives added 35 - 20 = 15. A reload of 10 rows with no request pending gives added 10.
        int added = waitingPage && size > loadedSize ? size - loadedSize : size;
        pageSize = Math.max(pageSize, added);
        // With pageSize 20, added 15 marks the last page and added 20 does not. An empty first
        // list also counts as last, so lastPage is false only when pageSize is at least 1, and
        // getView never divides by zero.
        lastPage = added == 0 || added < pageSize;
        loadedSize = size;
        waitingPage = false;
        notifyDataSetChanged();
        if (addDataListener != null && lastPage) {
            addDataListener.onLastData();
        }
    }

    public void clearList() {
        // Resets only the list and the pending flag. pageSize, loadedSize and lastPage are kept,
        // so the next setList is taken as a reload because no page is pending.
        this.list = new ArrayList<>();
        waitingPage = false;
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
            // Assumes every convertView handed back was created by this adapter, so its tag is a
            // V.
            view = (V) convertView.getTag();
        }
        T itemData = list.get(position);
        setViewData(view, itemData, position);
        // Runs after the data is bound, so click handlers set here can read the view's current
        // item.
        setOnClick(view, itemData, position);

        if (addDataListener != null && position == list.size() - 1 && !lastPage && !waitingPage) {
            waitingPage = true;
            // The page number comes from the rows shown: 20 rows with pageSize 20 asks for page 2,
            // and 40 rows asks for page 3.
            addDataListener.onAddData(list.size() / pageSize + 1);
        }
        return convertView;
    }
}
