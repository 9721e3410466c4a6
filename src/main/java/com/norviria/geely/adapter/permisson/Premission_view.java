/*
 * Row view that selects an administrative region: it shows the item's name, and paints the row
 * grey with blue text when the item is checked, white with black text otherwise. The row container
 * is looked up with findViewByIdOnClick, and a click on it is passed on as the Default tag, which
 * Premission_Adapter uses to toggle the check flag.
 */
package com.norviria.geely.adapter.permisson;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

/**
 *选择行政区域
 */

public class Premission_view extends AbsView<AbsListenerTag,DistrictSearch_data>{

    private TextView mTv_name;
    private LinearLayout mLayout_point;
    public Premission_view(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        mTv_name = (TextView) findViewByIdNoClick(R.id.item_main_me_list_view_layout_name_tv);
        mLayout_point = (LinearLayout) findViewByIdOnClick(R.id.item_main_me_list_view_container);
        // INVISIBLE rather than GONE, so the image keeps its space in the layout.
        findViewByIdNoClick(R.id.item_main_me_list_view_layout_image).setVisibility(View.INVISIBLE);

        onFormatView();
    }

    @Override
    public void setData(DistrictSearch_data districtSearch_data, int position) {
        super.setData(districtSearch_data,position);
        // Clearing first matters for reused rows: when the new name is empty the check below skips
        // setText, and the row would otherwise keep the previous item's name.
        onFormatView();
        if (!TextUtils.isEmpty(districtSearch_data.getName())){
            mTv_name.setText(districtSearch_data.getName());
        }
        // Both branches set both colours, so a reused row never keeps the other state's look.
        if (districtSearch_data.isCheck()){
            mLayout_point.setBackgroundColor(Color.parseColor("#E5E5E5"));
            mTv_name.setTextColor(Color.parseColor("#006699"));
        }else {
            mLayout_point.setBackgroundColor(Color.WHITE);
            mTv_name.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onFormatView() {
        mTv_name.setText("");
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The container is the only view here looked up with findViewByIdOnClick; clicks with
            // any other id fall through and do nothing.
            case R.id.item_main_me_list_view_container:{
                onTagClick(AbsListenerTag.Default);
                break;
            }
        }
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_main_me_list_view;
    }

}
