/*
 * Shows a tree of inspection statistics in a list, fetched from the tour API and flattened into
 * TreePoint rows. The intent picks what loads: with a template item it loads that template's
 * detail; without one it loads the per-template summary into a second list plus the overall
 * statistics; the report type only sets a title and makes no request. Both statistics callbacks
 * rebuild the shared reasonPointList through initData, index it by ID in reasonMap, pass both to
 * OrderUtils.updateData and refresh the adapter. Views must exist before the intent is read,
 * because reading it already touches them.
 */
package com.norviria.geely.activity.tour.orderstats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.OrderStatsByMode_Data;
import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.data.bean.api.video.TreePoint;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.norviria.geely.R;
import com.norviria.geely.adapter.orderstats.OrderMode_Adapter;
import com.norviria.geely.adapter.orderstats.OrderStatsAdapter;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderStatsActivity extends BaseActivity {

    private ListView listView;
    private TextView mTv_tree3, mTv_tree4, mTv_title;

    /**
     * Row list handed to OrderStatsAdapter in initAdapter. The callbacks clear and refill this
     * same instance and never reassign it, then call notifyDataSetChanged, so the adapter must
     * keep pointing at this object.
     */
    private List<TreePoint> reasonPointList = new ArrayList<>();
    /**
     * Index of the rows by their generated ID string, filled after each rebuild of
     * reasonPointList.
     */
    private HashMap<String, TreePoint> reasonMap = new HashMap<>();
    private OrderStatsAdapter adapter;
    private int orderType;
    /**
     * Template item from the intent; null means the screen was opened without one and shows the
     * overall statistics.
     */
    private OrderStatsByMode_Data mode;

    private List<OrderStatsByMode_Data> modeData;
    private OrderMode_Adapter adapter_mode;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_stats);
        // onInitView runs before onInitIntent because onInitIntent shows or hides mTv_mode and
        // mLv_mode and sets the adapter on listView, which would still be null otherwise; the
        // click listener is added last for the same reason.
        onInitView();
        onInitIntent();
        addListener();
    }

    @Override
    public void onInitIntent() {
        super.onInitIntent();
        Intent intent = getIntent();
        // A missing TYPE extra counts as OrderType_Fast.
        orderType = intent.getIntExtra("TYPE", OrderConstants.OrderType_Fast);
        mode = (OrderStatsByMode_Data) intent.getSerializableExtra("MODE_DATA");//是首页传过来的item
        time = intent.getStringExtra("TIME");
        // The adapter is attached before any request starts, so every callback finds it in place.
        initAdapter();
        if (orderType == OrderConstants.OrderType_Fast) {//巡检列表的统计数据
            if (mode != null) {//点击条目
                addTitleBar(mode.getTemplateName() + "统计");
                mTv_mode.setVisibility(View.GONE);
                mLv_mode.setVisibility(View.GONE);
                getTaskDetail(mode.getTemplateCode());
            } else {//跳转过来
                addTitleBar("巡检统计");
                mTv_mode.setVisibility(View.VISIBLE);
                mLv_mode.setVisibility(View.VISIBLE);
                getTaskStatistic();
                getStatistics();
            }
        } else if (orderType == OrderConstants.OrderType_Report) {//非巡检列表的统计数据
            // The report type issues no request here, so the statistics list stays empty and only
            // the title changes.
            mTv_mode.setVisibility(View.GONE);
            mLv_mode.setVisibility(View.GONE);
            mTv_title.setText("评估统计");

        }
    }

    private TextView mTv_mode;
    private ListView mLv_mode;

    @Override
    public void onInitView() {
        super.onInitView();
        mTv_mode = (TextView) findViewById(R.id.title_mode);
        mLv_mode = (ListView) findViewById(R.id.listView_mode);


        mTv_title = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.listView);
        mTv_tree4 = (TextView) findViewById(R.id.item_tree4_tv);
        mTv_tree3 = (TextView) findViewById(R.id.item_tree3_tv);
        mTv_tree4.setText("整改完成率");
        mTv_tree3.setText("巡检总数");

    }

    public void initAdapter() {
        adapter = new OrderStatsAdapter(this, reasonPointList, reasonMap, orderType);
        listView.setAdapter(adapter);

    }

    //根据模板获取不同条数的记录
    private void getTaskStatistic() {
        // The mode adapter is attached before the request, so an empty or null response leaves it
        // as constructed.
        adapter_mode = new OrderMode_Adapter(this);
        mLv_mode.setAdapter(adapter_mode);
        ApiUtils.getTour().getTaskStatistic(new JsonCallback<RequestBean<List<OrderStatsByMode_Data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<OrderStatsByMode_Data>> listRequestBean, Call call, Response response) {
                if (listRequestBean.getData() == null || listRequestBean.getData().size() == 0) {
                    return;
                }
                // Each non-empty response builds a fresh list that replaces the previous one in
                // the adapter.
                modeData = new ArrayList<>();
                modeData.addAll(listRequestBean.getData());
                adapter_mode.setList(modeData);
            }
        });
    }

    public void getStatistics() {
        ApiUtils.getTour().getStatistics(
                new JsonCallback<RequestBean<List<DistrictSearch_data>>>(getActivity()) {
                    @Override
                    public void onSuccess(RequestBean<List<DistrictSearch_data>> listRequestBean, Call call, Response response) {
                        // An empty or null response returns before clearing, so the tree shown
                        // last stays on screen.
                        if (listRequestBean.getData() == null || listRequestBean.getData().size() == 0) {
                            return;
                        }
                        reasonPointList.clear();
                        initData(listRequestBean.getData());
                        // Numbering restarts at 1001 on each call, so entries put here replace
                        // earlier ones that have the same ID.
                        for (TreePoint pt : reasonPointList) {
                            reasonMap.put(pt.getID(), pt);
                        }
                        OrderUtils.updateData(reasonPointList, reasonMap);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Same rebuild as getStatistics, but for the single template code passed in.
     */
    public void getTaskDetail(String modeCode) {
        ApiUtils.getTour().getTaskDetail(modeCode, new JsonCallback<RequestBean<List<DistrictSearch_data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<DistrictSearch_data>> listRequestBean, Call call, Response response) {
                if (listRequestBean.getData() == null || listRequestBean.getData().size() == 0) {
                    return;
                }
                reasonPointList.clear();
                initData(listRequestBean.getData());
                for (TreePoint pt : reasonPointList) {
                    reasonMap.put(pt.getID(), pt);
                }
                OrderUtils.updateData(reasonPointList, reasonMap);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Flattens up to four levels of DistrictSearch_data into reasonPointList in depth-first order,
     * giving each node a sequential ID from 1001 and its parent's ID ("0" at the top). The fourth
     * TreePoint argument is "0" for a node whose child list is non-empty and "1" otherwise;
     * fourth-level nodes always get "1" and their children are not read. Example: two top-level
     * items, the first with two childless children, the second with none, give 1001 (parent 0,
     * "0"), 1002 and 1003 (parent 1001, "1"), then 1004 (parent 0, "1").
     */
    private void initData(List<DistrictSearch_data> list) {
        int num_id = 1000;
        int num_pid = 0;
        int num_pid2 = 0;
        int num_pid3 = 0;
        for (int i = 0; i < list.size(); i++) {
            TreePoint _1_pt;

            num_id++;
            List<DistrictSearch_data> _2_list = list.get(i).getChildList();
            if (_2_list != null && _2_list.size() != 0) {
                _1_pt = new TreePoint((num_id) + "", list.get(i), "0", "0", i);
                reasonPointList.add(_1_pt);

                for (int j = 0; j < _2_list.size(); j++) {

                    List<DistrictSearch_data> _3_list = _2_list.get(j).getChildList();
                    TreePoint _2_pt;
                    // At the first child, num_id still holds the ID just given to the parent, so
                    // it is saved as the parent ID for all siblings before num_id moves on; the
                    // same pattern repeats at k == 0 and m == 0.
                    if (j == 0) {
                        num_pid = num_id;
                    }
                    num_id++;
                    if (_3_list != null && _3_list.size() != 0) {
                        _2_pt = new TreePoint((num_id) + "", _2_list.get(j), num_pid + "", "0", j);
                        reasonPointList.add(_2_pt);

                        for (int k = 0; k < _3_list.size(); k++) {
                            TreePoint pt3;
                            List<DistrictSearch_data> _4_list = _3_list.get(k).getChildList();
                            if (k == 0)
                                num_pid2 = num_id;
                            num_id++;
                            if (_4_list != null && _4_list.size() != 0) {
                                pt3 = new TreePoint((num_id) + "", _3_list.get(k), num_pid2 + "", "0", k);
                                reasonPointList.add(pt3);

                                for (int m = 0; m < _4_list.size(); m++) {
                                    TreePoint pt4;
                                    if (m == 0)
                                        num_pid3 = num_id;
                                    num_id++;
                                    pt4 = new TreePoint((num_id) + "", _4_list.get(m), num_pid3 + "", "1", m);
                                    reasonPointList.add(pt4);
                                }
                            } else {
                                pt3 = new TreePoint((num_id) + "", _3_list.get(k), num_pid2 + "", "1", k);
                                reasonPointList.add(pt3);
                            }
                        }
                    } else {
                        _2_pt = new TreePoint((num_id) + "", _2_list.get(j), num_pid + "", "1", j);
                        reasonPointList.add(_2_pt);
                    }
                }
            } else {
                // num_id was already advanced above, so a top-level leaf still gets its own ID.
                TreePoint pt1 = new TreePoint((num_id) + "", list.get(i), "0", "1", i);
                reasonPointList.add(pt1);
            }
        }
    }


    public void addListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row position is forwarded; what a click does is left to the adapter.
                adapter.onItemClick(position);
            }
        });
    }

}
