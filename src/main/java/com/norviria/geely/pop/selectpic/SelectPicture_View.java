/*
 * Builds the select-picture popup layout and shows its title, close icon and take-photo, album and
 * video rows according to a SelectPicture_Data. Each setData call first hides all five, then shows
 * every one the data does not hide, so a reused view drops rows left over from earlier data. Taps
 * become SelectPicture_ListenerTag values for the pop window. The two picture actions are sent
 * only after the needed runtime permissions are granted, and the video action only when dealer
 * data is present; otherwise a toast explains why nothing happens.
 */
package com.norviria.geely.pop.selectpic;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.utils.permissionsUtils.GetPermissionsUtils;
import com.app.framework.widget.popwindows.selectPicture.SelectPicture_ListenerTag;
import com.norviria.geely.R;

/**
 * @Description ：图片选择_View
 **/

public class SelectPicture_View extends AbsView<SelectPicture_ListenerTag, SelectPicture_Data> {
    private int sex = 0;

    /**
     * 取得 sex
     *
     * @return
     */
    public int getSex() {
        return sex;
    }


    /**
     * Public view references, filled in onInitView and read by setData and onClick.
     */
    public LinearLayout mLayout_bg;// 背景
    public TextView mTv_title;// 标题
    public ImageView mIv_close;// 关闭
    public TextView mTv_add;// 加
    public TextView mTv_select;// 选
    public TextView mTv_video;// 视频


    public SelectPicture_View(Activity context) {
        super(context);
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.layout_select_photo;
    }

    @Override
    protected void onInitView() {
        // Each view is found through findViewByIdOnClick, and onClick below handles all of these
        // ids except the title's.
        mLayout_bg = (LinearLayout) findViewByIdOnClick(R.id.layout_select_photo_layout_bg);
        // 半透明黑色背景
        mLayout_bg.setBackgroundColor(0x7F000000);
        mTv_title = (TextView) findViewByIdOnClick(R.id.layout_select_photo_tv_title);
        mIv_close = (ImageView) findViewByIdOnClick(R.id.layout_select_photo_iv_close);
        mTv_add = (TextView) findViewByIdOnClick(R.id.layout_select_photo_tv_add);
        mTv_select = (TextView) findViewByIdOnClick(R.id.layout_select_photo_tv_select);
        mTv_video = (TextView) findViewByIdOnClick(R.id.layout_select_photo_tv_video);
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onFormatView() {
        // Resets every row to GONE; setData relies on this so that visibility from a previous data
        // object does not remain.
        mTv_title.setVisibility(View.GONE);
        mIv_close.setVisibility(View.GONE);
        mTv_add.setVisibility(View.GONE);
        mTv_select.setVisibility(View.GONE);
        mTv_video.setVisibility(View.GONE);
    }

    @Override
    public void setData(SelectPicture_Data data, int position) {
        super.setData(data, position);
        onFormatView();
        if (data != null) {
            // The title shows only for a non-empty string, and null keeps it hidden.
            if (!TextUtils.isEmpty(data.getTitle())) {
                mTv_title.setVisibility(View.VISIBLE);
                mTv_title.setText(data.getTitle());
            }


            // Each remaining item is shown when its not-flag is false; for example, with only
            // isNotTakePhoto true, the title, close, album and video rows show and the take-photo
            // row stays hidden.
            if (!data.isNotClose()) {
                mIv_close.setVisibility(View.VISIBLE);
            }

            if (!data.isNotTakePhoto()) {
                mTv_add.setVisibility(View.VISIBLE);
                mTv_add.setText(data.getAddName());
            }

            if (!data.isNotSelectPhoto()) {
                mTv_select.setVisibility(View.VISIBLE);
                mTv_select.setText(data.getSelectName());
            }


            if (!data.isNotvideoPhoto()) {
                mTv_video.setVisibility(View.VISIBLE);
                mTv_video.setText(data.getVideoName());
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_select_photo_layout_bg) {
            onTagClick(SelectPicture_ListenerTag.bg);

        } else if (id == R.id.layout_select_photo_iv_close) {
            onTagClick(SelectPicture_ListenerTag.cancel);

        } else if (id == R.id.layout_select_photo_tv_add) {
            // Camera, read storage and write storage are checked in that order; the first one
            // missing shows a toast, and no tag is sent.
            if (!GetPermissionsUtils.getInstance().checkPermission(getContext(),
                    Manifest.permission.CAMERA)) {
                showToast("请开启相机权限");
            } else if (!GetPermissionsUtils.getInstance().checkPermission(getContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showToast("请开启读写权限");
            } else if (!GetPermissionsUtils.getInstance().checkPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showToast("请开启读写权限");
            }else{
                onTagClick(SelectPicture_ListenerTag.add);
            }
        } else if (id == R.id.layout_select_photo_tv_select) {
            // Album selection needs only the two storage permissions.
            if (!GetPermissionsUtils.getInstance().checkPermission(getContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showToast("请开启读写权限");
            } else if (!GetPermissionsUtils.getInstance().checkPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showToast("请开启读写权限");
            }else {
                onTagClick(SelectPicture_ListenerTag.select);
            }
        } else if (id == R.id.layout_select_photo_tv_video) {
            // A missing dealer record gives a toast instead of the video tag, so the pop window
            // never starts playback without it.
            if (getData().getDealerData() == null) {
                showToast("经销商那查询失败");
            } else {
                onTagClick(SelectPicture_ListenerTag.video);
            }
        }
    }
}
