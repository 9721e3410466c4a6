/*
 * Fills a four-column table row from one StatisticsCondition_Data item: date, total count, first
 * count and city count. Every view is looked up without a click listener, and onClick does
 * nothing, so the row is display only.
 */
package com.norviria.geely.adapter.orderstats;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.data.bean.api.tour.StatisticsCondition_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

public class OrderStatsDealer_view extends AbsView<AbsListenerTag, StatisticsCondition_Data> {

    private TextView mTv_tree1;
    private TextView mTv_tree2;
    private TextView mTv_tree3;
    private TextView mTv_tree4;

    public OrderStatsDealer_view(Activity context) {
        super(context);
    }


    @Override
    protected void onClickView() {
    }

    @Override
    protected void onInitView() {
        // Every view is looked up with findViewByIdNoClick, so no child view is registered for
        // clicks.
        mTv_tree1 = findViewByIdNoClick(R.id.item_tree1_tv);
        mTv_tree2 = findViewByIdNoClick(R.id.item_tree2_tv);
        mTv_tree3 = findViewByIdNoClick(R.id.item_tree3_tv);
        mTv_tree4 = findViewByIdNoClick(R.id.item_tree4_tv);
        onFormatView();
    }

    @Override
    public void setData(StatisticsCondition_Data data, int position) {
        super.setData(data, position);
        onFormatView();

        mTv_tree1.setText(data.getDate());
        // Each number is concatenated with an empty string so that setText gets text rather than
        // the int overload, which treats the value as a resource id.
        mTv_tree2.setText(data.getTotalCount()+"");
        mTv_tree3.setText(data.getFirstCount()+"");
        mTv_tree4.setText(data.getCityCount()+"");
    }

    @Override
    public void onFormatView() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_order_stats_dealer;
    }
}
