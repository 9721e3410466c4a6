/*
 * Row view for one tour order, showing report code, shop, state text, creation date, form label
 * and score. setData clears the row through onFormatView and then fills it. The state, form and
 * score fields are worded differently for assess types and for fast or shop orders. Every tap on
 * the row is reported as AbsListenerTag.Default.
 */
package com.norviria.geely.adapter.tourorder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.api.tour.TourOrderUser_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.R;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;

public class TourOrder_View extends AbsView<AbsListenerTag, TourOrderUser_Data> {
    private TextView mTv_order_no, mTv_shop, mTv_state, mTv_time, mTv_form, mTv_score;
    private LinearLayout mLayout;

    private View.OnClickListener mStateChange;

    public TourOrder_View(Activity activity, View.OnClickListener mStateChange) {
        super(activity);
        this.mStateChange = mStateChange;
    }

    @Override
    protected void onInitView() {
        // Every child view is registered for clicks, and onClick does not check the id, so a tap
        // on any of them counts as a row tap.
        mLayout = (LinearLayout) findViewByIdOnClick(R.id.item_tour_order_ll);
        mTv_order_no = (TextView) findViewByIdOnClick(R.id.tv_order_no);
        mTv_shop = (TextView) findViewByIdOnClick(R.id.tv_order_shop);
        mTv_state = (TextView) findViewByIdOnClick(R.id.tv_order_state);
        mTv_time = (TextView) findViewByIdOnClick(R.id.tv_order_time);
        mTv_form = (TextView) findViewByIdOnClick(R.id.tv_order_form);
        mTv_score = (TextView) findViewByIdOnClick(R.id.tv_order_score);
    }

    @Override
    public void onFormatView() {
        mTv_order_no.setText("");
        mTv_shop.setText("");
        mTv_state.setText("");
        mTv_time.setText("");
        mTv_form.setText("");
        mTv_score.setText("");

        // setData may hide the form for an assess item with no template name, and the score for
        // a fast or shop order. Restoring them here keeps a reused row from staying hidden.
        mTv_form.setVisibility(View.VISIBLE);
        mTv_score.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(TourOrderUser_Data item, int position) {
        super.setData(item, position);
        // Clearing first means fields the branches below skip, such as a zero score, show empty
        // instead of an earlier order's text.
        onFormatView();

        mTv_order_no.setText(item.getReportCode());
        mTv_shop.setText(item.getShopName());
        // Assess orders pass the status through string concatenation before the lookup, while
        // other orders pass getStatus() as it is.
        if (OrderUtils.isAssessByType(item.getType()))
            mTv_state.setText(OrderUtils.getOrderByState(item.getStatus() + ""));
        else
            mTv_state.setText(OrderUtils.getOrderByState(item.getStatus()));
        mTv_time.setText(item.getCreateDate());
        // Assess orders label the form with their template name, or hide it when that is blank.
        // Other orders use the label getOrderByType gives for the type.
        if (OrderUtils.isAssessByType(item.getType())){
            if (!StringUtils.isNullOrEmpty(item.getTemplateName()))
                mTv_form.setText(item.getTemplateName());
            else
                mTv_form.setVisibility(View.GONE);
        }
        else
            mTv_form.setText(OrderUtils.getOrderByType(item.getType()));
        // Fast and shop orders hide the score. Other types show it with the suffix 分, so 85 shows
        // as "85分", while 0 leaves the field blank but visible.
        if (item.getType() == OrderConstants.OrderType_Fast || item.getType() == OrderConstants.OrderType_Shop){
            mTv_score.setVisibility(View.GONE);
        }else {
            if (item.getScore() != 0){
                mTv_score.setText(item.getScore() + "分");
            }
        }
    }

    @Override
    public void onClick(View v) {
        onTagClick(AbsListenerTag.Default);
    }

    @Override
    protected void onClickView() {

    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_tour_order_list;
    }
}
