/*
 * Binds TourOrderUser_Data orders to RemoteAssessList_View rows, creating a new row view for each
 * request and pushing the item and its position into it. The View.OnClickListener given to the
 * constructor is kept and handed to every row view this adapter creates.
 */
package com.norviria.geely.adapter.remoteassess;

import android.app.Activity;
import android.view.View;

import com.app.data.bean.api.tour.TourOrderUser_Data;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;

public class RemoteAssessList_Adapter extends AbsAdapter<TourOrderUser_Data, RemoteAssessList_View, AbsListenerTag>{

    /**
     * Passed on unchanged to each new row view; this adapter never calls it itself.
     */
    private View.OnClickListener mStateChange;

    public RemoteAssessList_Adapter(Activity activity, View.OnClickListener onClickListener) {
        super(activity);
        mStateChange=onClickListener;
    }

    @Override
    public RemoteAssessList_View getItemView() {
        // Every row is built with the same shared listener instance.
        return new RemoteAssessList_View(getActivity(),mStateChange);
    }

    @Override
    protected void setViewData(RemoteAssessList_View remoteAssessList_view, TourOrderUser_Data tourOrderUser_data, int postion) {
        remoteAssessList_view.setData(tourOrderUser_data,postion);
    }

    @Override
    protected void setOnClick(final RemoteAssessList_View remoteAssessList_view, final TourOrderUser_Data itemData, final int position) {
        remoteAssessList_view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag tag) {
            }
        });
    }

}
