/*
 * Feeds SelectMode_Data items into ModeType_View rows and attaches to each row a listener that
 * hands the tapped item, its position and the tag to the adapter's onTagClick. There is no
 * navigation or result handling here, so all choice logic lives in the adapter's listener.
 */
package com.norviria.geely.adapter.orderselect;

import android.app.Activity;

import com.app.data.bean.api.tour.SelectMode_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class ModeType_Adapter extends AbsAdapter<SelectMode_Data, ModeType_View, AbsListenerTag> {

    public ModeType_Adapter(Activity context) {
        super(context);
    }

    @Override
    public ModeType_View getItemView() {
        return new ModeType_View(getActivity());
    }

    @Override
    protected void setOnClick(ModeType_View holder, SelectMode_Data itemData, final int position) {
        holder.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                onTagClick(itemData, position, tag);
            }
        });
    }

}
