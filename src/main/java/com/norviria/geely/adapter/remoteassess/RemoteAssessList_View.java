/*
 * Row view for one order: it shows the report code, shop name and create date, plus a state and a
 * type that OrderUtils turns into display text. The container and all five text views are looked
 * up with findViewByIdOnClick, and a click on any view is passed on as the same Default tag.
 */
package com.norviria.geely.adapter.remoteassess;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.api.tour.TourOrderUser_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;
import com.norviria.geely.utils.OrderUtils;

public class RemoteAssessList_View extends AbsView<AbsListenerTag,TourOrderUser_Data> {
    private LinearLayout mLayout;
    private TextView mTv_order_no;
    private TextView mTv_shop;
    private TextView mTv_state;
    private TextView mTv_time;
    private TextView mTv_form;
    private View.OnClickListener mStateChange;

    public RemoteAssessList_View(Activity activity, View.OnClickListener onClickListener) {
        super(activity);
        mStateChange=onClickListener;
    }

    @Override
    protected void onInitView() {
        mLayout = (LinearLayout) findViewByIdOnClick(R.id.item_remote_assess_list_ll);
        mTv_order_no = (TextView) findViewByIdOnClick(R.id.tv_order_no);
        mTv_shop = (TextView) findViewByIdOnClick(R.id.tv_order_shop);
        mTv_state = (TextView) findViewByIdOnClick(R.id.tv_order_state);
        mTv_time = (TextView) findViewByIdOnClick(R.id.tv_order_time);
        mTv_form = (TextView) findViewByIdOnClick(R.id.tv_order_form);
    }

    @Override
    public void onFormatView() {
        mTv_order_no.setText("");
        mTv_shop.setText("");
        mTv_state.setText("");
        mTv_time.setText("");
        mTv_form.setText("");
    }

    @Override
    public void setData(TourOrderUser_Data tourOrderUser_data, int position) {
        super.setData(tourOrderUser_data,position);
        // Every field is cleared and then set from the new item, so nothing from a previously
        // bound item remains.
        onFormatView();

        mTv_order_no.setText(tourOrderUser_data.getReportCode());
        mTv_shop.setText(tourOrderUser_data.getShopName());
        // Status and type are codes; OrderUtils maps them to the text shown.
        mTv_state.setText(OrderUtils.getOrderByState(tourOrderUser_data.getStatus()));
        mTv_time.setText(tourOrderUser_data.getCreateDate());
        mTv_form.setText(OrderUtils.getOrderByType(tourOrderUser_data.getType()));
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onClick(View v) {
        // There is no id check, so any view routed here reports the same Default tag.
        onTagClick(AbsListenerTag.Default);
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_remote_assess_list;
    }
}
