/*
 * Binds tour order records to TourOrder_View rows and opens the matching detail screen when a row
 * is tapped. The state-change listener given to the constructor is handed on to every row the
 * adapter creates. setOnClick installs a per-row listener that picks the screen from the order
 * type.
 */
package com.norviria.geely.adapter.tourorder;

import android.app.Activity;
import android.view.View;

import com.app.data.bean.api.tour.TourOrderUser_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;

public class TourOrder_Adapter extends AbsAdapter<TourOrderUser_Data, TourOrder_View, AbsListenerTag> {

    /**
     * Held only so getItemView can pass it into each new TourOrder_View.
     */
    private View.OnClickListener mStateChange;

    public TourOrder_Adapter(Activity activity, View.OnClickListener mStateChange) {
        super(activity);
        this.mStateChange = mStateChange;
    }

    @Override
    public TourOrder_View getItemView() {
        return new TourOrder_View(getActivity(), mStateChange);
    }

    @Override
    protected void setViewData(TourOrder_View view, TourOrderUser_Data item, int position) {
        view.setData(item, position);
    }

    @Override
    protected void setOnClick(TourOrder_View view, final TourOrderUser_Data itemData, final int position) {
        view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                // Only the Default tag leads anywhere; other tags are ignored here.
                if (tag == AbsListenerTag.Default ) {
                    // Fast is tested first, then shop or report, and only then isAssessByType, so
                    // a type matching more than one check takes the earlier branch. A type
                    // matching none of them does nothing.
                    if (itemData.getType() == OrderConstants.OrderType_Fast){
                        // The fast tour screen takes no order type and gets null as its fourth
                        // argument.
                        IntentManage.getInstance().toFastTourActivity(itemData.getDealerCode(),itemData.getShopName(), itemData.getReportCode(),null);
                    }else if (itemData.getType() == OrderConstants.OrderType_Shop || itemData.getType() == OrderConstants.OrderType_Report){
                        IntentManage.getInstance().toShopTourActivity(itemData.getType(),itemData.getDealerCode(),itemData.getShopName(),itemData.getReportCode());
                    }else if (OrderUtils.isAssessByType(itemData.getType())){
                        IntentManage.getInstance().toAssessActivity(itemData.getType(),itemData.getDealerCode(),itemData.getShopName(),itemData.getReportCode());
                    }
                }
            }
        });
    }
}
