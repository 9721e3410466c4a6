/*
 * Connects a list of CheckProson_Data items to CheckPerson_View rows. Each row gets a listener
 * that passes the tapped item, its position and the tag straight to the adapter's own onTagClick.
 * What a selection means is left to whatever listens on the adapter.
 */
package com.norviria.geely.adapter.orderselect;

import android.app.Activity;

import com.app.data.bean.api.tour.CheckProson_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class CheckPerson_Adapter extends AbsAdapter<CheckProson_Data, CheckPerson_View, AbsListenerTag> {

    public CheckPerson_Adapter(Activity context) {
        super(context);
    }

    @Override
    public CheckPerson_View getItemView() {
        return new CheckPerson_View(getActivity());
    }

    @Override
    protected void setOnClick(CheckPerson_View holder, CheckProson_Data itemData, final int position) {
        holder.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                onTagClick(itemData, position, tag);
            }
        });
    }

}
