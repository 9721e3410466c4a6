/*
 * Sets up a list screen of `ApiTest_data` entries shown in a `ListView` inside a swipe-refresh
 * layout. `onInitData` is meant to collect entries through `addItemData` into the activity's data.
 * `onSetViewData` then hands that data to `ApiTest_Adapter`. The app, user and video group methods
 * contain no calls, so no entries are added.
 */
package com.norviria.geely.activity.test;

import android.os.Bundle;
import android.widget.ListView;

import com.app.framework.activity.BaseActivity;
import com.norviria.geely.R;
import com.norviria.geely.adapter.apitest.ApiTest_Adapter;
import com.norviria.geely.adapter.apitest.ApiTest_data;

import java.util.ArrayList;
import java.util.List;

public class ApiTestActivity extends BaseActivity<List<ApiTest_data>> {

    private ListView mListView;
    private ApiTest_Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_test);
        addTitleBar("API测试");
        // Views, then data, then adapter: the adapter is given `getData()` only after the group
        // methods have run.
        onInitView();
        onInitData();
        onSetViewData();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // This must precede `getSwipeRefreshLayout()`, which supplies the container the list is
        // added into.
        onInitSwipeRefreshLayout(R.id.activity_main_test_swipeRefresh);
        mListView = new ListView(getActivity());
        mListView.setDividerHeight(0);
        getSwipeRefreshLayout().addView(mListView);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        onInitApp();

        onInitUser();

        onInitVideo();
    }

    /**
     * Creates the backing list on the first add, so callers need not initialise it.
     */
    private void addItemData(ApiTest_data data) {
        if (getData() == null)
            setData(new ArrayList<ApiTest_data>());
        getData().add(data);
    }

    @Override
    public void onSetViewData() {
        super.onSetViewData();
        mAdapter = new ApiTest_Adapter(getActivity());
        mListView.setAdapter(mAdapter);
        mAdapter.setList(getData());
    }

    private void onInitApp() {

    }

    private void onInitUser() {

    }

    private void onInitVideo() {

    }

}
