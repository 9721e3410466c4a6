/*
 * Row view for an employee in item_select_employee_check that shows the real name and a delete
 * image, and reports a tap on that image as a Default tag event. The image is hidden for employees
 * whose role codes contain DealerCEO, so such rows cannot raise that event through it.
 */
package com.norviria.geely.adapter.selectEmployee;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.data.bean.api.tour.Employee_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;
import com.norviria.geely.utils.OrderConstants;

public class SelectEmployeeCheck_view extends AbsView<AbsListenerTag,Employee_Data>{
    private TextView mTv_name;
    private ImageView mImg_delect;
    public SelectEmployeeCheck_view(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        // Both views are looked up with findViewByIdOnClick, but onClick acts only on the image
        // id; a click with the name's id falls to the default branch and does nothing.
        mTv_name = (TextView) findViewByIdOnClick(R.id.item_select_employee_check_tv);
        mImg_delect = (ImageView) findViewByIdOnClick(R.id.item_select_employee_check_delect_img);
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
        // Visibility is set on every branch because onFormatView clears only the text. Without
        // this, a reused view that last hid the image for a CEO row would still hide it for the
        // next non-CEO employee. Null role codes count as not CEO.
        if (data.getRoleCodes()!=null){
            if (data.getRoleCodes().contains(OrderConstants.DealerCEO)){
                mImg_delect.setVisibility(View.GONE);
            }else{
                mImg_delect.setVisibility(View.VISIBLE);
            }
        }else{
            mImg_delect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.item_select_employee_check_delect_img:
                onTagClick(AbsListenerTag.Default);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickView() {

    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_select_employee_check;
    }



}
