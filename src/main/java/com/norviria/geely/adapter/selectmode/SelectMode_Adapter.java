/*
 * Adapts SelectMode_Data templates into SelectMode_View rows. A tap on a row reports that row and
 * then marks it checked.
 */
package com.norviria.geely.adapter.selectmode;

import android.app.Activity;

import com.app.data.bean.api.tour.SelectMode_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class SelectMode_Adapter extends AbsAdapter<SelectMode_Data,SelectMode_View,AbsListenerTag> {

    public SelectMode_Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public SelectMode_View getItemView() {
        return new SelectMode_View(getActivity());
    }

    @Override
    protected void setOnClick(SelectMode_View view, final SelectMode_Data itemData, final int position) {
        view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                // onTagClick runs before setCheck(true), so handlers see the item in its old
                // state. This adapter never clears the flag on other rows, and a second tap leaves
                // the row checked.
                onTagClick(itemData,position,tag);
                itemData.setCheck(true);
                notifyDataSetChanged();
            }
        });
    }
}
