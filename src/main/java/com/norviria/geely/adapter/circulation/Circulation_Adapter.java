/*
 * Lists Circulation_Data records in Circulation_View rows. setOnClick gives each row a listener
 * that passes its tag click, with the bound item and position, to the adapter's onTagClick.
 */
package com.norviria.geely.adapter.circulation;

import android.app.Activity;

import com.app.data.bean.api.tour.Circulation_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class Circulation_Adapter extends AbsAdapter<Circulation_Data, Circulation_View, AbsListenerTag> {

    public Circulation_Adapter(Activity context) {
        super(context);
    }

    @Override
    public Circulation_View getItemView() {
        return new Circulation_View(getActivity());
    }

    @Override
    protected void setOnClick(final Circulation_View viewholder, final Circulation_Data itemData, final int position) {
        // The listener captures this bind's item and position, so each row reports its own entry.
        viewholder.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag listenerTag) {
                onTagClick(itemData, position, listenerTag);
            }
        });
    }
}
