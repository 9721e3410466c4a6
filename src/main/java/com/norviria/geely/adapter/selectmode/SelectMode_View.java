/*
 * Row view for a template in item_mode_cb that shows the template name and an indicator image
 * whose background follows the item's check flag. Only the row container bg_ll is looked up for
 * clicks and handled in onClick, so a tap on the row reports a Default tag event.
 */
package com.norviria.geely.adapter.selectmode;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.bean.api.tour.SelectMode_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

public class SelectMode_View extends AbsView<AbsListenerTag,SelectMode_Data> {
    private TextView mTv_name;
    private ImageView mImg_but;
    private LinearLayout mLl_bg;
    public SelectMode_View(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        mLl_bg = (LinearLayout) findViewByIdOnClick(R.id.bg_ll);
        // The name and indicator are looked up with findViewByIdNoClick, and onClick has no case
        // for their ids.
        mTv_name = (TextView) findViewByIdNoClick(R.id.check_item_tv);
        mImg_but = (ImageView) findViewByIdNoClick(R.id.img_item_cb);
    }

    @Override
    public void onFormatView() {
        mTv_name.setText("");
    }

    @Override
    public void setData(SelectMode_Data data, int position) {
        super.setData(data, position);
        onFormatView();
        if (!TextUtils.isEmpty(data.getTemplateName())){
            mTv_name.setText(data.getTemplateName());
        }
        // Both states set the background, so a reused view does not keep the previous row's
        // indicator; onFormatView clears only the name.
        if (data.isCheck()){
            mImg_but.setBackgroundResource(R.drawable.bg_jiaonang_k_ccc_d_yellow_r10);
        }else{
            mImg_but.setBackgroundResource(R.drawable.bg_jiaonang_k_ccc_d_white_r10);
        }
    }

    @Override
    public void onClick(View view) {
      switch (view.getId()){
          case R.id.bg_ll:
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

        return R.layout.item_mode_cb;
    }
}
