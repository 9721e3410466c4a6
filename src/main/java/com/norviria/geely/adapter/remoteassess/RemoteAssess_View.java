/*
 * Row view for one assessment summary: it shows the check date name, the reform rate as a
 * percentage, and the total, assessed and unassessed shop counts. Only the outer layout is looked
 * up with findViewByIdOnClick, and every click is forwarded as the Default tag, which
 * RemoteAssess_Adapter turns into opening an order list filtered to the summary's month.
 */
package com.norviria.geely.adapter.remoteassess;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.api.tour.RemoteAssess_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;
import com.norviria.geely.utils.OrderUtils;

/**
 * 远程评估
 */

public class RemoteAssess_View extends AbsView<AbsListenerTag,RemoteAssess_Data> {
    private LinearLayout mLayout;
    private TextView mTv_time;
    private TextView mTv_reform_rate;
    private TextView mTv_all_shop;
    private TextView mTv_complete_shop;
    private TextView mTv_residue_shop;

    public RemoteAssess_View(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        mLayout = (LinearLayout) findViewByIdOnClick(R.id.item_remote_assess_ll);
        mTv_time = (TextView) findViewByIdNoClick(R.id.tv_assess_time);
        mTv_reform_rate = (TextView) findViewByIdNoClick(R.id.tv_assess_reform_rate);
        mTv_all_shop = (TextView) findViewByIdNoClick(R.id.tv_assess_all_shop);
        mTv_complete_shop = (TextView) findViewByIdNoClick(R.id.tv_assess_complete_shop);
        mTv_residue_shop = (TextView) findViewByIdNoClick(R.id.tv_assess_residue_shop);
    }

    @Override
    public void onFormatView() {
        mTv_time.setText("");
        mTv_reform_rate.setText("");
        mTv_all_shop.setText("");
        mTv_complete_shop.setText("");
        mTv_residue_shop.setText("");
    }

    @Override
    public void setData(RemoteAssess_Data remoteAssess_data, int postion) {
        super.setData(remoteAssess_data,postion);
        // Fields are cleared and then all five are set again from the new item.
        onFormatView();

        mTv_time.setText(remoteAssess_data.getCheckDateName());
        // The rate is multiplied by 100 to show it as a percentage, e.g. 0.375 becomes 37.5; the
        // string OrderUtils.setDoubleStr makes from it gets a "%" appended.
        double reformRate = remoteAssess_data.getReformRate() * 100;
        String percentageStr = OrderUtils.setDoubleStr(reformRate);
        mTv_reform_rate.setText(percentageStr+"%");
        // Concatenating with "" turns each count into text; an int passed straight to setText
        // would be looked up as a string resource id instead.
        mTv_all_shop.setText(remoteAssess_data.getTotalCount()+"");
        mTv_complete_shop.setText(remoteAssess_data.getAssessCount()+"");
        mTv_residue_shop.setText(remoteAssess_data.getUnAssessCount()+"");
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onClick(View v) {
        // There is no id check, so a click from any view routed here sends the Default tag.
        onTagClick(AbsListenerTag.Default);
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_remote_assess;
    }
}
