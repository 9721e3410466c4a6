/*
 * Feeds TourOrderImage_Data items into EditImage_view cells of an editable image list. setViewData
 * binds each item. setOnClick gives each cell a listener that forwards its tag, with the item and
 * position, to onTagClick, so the host can tell apart image, delete, select, edit and add taps.
 */
package com.norviria.geely.adapter.editImage;

import android.app.Activity;

import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class EditImage_Adapter extends AbsAdapter<TourOrderImage_Data, EditImage_view, AbsListenerTag> {

    public EditImage_Adapter(Activity context) {
        super(context);
    }

    @Override
    public EditImage_view getItemView() {
        return new EditImage_view(getActivity());
    }

    @Override
    protected void setViewData(EditImage_view orderDetailImage_view, TourOrderImage_Data itemData, int position) {
       // Binding goes through the view's setData, which can also start an upload for a local
       // image.
       orderDetailImage_view.setData(itemData,position);
    }

    @Override
    protected void setOnClick(final EditImage_view viewholder, final TourOrderImage_Data itemData, final int position) {
        viewholder.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag absListenerTag) {
                onTagClick(itemData, position, absListenerTag);
            }
        });
    }
}
