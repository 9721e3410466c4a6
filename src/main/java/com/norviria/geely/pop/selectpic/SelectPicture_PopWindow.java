/*
 * Shows the select-picture popup over an activity and turns its taps into launches: camera capture
 * and album selection go through com.app.selectPicture.app.SelectPicture, and the video action
 * starts PlayVideoActivity. Each action tap dismisses the popup, reports the tag through
 * onTagClick, then launches with the current popup data. Results come back only if the host
 * activity passes its onActivityResult to this window's onActivityResult, which hands them on
 * together with the window's activity.
 */
package com.norviria.geely.pop.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.app.data.bean.api.video.DealerStation_data;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.abs.AbsPopWindow.AbsPopWindow;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.toast.ToastUtils;
import com.app.framework.widget.popwindows.selectPicture.SelectPicture_ListenerTag;
import com.app.selectPicture.app.AppConstant;
import com.app.selectPicture.app.SelectPicture_Listener;
import com.norviria.geely.activity.video.act.PlayVideoActivity;

import java.io.Serializable;

/**
 * @Description ：选择照片
 **/

public class SelectPicture_PopWindow extends AbsPopWindow<SelectPicture_Data, SelectPicture_View, SelectPicture_ListenerTag> {


    public SelectPicture_PopWindow(Activity context) {
        super(context);
        // Default data is created here so the popup can show and act before the caller sets any.
        popData = new SelectPicture_Data();
    }

    /**
     * Stores the listener on the object returned by getInstance, not on this window, and returns
     * this for chaining.
     */
    public SelectPicture_PopWindow setResultListener(SelectPicture_Listener listener) {
        com.app.selectPicture.app.SelectPicture.getInstance().setListener(listener);
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        com.app.selectPicture.app.SelectPicture.getInstance().onActivityResult(getActivity(), requestCode, resultCode, resultData);
    }


    @Override
    protected SelectPicture_View onInitPopView() {
        popView = new SelectPicture_View(getActivity());
        popView.setListener(new AbsTagListener<SelectPicture_ListenerTag>() {
            @Override
            public void onClick(SelectPicture_ListenerTag tag) {
                // A background tap dismisses only when the base class reports background dismiss
                // as enabled, while the close icon always dismisses.
                if (tag == SelectPicture_ListenerTag.bg) {
                    if (getIsBgDismiss()) {
                        dismiss();
                    }
                } else if (tag == SelectPicture_ListenerTag.cancel) {
                    dismiss();
                } else if (tag == SelectPicture_ListenerTag.add) {
                    // The popup is dismissed before the camera launches, and onTagClick passes the
                    // tag and data to the base class's tag handling first.
                    dismiss();
                    onTagClick(getPopData(), 0, SelectPicture_ListenerTag.add);
                    if (getPopData() != null) {
                        com.app.selectPicture.app.SelectPicture.getInstance().toTakePhoto(getActivity(), getPopData().isClip());
                    }
                } else if (tag == SelectPicture_ListenerTag.select) {
                    dismiss();
                    onTagClick(getPopData(), 0, SelectPicture_ListenerTag.select);
                    if (getPopData() != null) {
                        // One picture with crop uses the boolean overload; any other combination,
                        // for example max 3, or max 1 without crop, uses the count overload.
                        if (getPopData().getMax() == 1 && getPopData().isClip()) {
                            com.app.selectPicture.app.SelectPicture.getInstance().toSelectPicture(getActivity(), getPopData().isClip());
                        } else {
                            com.app.selectPicture.app.SelectPicture.getInstance().toSelectPicture(getActivity(), getPopData().getMax());
                        }
                    }
                } else if (tag == SelectPicture_ListenerTag.video) {
                    dismiss();
                    onTagClick(getPopData(), 0, SelectPicture_ListenerTag.video);
                    if (getPopData() != null) {
                        // The view sends the video tag only when dealer data is set, and
                        // toPiayVedio dereferences it.
                        toPiayVedio(getActivity(), getPopData().getDealerData(),getPopData().getImageType());
                    }
                }
            }
        });
        return popView;
    }

    @Override
    protected void setViewData() {
        // Passes popData with position -1, so the view recomputes which rows are visible.
        popView.setData(popData, -1);
    }

    /**
     * 播放视频
     *
     * @param dealerStation_data
     */
    public void toPiayVedio(Activity activity, DealerStation_data dealerStation_data, int imageType) {
        // Only the first station decides whether playback starts, and playback starts at position
        // 0. A dealer without stations gets the offline notice.
        if (!ArrayUtils.listIsNull(dealerStation_data.getStationList()) && dealerStation_data.getStationList().get(0).isOnLine()) {
            // The player gets the whole station list starting at index 0, together with the dealer
            // and the image type; its result comes back under requestCode_Video_Photo.
            Intent intent = new Intent(getContext(), PlayVideoActivity.class);
            intent.putExtra("dealer", dealerStation_data);
            intent.putExtra("stationList", (Serializable) dealerStation_data.getStationList());
            intent.putExtra("position", 0);
            intent.putExtra("IMG_TYPE", imageType);
            activity.startActivityForResult(intent, AppConstant.requestCode_Video_Photo);
        } else {
            ToastUtils.showNoticeToast("当前设备离线，请联系管理员!",Gravity.CENTER,0,0);
        }
    }

}
