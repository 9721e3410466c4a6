/*
 * Binds assessment summaries in RemoteAssess_Data to RemoteAssess_View rows. When a row reports
 * the Default tag, it builds a ReportQuery_body for report-type orders limited to assessed ones
 * and opens the tour order list with it. If the item has a check date, the query is bounded by the
 * first and last day of that date's month, as computed by TimeDateUtil; without one, no date range
 * is set.
 */
package com.norviria.geely.adapter.remoteassess;

import android.app.Activity;

import com.app.data.bean.api.tour.RemoteAssess_Data;
import com.app.data.bean.body.ReportQuery_body;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.TimeDateUtil;

public class RemoteAssess_Adapter extends AbsAdapter<RemoteAssess_Data, RemoteAssess_View, AbsListenerTag> {

    public RemoteAssess_Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public RemoteAssess_View getItemView() {
        return new RemoteAssess_View(getActivity());
    }

    @Override
    protected void setViewData(RemoteAssess_View view, RemoteAssess_Data data, int position) {
        view.setData(data,position);
    }

    @Override
    protected void setOnClick(final RemoteAssess_View view, final RemoteAssess_Data itemData, final int position) {
        view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                // Other tags are ignored; RemoteAssess_View only ever sends Default.
                if (tag==AbsListenerTag.Default){
                    ReportQuery_body query_body = new ReportQuery_body();
                    query_body.setType(OrderConstants.OrderType_Report+"");
                    query_body.setOnlyAssess(true);
                    if (!StringUtils.isNullOrEmpty(itemData.getCheckDate())) {
                        // Both bounds come from the same check date, e.g. a date in March gives
                        // the first and the last day of March.
                        String fisrtDayOfMonth = TimeDateUtil.getFisrtDayOfMonth(itemData.getCheckDate());
                        String lastDayOfMonth = TimeDateUtil.getLastDayOfMonth(itemData.getCheckDate());
                        query_body.setStartCreateDate(fisrtDayOfMonth);
                        query_body.setEndCreateDate(lastDayOfMonth);
                    }
                    IntentManage.getInstance().toTourOrderListActivity(query_body);
                }
            }
        });
    }


}
