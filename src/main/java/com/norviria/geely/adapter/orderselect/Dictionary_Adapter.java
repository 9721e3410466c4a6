/*
 * Pairs each Catygorys_Data item with a Dictionary_View row and forwards every row tap, with its
 * item, position and tag, to the adapter's onTagClick without further handling. Whatever listens
 * on the adapter decides what choosing an entry does.
 */
package com.norviria.geely.adapter.orderselect;

import android.app.Activity;

import com.app.data.bean.api.tour.Catygorys_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class Dictionary_Adapter extends AbsAdapter<Catygorys_Data, Dictionary_View, AbsListenerTag> {

    public Dictionary_Adapter(Activity context) {
        super(context);
    }

    @Override
    public Dictionary_View getItemView() {
        return new Dictionary_View(getActivity());
    }

    @Override
    protected void setOnClick(Dictionary_View holder, Catygorys_Data itemData, final int position) {
        holder.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                onTagClick(itemData, position, tag);
            }
        });
    }

}
