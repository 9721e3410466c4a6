/*
 * Binds a list of DistrictSearch_data items to Premission_view rows: each row gets a fresh view,
 * has its item and position pushed into it, and receives a tag listener. A click on a row whose
 * item has a non-empty child list flips the item's check flag, forwards item, position and tag to
 * the adapter's own onTagClick, and then redraws every row so the new flag shows as a highlight.
 */
package com.norviria.geely.adapter.permisson;

import android.app.Activity;

import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class Premission_Adapter extends AbsAdapter<DistrictSearch_data, Premission_view, AbsListenerTag> {
    public Premission_Adapter(Activity activity) {
        super(activity);
    }



    @Override
    public Premission_view getItemView() {
        return new Premission_view(getActivity());
    }

    @Override
    protected void setViewData(Premission_view premission_view, DistrictSearch_data districtSearch_data, int postion) {
        premission_view.setData(districtSearch_data,postion);
    }

    @Override
    protected void setOnClick(final Premission_view premission_view, final DistrictSearch_data itemData, final int position) {
        premission_view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                // only nodes with children toggle their checked state
                if (itemData.getChildren()!=null && itemData.getChildren().size()!=0) {
                    if (itemData.isCheck()){
                        itemData.setCheck(false);
                    }else {
                        itemData.setCheck(true);
                    }
                    // Called before the redraw, so whoever handles the tag already sees the item
                    // with its check flag flipped.
                    Premission_Adapter.this.onTagClick( itemData, position, tag);
                    // The flag change alone does not touch the view; the redraw runs
                    // Premission_view.setData again, which reads isCheck and repaints the row.
                    Premission_Adapter.this.notifyDataSetChanged();
                }
            }
        });
    }

}
