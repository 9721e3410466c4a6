/*
 * Demonstrates paged loading with pull-to-refresh and a custom empty view. A refresh requests page
 * 1. The adapter's add-data listener requests later pages by number. Each response goes through
 * `onSetData`, which replaces `mDatas` on page 1 and appends on later pages before passing the
 * whole list to the adapter. `EmptyView` is hidden on success, shows a no-data image for an empty
 * first page, and shows an error state on failure.
 */
package com.norviria.geely.activity.test;

import android.os.Bundle;
import android.widget.ListView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.callback.JsonCallback;
import com.app.framework.abs.AbsListener.AbsAddDataListener;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.data.RequestDataBean;
import com.app.framework.utils.toast.ToastUtils;
import com.app.framework.widget.emptyView.EmptyView;
import com.app.framework.widget.emptyView.EmptyView_Tag;
import com.norviria.geely.R;
import com.norviria.geely.adapter.test.Test_Adapter;
import com.norviria.geely.adapter.test.Test_data;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 自定义EmptyView以及分页加载数据示例
 */
public class TestActivity extends BaseActivity {

    private Test_Adapter mAdapter;
    private ListView mLv_list;
    private EmptyView mEemptyview;

    /**
     * Accumulates every loaded page. It is cleared only when page 1 returns at least one item.
     */
    private List<Test_data> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        addTitleBar("分页加载及刷新示例");
        onInitView();
        onInitData();
        // The initial load reuses the refresh path, so startup and pull-to-refresh both fetch page
        // 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        LoadingData(1);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        onInitSwipeRefreshLayout(R.id.activity_test_list_refreshLayout);
        mLv_list = (ListView) findViewById(R.id.activity_test_list_lv);
        mEemptyview = (EmptyView) findViewById(R.id.emptyview);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        mAdapter = new Test_Adapter(getActivity());
        mAdapter.setAddDataListener(new AbsAddDataListener() {
            @Override
            public void onAddData(int pageNum) {
                // The adapter decides which page number to request; the end of data only produces
                // a toast.
                LoadingData(pageNum);
            }

            @Override
            public void onLastData() {
                ToastUtils.show("没有更多数据了");
            }
        });
        mLv_list.setAdapter(mAdapter);
    }

    /**
     * `pageNum` is final because the callback captures it to choose between replace and append.
     */
    private void LoadingData(final int pageNum) {
        ApiUtils.getVideo().test(pageNum, new JsonCallback<RequestBean<RequestDataBean<List<Test_data>>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<RequestDataBean<List<Test_data>>> data, Call call, Response response) {
                // The view is hidden before the data check, so an empty first page then switches
                // it to the no-data image.
                mEemptyview.setEmptyViewType(EmptyView_Tag.GONE); //隐藏EmptyView
                onSetData(data.getData().getData(), pageNum);
                // The refresh indicator is finished only on the success path here.
                onRefreshFinish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any failed page, including an append page, switches to the error view.
                mEemptyview.setEmptyViewType(EmptyView_Tag.data_err); //显示加载数据错误界面
            }
        });
    }

    /**
     * A pageNum of 1 means a first-page load that replaces the list; any other value appends.
     */
    private void onSetData(List<Test_data> list, int pageNum) {
        // For example, an empty page 1 shows the no-data image but leaves earlier items in
        // `mDatas`. An empty page 3 returns silently. Page 2 with 10 items after a 10-item page 1
        // gives 20 items.
        if (list == null || list.size() == 0) {
            if (pageNum == 1) {
                mEemptyview.setEmptyNODataImage("暂无数据！");
            }
            return;
        }
        if (pageNum == 1) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        // The adapter receives the full accumulated list each time, not just the new page.
        mAdapter.setList(mDatas);
    }
}
