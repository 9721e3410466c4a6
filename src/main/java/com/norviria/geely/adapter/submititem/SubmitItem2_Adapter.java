/*
 * Feeds second-level CheckItem_Data entries into SubmitItem2_View rows inside a first-level row's
 * list. Each row nests its own children one level deeper. No click handling is attached.
 */
package com.norviria.geely.adapter.submititem;

import android.app.Activity;

import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;

public class SubmitItem2_Adapter extends AbsAdapter<CheckItem_Data, SubmitItem2_View, AbsListenerTag> {
    public SubmitItem2_Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public SubmitItem2_View getItemView() {
        return new SubmitItem2_View(getActivity());
    }

    @Override
    protected void setViewData(SubmitItem2_View submitItem2_view, CheckItem_Data checkItem_data, int position) {
        submitItem2_view.setData(checkItem_data,position);
    }

    /**
     * Left empty, so tag clicks from SubmitItem2_View reach no listener set here.
     */
    @Override
    protected void setOnClick(SubmitItem2_View submitItem2_view, CheckItem_Data checkItem_data, int position) {
    }
}
