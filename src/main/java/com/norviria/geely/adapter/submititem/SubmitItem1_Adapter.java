/*
 * Feeds top-level CheckItem_Data entries into SubmitItem1_View rows. Each row shows the item's
 * name and nests its children in a second-level list. No click handling is attached to these rows.
 */
package com.norviria.geely.adapter.submititem;

import android.app.Activity;

import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;

public class SubmitItem1_Adapter extends AbsAdapter<CheckItem_Data, SubmitItem1_View, AbsListenerTag> {
    public SubmitItem1_Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public SubmitItem1_View getItemView() {
        return new SubmitItem1_View(getActivity());
    }

    @Override
    protected void setViewData(SubmitItem1_View submitItem1_view, CheckItem_Data checkItem_data, int position) {
        submitItem1_view.setData(checkItem_data,position);
    }

    /**
     * Left empty, so any tag click raised by SubmitItem1_View reaches no listener set here.
     */
    @Override
    protected void setOnClick(SubmitItem1_View submitItem1_view, CheckItem_Data checkItem_data, int position) {
    }
}
