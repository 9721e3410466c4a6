/*
 * Adapts Employee_Data items into SelectEmployeeCheck_view rows. A tap on a row's delete image
 * arrives here as a tag event and is passed on.
 */
package com.norviria.geely.adapter.selectEmployee;

import android.app.Activity;

import com.app.data.bean.api.tour.Employee_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class SelectEmployeeCheck_Adapter extends AbsAdapter<Employee_Data,SelectEmployeeCheck_view,AbsListenerTag>{

    public SelectEmployeeCheck_Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public SelectEmployeeCheck_view getItemView() {


        return new SelectEmployeeCheck_view(getActivity());
    }

    @Override
    protected void setOnClick(SelectEmployeeCheck_view check_view, final Employee_Data itemData, final int position) {
        check_view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                // The adapter does not change the item itself. It forwards item, position and tag
                // through onTagClick, then redraws every row so any change made while handling
                // that event shows.
                onTagClick(itemData,position,tag);
                notifyDataSetChanged();
            }
        });
    }
}
