/*
 * Row view that shows an employee's real name in item_district_search, using one background with
 * white text when the employee is checked and another background with #333333 text when not. A tap
 * on the name reports a Default tag event unless the role codes contain DealerCEO, so those
 * employees cannot be toggled through this view.
 */
package com.norviria.geely.adapter.selectEmployee;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.data.bean.api.tour.Employee_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;
import com.norviria.geely.utils.OrderConstants;

public class SelectEmployee_view extends AbsView<AbsListenerTag,Employee_Data>{
    private TextView mTv_name;
    public SelectEmployee_view(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        mTv_name = (TextView) findViewByIdOnClick(R.id.item_district_search_tv);
    }

    @Override
    public void onFormatView() {
        mTv_name.setText("");
    }

    @Override
    public void setData(Employee_Data data, int position) {
        super.setData(data, position);
        onFormatView();
        if (!TextUtils.isEmpty(data.getRealName())){
            mTv_name.setText(data.getRealName());
        }
        // Both branches set background and text color because a reused view keeps them and
        // onFormatView resets only the text.
        if (data.isCheck()){
            mTv_name.setBackgroundResource(R.drawable.bg_jiaonang_d_appcolor_r5);
            mTv_name.setTextColor(Color.WHITE);
        }else{
            mTv_name.setBackgroundResource(R.drawable.bg_jiaonang_d_t5_r5);
            mTv_name.setTextColor(Color.parseColor("#333333"));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.item_district_search_tv:
                // getData() is the item last passed to setData. Null role codes count as not CEO,
                // so only a role list containing DealerCEO blocks the event, and the adapter then
                // never flips that employee's flag.
                if (getData().getRoleCodes()==null||!getData().getRoleCodes().contains(OrderConstants.DealerCEO)){
                    onTagClick(AbsListenerTag.Default);
                }
                break;
        }
    }

    @Override
    protected void onClickView() {

    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_district_search;
    }



}
