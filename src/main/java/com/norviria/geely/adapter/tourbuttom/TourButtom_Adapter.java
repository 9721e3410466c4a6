/*
 * Binds TourButtom_data items to TourButtom_view rows and turns a row tap into navigation.
 * getItemView builds a row and setViewData fills it. setOnClick gives each row a listener that
 * first passes the tap to the adapter's own onTagClick, then opens a screen through IntentManage
 * that is chosen by the item's type.
 */
package com.norviria.geely.adapter.tourbuttom;

import android.app.Activity;

import com.app.data.bean.body.ReportQuery_body;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.utils.toast.ToastUtils;
import com.norviria.geely.intent.IntentManage;

public class TourButtom_Adapter extends AbsAdapter<TourButtom_data, TourButtom_view, AbsListenerTag> {

    public TourButtom_Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public TourButtom_view getItemView() {
        return new TourButtom_view(getActivity());
    }

    @Override
    protected void setViewData(TourButtom_view view, TourButtom_data item, int position) {
        view.setData(item, position);
    }

    @Override
    protected void setOnClick(TourButtom_view view, final TourButtom_data itemData, final int position) {
        view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                // Runs before the navigation below, so any listener on the adapter sees every tap
                // whichever branch follows.
                TourButtom_Adapter.this.onTagClick(itemData, position, tag);
                // Types 1 to 3 open fixed list screens keyed by getOrderType. Any other type falls
                // back to the item's activity class, and with no class it only shows the item name
                // as a toast.
                if (itemData.getType() == 1){
                    IntentManage.getInstance().toShopListActivity(itemData.getOrderType());
                }else if (itemData.getType() == 2){
                    // The order type is sent in string form, so an order type of 5 reaches the
                    // assess list as "5".
                    ReportQuery_body reportQuery_body = new ReportQuery_body();
                    reportQuery_body.setType(itemData.getOrderType()+"");
                    IntentManage.getInstance().toAssessListActivity(reportQuery_body);
                }else if (itemData.getType() == 3){
                    ReportQuery_body reportQuery_body = new ReportQuery_body();
                    // Same query as type 2, but flagged onlyAssess, and it opens the tour order
                    // list instead.
                    reportQuery_body.setOnlyAssess(true);
                    reportQuery_body.setType(itemData.getOrderType()+"");
                    IntentManage.getInstance().toTourOrderListActivity(reportQuery_body);
                }else if (itemData.getClazz() != null){
                    IntentManage.getInstance().startActivity(itemData.getClazz());
                }else {
                    ToastUtils.show(itemData.getName());
                }
            }
        });
    }
}
