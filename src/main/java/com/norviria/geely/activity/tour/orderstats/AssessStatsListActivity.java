/*
 * Shows assessment confirmation statistics as an expandable grouped list. onCreate sets the layout
 * and title, finds the ExpandableListView and then sends the request. When the response succeeds,
 * its list replaces the contents of checkItemData and a new adapter over that list is bound to the
 * view.
 */
package com.norviria.geely.activity.tour.orderstats;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.AssessStats_Data;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.norviria.geely.R;
import com.norviria.geely.adapter.orderstats.AssessStats_Adapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：评估统计列表
 */
public class AssessStatsListActivity extends BaseActivity{

    private ExpandableListView expandLv;
    private List<AssessStats_Data>checkItemData = new ArrayList<>();//分组数据集合
    private AssessStats_Adapter itemAdapter;//扩展型ListView Adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_stats_list);
        addTitleBar("评估统计");
        onInitView();
        // This has to run after onInitView, because the success callback calls initAdapter, which
        // uses expandLv.
        getAssessCheckStatistics();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        expandLv = findViewById(R.id.expandableListView);

    }

    /**
     * 获取评估确认统计数据
     */
    public void  getAssessCheckStatistics(){
        ApiUtils.getTour().getAssessCheckStatistics(new JsonCallback<RequestBean<List<AssessStats_Data>>>(this.getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<AssessStats_Data>> body, Call call, Response response) {
                // A null or empty response returns before clearing, so a first load shows no
                // adapter at all and a later one keeps the previous rows.
                if (body.getData()==null||body.getData().size()==0){
                    return;
                }
                checkItemData.clear();
                checkItemData.addAll(body.getData());
                initAdapter();
            }
        });
    }

    /**
     * Adapter 为ExpandableListView 绑定数据源
     */
    public void initAdapter(){
        // Each success builds a fresh adapter over the same checkItemData instance, which was just
        // cleared and refilled.
        itemAdapter = new AssessStats_Adapter(this.getActivity(),checkItemData);
        expandLv.setAdapter(itemAdapter);

    }
}
