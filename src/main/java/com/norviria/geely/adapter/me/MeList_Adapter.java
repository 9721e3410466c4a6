/*
 * Supplies MeList_view rows for a list of MeFragment_data entries and makes each tap do two things
 * in order. It first reports the item, position and tag to the adapter's tag listener through
 * onTagClick, then opens the activity class the item carries through IntentManage.
 */
package com.norviria.geely.adapter.me;

import android.app.Activity;

import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.norviria.geely.intent.IntentManage;

public class MeList_Adapter extends AbsAdapter<MeFragment_data, MeList_view, AbsListenerTag> {

    public MeList_Adapter(Activity context) {
        super(context);
    }

    @Override
    public MeList_view getItemView() {
        return new MeList_view(getActivity());
    }

    @Override
    protected void setOnClick(MeList_view holder, MeFragment_data itemData, final int position) {
        holder.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                onTagClick(itemData, position, tag);
                IntentManage.getInstance().toActivity(itemData.getClazz());
            }
        });
    }
}
