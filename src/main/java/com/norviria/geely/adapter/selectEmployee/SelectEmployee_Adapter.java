/*
 * Adapts Employee_Data items into selectable SelectEmployee_view rows. A tap on a row flips that
 * employee's check flag, forwards the event, and redraws the list so each row's styling follows
 * its flag.
 */
package com.norviria.geely.adapter.selectEmployee;

import android.app.Activity;

import com.app.data.bean.api.tour.Employee_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class SelectEmployee_Adapter extends AbsAdapter<Employee_Data,SelectEmployee_view,AbsListenerTag>{

    public SelectEmployee_Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public SelectEmployee_view getItemView() {


        return new SelectEmployee_view(getActivity());
    }

    @Override
    protected void setOnClick(SelectEmployee_view employee_view, final Employee_Data itemData, final int position) {
        employee_view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
                // The flag is flipped before onTagClick, so handlers see the new state; for
                // example, an unchecked employee is already checked when reported.
                if (itemData.isCheck()){
                    itemData.setCheck(false);
                }else{
                    itemData.setCheck(true);
                }
                onTagClick(itemData,position,tag);
                // The whole list is redrawn because setData is the only place that restyles a row
                // from isCheck.
                notifyDataSetChanged();

            }
        });
    }
}
