/*
 * Lists district search results as selectable text chips. Each tap flips the item's check flag and
 * forwards the click, with the item and position, to onTagClick. It then refreshes the whole list
 * so the row redraws in its new style.
 */
package com.norviria.geely.adapter.districtsearch;

import android.app.Activity;

import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class DistrictSearch_Adapter extends AbsAdapter<DistrictSearch_data, DistrictSearch_view, AbsListenerTag> {

    public DistrictSearch_Adapter(Activity context) {
        super(context);
    }

    @Override
    public DistrictSearch_view getItemView() {
        return new DistrictSearch_view(getActivity());
    }

    @Override
    protected void setOnClick(final DistrictSearch_view viewholder, final DistrictSearch_data itemData, final int position) {
        viewholder.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag absListenerTag) {
                // The flag is flipped before onTagClick, so the listener already sees the new
                // state. For example, an unchecked item arrives checked.
                if(itemData.isCheck()) {
                    itemData.setCheck(false);
                } else {
                    itemData.setCheck(true);
                }
                onTagClick(itemData, position, absListenerTag);
                notifyDataSetChanged();
            }
        });
    }
}
