/*
 * Shows the status history of one tour work order as a list, together with a bottom panel for the
 * report description, built from the order detail passed in the intent under ORDER_DATA. onCreate
 * reads the intent, adds the title, binds the views and then fills them, so onInitData relies on
 * both orderDetailData and the views already being set. LoadingData is a second path: it asks the
 * tour API for the history list by orderCode and replaces the shown rows with the response page.
 */
package com.norviria.geely.activity.tour.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.Circulation_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrder_Data;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.R;
import com.norviria.geely.adapter.circulation.Circulation_Adapter;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文件名：OrderCirculationActivity
 */

public class OrderCirculationActivity extends BaseActivity {

    private Circulation_Adapter         mAdapter;
    private ListView                    mLv_order_circulation;
    private String                      orderCode;
    private TourOrderDetail_Data        orderDetailData;
    /**
     * Backing list for the adapter; both the intent path and the API path clear and refill this
     * same instance instead of replacing it.
     */
    private List<Circulation_Data>      circulationDatas = new ArrayList<>();
    /**
     * Bottom panel with the status title and description; it is hidden unless the report has a
     * description and a pass, no-pass or close status.
     */
    private View                        mView_botton;
    private TextView                    mTv_botton_title;
    private TextView                    mTv_botton_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_circulation);
        // onInitData reads orderDetailData and fills the views that onInitView binds, so these
        // calls must keep this order.
        onInitIntent();
        initTitle();
        onInitView();
        onInitData();
    }

    @Override
    public void onInitIntent() {
        super.onInitIntent();

        // Serialized order detail from the caller under the ORDER_DATA key; it is the only source
        // of the list and panel filled by onInitData.
        orderDetailData = (TourOrderDetail_Data) getIntent().getSerializableExtra("ORDER_DATA");

    }

    private void initTitle() {
        addTitleBar("工单状态");
    }

    @Override
    public void onInitData() {
        super.onInitData();

        mAdapter = new Circulation_Adapter(this);
        mLv_order_circulation.setAdapter(mAdapter);
            /**
             * 数据添加
             */
            if (!ArrayUtils.listIsNull(orderDetailData.getCirculationList())) {
                // Cleared first so that a repeated call replaces the rows instead of appending to
                // them.
                circulationDatas.clear();

                // Next, the entry at the source list's last index is flagged as the end; with
                // three entries, index 2 gets setEnd(true). addAll copies references, so the flag
                // lands on the shared element object.
                circulationDatas.addAll(orderDetailData.getCirculationList());

                //设置最后一个圆点为空心
                circulationDatas.get(orderDetailData.getCirculationList().size() - 1).setEnd(true);


                // A null or empty history list skips this block and leaves the adapter with no
                // rows.
                mAdapter.setList(circulationDatas);
           }

        /**
         * 工单状态描述
         * 复检通过、驳回、关闭时展示描述信息
         */
        TourOrder_Data reportInfo = orderDetailData.getReportInfo();
        // The panel shows only when both checks pass: a non-empty description and a status of
        // pass, no-pass or close. Every other combination sets it to GONE.
        if (!StringUtils.isNullOrEmpty(reportInfo.getDescription())) {
            if (reportInfo.getStatus() == OrderConstants.OrderState_Pass ||
                    reportInfo.getStatus() == OrderConstants.OrderState_NoPass ||
                    reportInfo.getStatus() == OrderConstants.OrderState_Close) {
                mView_botton.setVisibility(View.VISIBLE);

                // The title is the state's display name from OrderUtils followed by the 描述：
                // suffix. A close status, for example, yields that state's name plus the suffix.
                mTv_botton_title.setText(OrderUtils.getOrderByState(reportInfo.getStatus()) + "描述：");

                mTv_botton_description.setText(reportInfo.getDescription());
            }else{
                mView_botton.setVisibility(View.GONE);
            }
        }else {
            mView_botton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The panel's title and description TextViews have the ids text and tv_content and are
        // looked up on the activity.
        mView_botton = findViewById(R.id.layout_tour_botton);

        mTv_botton_title = (TextView) findViewById(R.id.text);

        mTv_botton_description = (TextView) findViewById(R.id.tv_content);

        mLv_order_circulation = (ListView) findViewById(R.id.activity_order_circulation_lv);

    }

    /**
     * 查询工单流转
     */
    private void LoadingData() {
        // Fetches the history for orderCode. On success the list is emptied and refilled from the
        // response's page info, so an empty response clears the display.
        ApiUtils.getTour().getCirculation(orderCode,
                new JsonCallback<RequestBean<List<Circulation_Data>>>(getActivity()) {
                    @Override
                    public void onSuccess(RequestBean<List<Circulation_Data>> bean, Call call, Response response) {
                        circulationDatas.clear();
                        List<Circulation_Data> list = bean.getPageInfo().getList();
                        if (!ArrayUtils.listIsNull(list)) {
                            circulationDatas.addAll(list);
                        }

                        mAdapter.setList(circulationDatas);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Error handling is left to the JsonCallback base, and the current rows
                        // stay as they are.
                        super.onError(call, response, e);

                    }
                });
    }
}
