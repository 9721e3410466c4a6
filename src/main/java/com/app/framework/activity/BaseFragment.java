package com.app.framework.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.framework.app.BaseApplication;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.utils.toast.ToastUtils;

/**
 * Fragment 基类：加载 inflateLayoutId() 的布局后调用无参的 onCreateView()；
 * 视图建好且对用户可见时调用 lazyLoad()。
 * onInitIntent/onInitView/onInitData/onInitClick/onSetViewData 由子类自己在 onCreateView() 中按需调用。
 *
 * @param <T> 页面数据类型
 */
public abstract class BaseFragment<T> extends AbsViewFragment {

    protected String TAG = getClass().getSimpleName();

    private T data;

    private boolean isViewCreated;

    public abstract int inflateLayoutId();

    /** 视图建好且可见时加载数据 */
    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(inflateLayoutId(), container, false);
        onCreateView();
        isViewCreated = true;
        onVisibleLoad();
        return mView;
    }

    /** 布局已加载，子类在此初始化 */
    public void onCreateView() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibleLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    private void onVisibleLoad() {
        if (isViewCreated && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    /** 当前登录用户 */
    public DBUserModel getDBUserModel() {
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
 * The generic lookups sit in this non-generic class: most subclasses extend BaseFragment raw, which
 * would erase generic methods declared in BaseFragment itself and break their uncast assignments.
 */
abstract class AbsViewFragment extends Fragment implements View.OnClickListener {

    /** inflateLayoutId() 加载的布局 */
    View mView;

    /** 查找控件并把点击交给 onClick(View) */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        View view = mView.findViewById(id);
        // AdapterView refuses click listeners; its items report clicks themselves
        if (view != null && !(view instanceof AdapterView)) {
            view.setOnClickListener(this);
        }
        return (V) view;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewByIdNoClick(int id) {
        return (V) mView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
