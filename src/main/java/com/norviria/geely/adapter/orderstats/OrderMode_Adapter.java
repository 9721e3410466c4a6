/*
 * Binds OrderStatsByMode_Data items to OrderMode_view rows. Tapping a row first reports the tag
 * click through the adapter and then opens the order statistics screen in fast-visit mode with
 * that row's data and an empty string argument.
 */
package com.norviria.geely.adapter.orderstats;

import android.app.Activity;

import com.app.data.bean.api.tour.OrderStatsByMode_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.utils.OrderConstants;

public class OrderMode_Adapter extends AbsAdapter<OrderStatsByMode_Data, OrderMode_view, AbsListenerTag> {

    public OrderMode_Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public OrderMode_view getItemView() {
        // A new row view is created each time the base adapter asks for an item view.
        return new OrderMode_view(getActivity());
    }

    /**
     * 快速回访
     */
    @Override
    protected void setOnClick(OrderMode_view rowView, final OrderStatsByMode_Data itemData, final int position) {
        rowView.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag listenerTag) {
                // The tag click is reported before navigating, so any tag listener on this adapter
                // runs before the new screen is started.
                OrderMode_Adapter.this.onTagClick(itemData, position, listenerTag);
                IntentManage.getInstance().toOrderStatsActivity(OrderConstants.OrderType_Fast, itemData, "");
            }
        });
    }

}
