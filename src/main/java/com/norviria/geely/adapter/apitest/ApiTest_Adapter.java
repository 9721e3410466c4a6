/*
 * Binds ApiTest_data items to ApiTest_view rows. getItemView creates one row, setViewData fills it
 * through the view's setData, and setOnClick attaches a listener that passes the row's tag click,
 * with its item and position, to the adapter's onTagClick.
 */
package com.norviria.geely.adapter.apitest;

import android.app.Activity;

import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class ApiTest_Adapter extends AbsAdapter<ApiTest_data, ApiTest_view, AbsListenerTag> {

    public ApiTest_Adapter(Activity context) {
        super(context);
    }

    @Override
    public ApiTest_view getItemView() {
        return new ApiTest_view(getActivity());
    }

    @Override
    protected void setViewData(ApiTest_view viewHolder, ApiTest_data itemData, int position) {
        viewHolder.setData(itemData, position);
    }

    @Override
    protected void setOnClick(final ApiTest_view viewholder, final ApiTest_data itemData, final int position) {
        // The listener captures the item and position of this bind, so a tap reports the row's
        // current item.
        viewholder.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag absListenerTag) {
                onTagClick(itemData, position, absListenerTag);
            }
        });
    }
}
