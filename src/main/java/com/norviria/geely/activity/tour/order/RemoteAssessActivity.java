/*
 * Lists remote assessments fetched page by page from the tour API, with pull-to-refresh and an
 * empty view that moves between the loading, hidden, no-data and error states. onCreate binds the
 * views and the adapter before it requests page 1, because the callback writes to both. Each page
 * result goes into the shared assessData list shown by the adapter. Page 1 replaces its contents
 * and later pages append to it.
 */
package com.norviria.geely.activity.tour.order;

import android.os.Bundle;
import android.widget.ListView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.RemoteAssess_Data;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.widget.emptyView.EmptyView;
import com.app.framework.widget.emptyView.EmptyView_Tag;
import com.norviria.geely.R;
import com.norviria.geely.adapter.remoteassess.RemoteAssess_Adapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文件名：RemoteAssessActivity
 * 描 述：远程评估
 */

public class RemoteAssessActivity extends BaseActivity {

    private RemoteAssess_Adapter            mAdapter;
    private ListView                        mLv_order_list;
    /**
     * Rows gathered across pages; the same instance is passed to the adapter on every update.
     */
    private List<RemoteAssess_Data>         assessData = new ArrayList<>();
    private EmptyView                       mEemptyview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_assess);

        addTitleBar("远程评估");

        onInitView();
        onInitData();

        onInitClick();

        // The initial load runs after onInitData so that mAdapter exists when the callback fires.
        LoadingData(1);

    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Registers the refresh layout with the base activity; the onRefresh override below
        // reloads page 1.
        onInitSwipeRefreshLayout(R.id.activity_remote_assess_refreshLayout);
        mLv_order_list = (ListView) findViewById(R.id.activity_remote_assess_lv);
        mEemptyview = (EmptyView) findViewById(R.id.emptyview);
        // Starts in the loading state until the first response changes it.
        mEemptyview.setEmptyViewType(EmptyView_Tag.loading);
    }

    @Override
    public void onInitClick() {
        super.onInitClick();

    }

    @Override
    public void onInitData() {
        super.onInitData();

        mAdapter = new RemoteAssess_Adapter(this);
        mLv_order_list.setAdapter(mAdapter);

    }

    /**
     * 远程评估list查询
     */
    private void LoadingData(final int pageNo) {
        ApiUtils.getTour().getAssessList(pageNo,
                new JsonCallback<RequestBean<List<RemoteAssess_Data>>>(getActivity()) {
                    @Override
                    public void onSuccess(RequestBean<List<RemoteAssess_Data>> bean, Call call, Response response) {
                        List<RemoteAssess_Data> list = bean.getData();
                        if (!ArrayUtils.listIsNull(list)) {
                            // Only the first page clears the old rows, so a non-empty page 2 is
                            // appended after the rows of page 1.
                            if (pageNo == 1) {
                                assessData.clear();
                            }
                            assessData.addAll(list);
                            mAdapter.setList(assessData);
                            mEemptyview.setEmptyViewType(EmptyView_Tag.GONE);
                        } else if (pageNo == 1) {
                            assessData.clear();

                            mEemptyview.setEmptyNODataImage("这里空空如也");
                            mAdapter.setList(assessData);
                        }
                        onRefreshFinish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On error the existing list is kept, the empty view switches to the
                        // data-error state and the refresh indicator ends.
                        mEemptyview.setEmptyViewType(EmptyView_Tag.data_err);
                        onRefreshFinish();
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always restarts from page 1, and the old rows are cleared once that page's
        // response arrives.
        LoadingData(1);
    }
}
