/*
 * Shows one API-test entry as a row with a name, an info line and a state label, and starts the
 * entry when it is tapped. onFormatView resets every widget to a default state. setData then
 * reveals only what the item carries, so a reused row keeps nothing from its previous item. A tap
 * on the row, the name or the info either opens the item's activity class or calls the item's run
 * method.
 */
package com.norviria.geely.adapter.apitest;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;
import com.norviria.geely.intent.IntentManage;

public class ApiTest_view extends AbsView<AbsListenerTag, ApiTest_data> {

    private TextView mTv_name;
    private TextView mTv_info;
    private TextView mTv_state;
    private RelativeLayout mLayout_point;

    public ApiTest_view(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        mTv_name = (TextView) findViewByIdOnClick(R.id.item_api_test_list_view_layout_name_tv);
        mTv_info = (TextView) findViewByIdOnClick(R.id.item_api_test_list_view_layout_info_tv);
        mTv_state = (TextView) findViewByIdOnClick(R.id.item_api_test_list_view_layout_state_tv);
        mLayout_point = (RelativeLayout) findViewByIdOnClick(R.id.item_api_test_list_view_layout);
        // The reset runs once at creation, so the views are in the default state before any data
        // is bound.
        onFormatView();
    }

    @Override
    public void setData(ApiTest_data data, int position) {
        super.setData(data, position);
        onFormatView();
        // Any nonzero colorId gives the same fixed green background. The id's value is not used to
        // pick the colour.
        if (data.getColorId() != 0) {
            mLayout_point.setBackgroundColor(0xff9ab26b);
        }
        if (!TextUtils.isEmpty(data.getName())) {
            mTv_name.setVisibility(View.VISIBLE);
            mTv_name.setText("" + data.getName());
        }
        if (!TextUtils.isEmpty(data.getInfo())) {
            mTv_info.setVisibility(View.VISIBLE);
            mTv_info.setText("" + data.getInfo());
        }
        // The state label stays visible, as onFormatView left it, unless isState is true.
        if (data.isState()) {
            mTv_state.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFormatView() {
        mLayout_point.setBackgroundColor(Color.TRANSPARENT);
        mTv_name.setVisibility(View.GONE);
        mTv_info.setVisibility(View.GONE);
        mTv_state.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClickView() {

    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_api_test_list_view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_api_test_list_view_layout:
            case R.id.item_api_test_list_view_layout_info_tv:
            case R.id.item_api_test_list_view_layout_name_tv:
                // A class takes precedence, so run is called only for items that have no class.
                if(getData().getClazz() != null) {
                    IntentManage.getInstance().startActivity(getData().getClazz());
                } else {
                    getData().run();
                }
                break;
        }
    }

}
