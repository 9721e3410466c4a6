/*
 * Feeds third-level CheckItem_Data entries into SubmitItem3_View rows, the innermost level of the
 * nested submit list. No click handling is attached.
 */
package com.norviria.geely.adapter.submititem;

import android.app.Activity;

import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;

public class SubmitItem3_Adapter extends AbsAdapter<CheckItem_Data, SubmitItem3_View, AbsListenerTag> {
    public SubmitItem3_Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public SubmitItem3_View getItemView() {
        return new SubmitItem3_View(getActivity());
    }

    @Override
    protected void setViewData(SubmitItem3_View submitItem3_view, CheckItem_Data checkItem_data, int position) {
        submitItem3_view.setData(checkItem_data,position);
    }

    /**
     * Left empty; the third-level view raises no tag clicks in any case.
     */
    @Override
    protected void setOnClick(SubmitItem3_View submitItem3_view, CheckItem_Data checkItem_data, int position) {
    }
}
