/*
 * Draws one device row from a StationList. The device_list_item layout holds two text views, and
 * vType decides which one is visible. setData first resets the row, then writes the device name
 * and colours the row by the item's play flag. A click on either text view is reported through
 * onTagClick with AbsListenerTag.Default.
 */
package com.norviria.geely.adapter.video;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.data.bean.api.video.StationList;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.norviria.geely.R;

public class DeviceList_view extends AbsView<AbsListenerTag,StationList> {
    private TextView device_list_item_tv;
    private TextView device_list_item1_tv;

    /**
     * A value of 1 shows device_list_item1_tv; any other value shows device_list_item_tv.
     */
    private int vType;

    public DeviceList_view(Activity context,int Type) {
        super(context);
        this.vType=Type;
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.device_list_item;
    }

    @Override
    protected void onInitView() {
        // Both views are found through findViewByIdOnClick, and onClick below handles clicks from
        // these two ids.
        device_list_item_tv = (TextView) findViewByIdOnClick(R.id.device_list_item_tv);
        device_list_item1_tv = (TextView) findViewByIdOnClick(R.id.device_list_item1_tv);
    }

    @Override
    public void setData(StationList data, int position) {
        super.setData(data, position);
        // The reset clears both texts first. Because the name is only written when it is
        // non-empty, a reused row with no device name shows blank text instead of the previous
        // row's name.
        onFormatView();
        if (!TextUtils.isEmpty(data.getDeviceName())){
            device_list_item_tv.setText(data.getDeviceName());
            device_list_item1_tv.setText(data.getDeviceName());
        }

        // When playing, both views get a dark blue background and the first gets white text.
        // Otherwise the first view is light grey with black text and the second is dark grey. The
        // second view's text colour is never set here.
        boolean isPlayVideo=data.getIsPlayVideo();
        if (isPlayVideo){
            device_list_item_tv.setBackgroundColor(Color.parseColor("#006699"));
            device_list_item_tv.setTextColor(Color.parseColor("#ffffff"));
            device_list_item1_tv.setBackgroundColor(Color.parseColor("#006699"));
        }else {
            device_list_item_tv.setBackgroundColor(Color.parseColor("#E5E5E5"));
            device_list_item_tv.setTextColor(Color.parseColor("#000000"));
            device_list_item1_tv.setBackgroundColor(Color.parseColor("#535454"));
        }
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onFormatView() {
        device_list_item_tv.setText("");
        device_list_item1_tv.setText("");
        if (vType == 1){
            device_list_item_tv.setVisibility(View.GONE);
            device_list_item1_tv.setVisibility(View.VISIBLE);
        }else {
            device_list_item_tv.setVisibility(View.VISIBLE);
            device_list_item1_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids send the same tag, so the listener cannot tell which layout variant was tapped.
        switch (v.getId()) {
            case R.id.device_list_item_tv:
                onTagClick(AbsListenerTag.Default);
                break;
            case R.id.device_list_item1_tv:
                onTagClick(AbsListenerTag.Default);
                break;
            default:
                break;
        }
    }
}
