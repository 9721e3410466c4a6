/*
 * Renders one list entry as an optional name, an optional icon resource and an optional info text,
 * all inside a container whose taps are forwarded as the default tag. onInitView looks up the four
 * views and blanks them. setData blanks them again before filling only the parts the item actually
 * has, so reused rows never show leftovers.
 */
package com.norviria.geely.adapter.me;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.R;

public class MeList_view extends AbsView<AbsListenerTag, MeFragment_data> {

    private TextView mTv_name;
    private LinearLayout mLayout_point;
    private ImageView mImg;
    private TextView mTv_content;

    public MeList_view(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        mTv_name = (TextView) findViewByIdNoClick(R.id.item_main_me_list_view_layout_name_tv);
        mTv_content = (TextView) findViewByIdNoClick(R.id.item_main_me_list_view_layout_content_tv);
        // The container is the only view here looked up with click registration, and onClick
        // matches its id.
        mLayout_point = (LinearLayout) findViewByIdOnClick(R.id.item_main_me_list_view_container);
        mImg = (ImageView) findViewByIdNoClick(R.id.item_main_me_list_view_layout_img);
        // Blanking here gives a freshly inflated row the same empty state that setData starts
        // from.
        onFormatView();
    }

    @Override
    public void onFormatView() {
        // A recycled row shows no name, icon or info until the next item sets its own.
        mTv_name.setVisibility(View.GONE);
        mImg.setImageDrawable(null);
        mTv_content.setText("");

    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_main_me_list_view;
    }

    @Override
    protected void onClickView() {

    }

    @Override  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setData(MeFragment_data meList_data, int position) {
        super.setData(meList_data, position);
        onFormatView();

        if(!TextUtils.isEmpty(meList_data.getName())) {
            mTv_name.setVisibility(View.VISIBLE);
            mTv_name.setText(meList_data.getName());
        }
          // A resId of 0 means no icon, and the image stays empty.
          if(meList_data.getResId()!=0){
              mImg.setImageResource(meList_data.getResId());
        }
        if (!StringUtils.isNullOrEmpty(meList_data.getInfo())) {
            mTv_content.setText(meList_data.getInfo());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the container's id produces a tag, and other ids are ignored.
        if (v.getId() == R.id.item_main_me_list_view_container) {
            onTagClick(AbsListenerTag.Default);
        }
    }
}
