/*
 * Device list for RtspPlayActivity. It uses the same row view as DeviceList_view but allows a
 * single kind of change: marking a device as playing. A tap on an online device that is not
 * already marked sets its flag and passes its channel to the activity. Offline devices only show a
 * toast, and no play list is kept here.
 */
package com.norviria.geely.adapter.video;

import com.app.data.bean.api.video.StationList;
import com.app.framework.abs.AbsAdapter.AbsAdapter;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.activity.video.act.RtspPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class RtspDeviceList_Adapter extends AbsAdapter<StationList, DeviceList_view, AbsListenerTag> {
    private int mType;
    private RtspPlayActivity context;
    public List<StationList> isPlayVideoList = new ArrayList<>();

    public RtspDeviceList_Adapter(RtspPlayActivity context, int mType) {
        super(context);
        this.context = context;
        this.mType = mType;
    }

    @Override
    public DeviceList_view getItemView() {
        return new DeviceList_view(getActivity(),mType);
    }

    @Override
    protected void setOnClick(DeviceList_view list_view, StationList itemData, final int position) {
        list_view.setListener(new AbsTagListener<AbsListenerTag>() {
            @Override
            public void onClick(AbsListenerTag absListenerTag) {
                if (itemData.isOnLine()){
                    if (StringUtils.isFastClick()) {
                        showToast("点击过快，请稍后点击！");
                    }else {
                        // This adapter only ever sets the flag to true. A tap on an item already
                        // marked changes nothing.
                        if (!itemData.getIsPlayVideo()){
                            itemData.setPlayVideo(true);
                            context.adapterItemClickUpdateAdapter(itemData.getChannel());
                        }
                    }
                    // Runs after a rapid repeat tap as well; only offline items skip it.
                    onTagClick(itemData, position, absListenerTag);
                    notifyDataSetChanged();
                }else {
                    showToast("设备离线，请联系管理员!");
                }
            }
        });
    }
}
