/*
 * Binds StatisticsCondition_Data items to OrderStatsDealer_view rows; the rows have no click
 * handling.
 */
package com.norviria.geely.adapter.orderstats;

import android.app.Activity;

import com.app.data.bean.api.tour.StatisticsCondition_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;

public class OrderStatsDealer_Adapter extends AbsAdapter<StatisticsCondition_Data, OrderStatsDealer_view, AbsListenerTag> {

    public OrderStatsDealer_Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public OrderStatsDealer_view getItemView() {
        return new OrderStatsDealer_view(getActivity());
    }

    /**
     * Left empty, so tapping a row in this list has no effect.
     */
    @Override
    protected void setOnClick(OrderStatsDealer_view rowView, final StatisticsCondition_Data itemData, final int position) {
    }

}
