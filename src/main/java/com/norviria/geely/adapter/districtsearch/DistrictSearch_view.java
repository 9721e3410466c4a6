/*
 * Shows one district search result as a single text chip. Its line limit and colours follow the
 * item's dealer and check flags, and a tap on the chip is reported with the Default tag.
 */
package com.norviria.geely.adapter.districtsearch;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

public class DistrictSearch_view extends AbsView<AbsListenerTag, DistrictSearch_data> {

    private TextView mTv_name;

    public DistrictSearch_view(Activity activity) {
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
    public void setData(DistrictSearch_data data, int position) {
        super.setData(data, position);
        onFormatView();
        // Dealer entries may wrap to two lines, and all others are held to one. Both branches set
        // the limit because rows are reused.
        if(data.isDealer()) {
            mTv_name.setMaxLines(2);
        } else {
            mTv_name.setMaxLines(1);
        }
        if (!TextUtils.isEmpty(data.getShortName())) {
            mTv_name.setText(data.getShortName());
        }
        // Checked items get the appcolor background drawable and white text, and unchecked items
        // get the other drawable and #333333 text. Setting both on every bind keeps a recycled row
        // from showing an old selection.
        if(data.isCheck()) {
            mTv_name.setBackgroundResource(R.drawable.bg_jiaonang_d_appcolor_r5);
            mTv_name.setTextColor(Color.WHITE);
        } else {
            mTv_name.setBackgroundResource(R.drawable.bg_jiaonang_d_t5_r5);
            mTv_name.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    protected void onClickView() {
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_district_search;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_district_search_tv:
                onTagClick(AbsListenerTag.Default);
                break;
        }
    }

}
