/*
 * Lists a dealer's video devices inside PlayVideoActivity and turns a tap on a row into a change
 * of which devices are playing. Each row is a DeviceList_view built with mType. A tap on an online
 * device updates the item's play flag and the activity's shared isPlayVideoList, then calls the
 * activity's update methods. When context.isLattice is true, taps toggle devices in and out of the
 * list. Otherwise, a tap replaces the list with the tapped device.
 */
package com.norviria.geely.adapter.video;

import com.app.data.bean.api.video.StationList;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.activity.video.act.PlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceList_Adapter extends AbsAdapter<StationList, DeviceList_view, AbsListenerTag> {
    private int mType;
    private PlayVideoActivity context;
    public List<StationList> isPlayVideoList = new ArrayList<>();

    public DeviceList_Adapter(PlayVideoActivity context, int mType) {
        super(context);
        this.context = context;
        this.mType = mType;
    }

    @Override
    public DeviceList_view getItemView() {
        // Every row gets the same mType, which DeviceList_view uses to choose which of its two
        // text views is shown.
        return new DeviceList_view(getActivity(),mType);
    }

    @Override
    protected void setOnClick(DeviceList_view list_view, StationList itemData, final int position) {
        list_view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag absListenerTag) {
                // An offline item only shows a toast: its flag, the activity list, onTagClick and
                // the refresh are all skipped.
                if (itemData.isOnLine()){
                    // After a rapid repeat tap the play state is left unchanged, but onTagClick
                    // and the refresh below still run.
                    if (StringUtils.isFastClick()) {
                        showToast("点击过快，请稍后点击！");
                    }else {
                        // In lattice mode a tap toggles the item. Deselecting removes it and calls
                        // only the play-video update. Selecting adds it, calls the play-video
                        // update and then passes the channel to the adapter update.
                        if (context.isLattice){
                            if (itemData.getIsPlayVideo()){
                                itemData.setPlayVideo(false);
                                context.isPlayVideoList.remove(itemData);
                                context.adapterItemClickUpdatePlayVideo(position,false);
                            }else {
                                itemData.setPlayVideo(true);
                                context.isPlayVideoList.add(itemData);
                                context.adapterItemClickUpdatePlayVideo(position,true);
                                context.adapterItemClickUpdateAdapter(itemData.getChannel());
                            }
                        }else {
                            // In single mode a tap on the item already playing does nothing. Any
                            // other item becomes the sole entry of the activity list, and here the
                            // channel update comes before the play-video update.
                            if (!itemData.getIsPlayVideo()){
                                context.isPlayVideoList.clear();
                                itemData.setPlayVideo(true);
                                context.isPlayVideoList.add(itemData);
                                context.adapterItemClickUpdateAdapter(itemData.getChannel());
                                context.adapterItemClickUpdatePlayVideo(position,true);
                            }
                        }
                    }
                    onTagClick(itemData, position, absListenerTag);
                    // Redraws every row so each view recolours from the new play flags.
                    notifyDataSetChanged();
                }else {
                    showToast("设备离线，请联系管理员!");
                }
            }
        });
    }
}
