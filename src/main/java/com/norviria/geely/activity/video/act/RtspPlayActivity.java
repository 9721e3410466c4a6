/*
 * Plays one camera channel over RTSP with EasyPlayerClient, rendering into a TextureView. onCreate
 * reads the dealer, the station list and the selected index from the intent, and takes the channel
 * and NVR address and credentials from the selected station. It then sets the title, shows the
 * loading view, fills the device grid, warns on mobile data and calls rtspPlay. Tapping a device
 * in the grid reaches adapterItemClickUpdateAdapter, which marks the tapped channel and restarts
 * playback. onStop stops the client and onRestart starts a new one.
 */
package com.norviria.geely.activity.video.act;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.data.bean.api.video.DealerStation_data;
import com.app.data.bean.api.video.StationList;
import com.app.framework.activity.BaseActivity;
import com.app.framework.utils.netWork.MyNetWork;
import com.app.framework.utils.toast.ToastUtils;
import com.app.framework.widget.emptyView.EmptyView;
import com.app.framework.widget.emptyView.EmptyView_Tag;
import com.app.framework.widget.titleBarView.TitleBarView;
import com.norviria.geely.R;
import com.norviria.geely.adapter.video.RtspDeviceList_Adapter;
import com.norviria.geely.view.video.FlipChangView;
import com.norviria.geely.view.video.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.easydarwin.video.EasyPlayerClient;

public class RtspPlayActivity extends BaseActivity {

    private DealerStation_data dealerData;
    /**
     * Comes from the intent. The grid adapter gets the same list, so playVideo flags set here show
     * in the grid.
     */
    public List<StationList> stationLists = new ArrayList<>();
    private int stationPosition;
    private String devicePosition;
    private String deviceIp;
    private int devicePort;
    private String deviceLoginName;
    private String deviceLoginPassWord;
    //-------------------------------------------------

    private int ipChannum = -1;
    private int dwStreamTypeNew = 1;

    //init
    private TitleBarView titleBarView;
    private ImageView rightImage;
    private EmptyView emptyview;
    private TextureView rtsp_textureView;
    private FlipChangView rtsp_flipChangView;
    private TextView rtsp_device_name_tv;
    private ScrollGridView rtsp_device_list_gv;
    private RtspDeviceList_Adapter deviceList_adapter;
    private EasyPlayerClient easyPlayerClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtsp_play);
        setSwipeBackEnable(false);

        //获取传值
        dealerData = (DealerStation_data) getIntent().getSerializableExtra("dealer");
        // The extras must hold a List of StationList and a valid index into it, because get runs
        // right after they are read.
        stationLists = (List<StationList>) getIntent().getSerializableExtra("stationList");
        stationPosition = getIntent().getIntExtra("position", 0);
        // Holds the station's raw channel number. rtspPlay turns it into the URL channel by
        // subtracting 32.
        ipChannum = stationLists.get(stationPosition).getChannel();
        devicePosition = stationLists.get(stationPosition).getPosition();
        // Needs play mode 0 and all four NVR fields. activityFinish only schedules finish 3
        // seconds later, so the rest of onCreate still runs, leaving these fields unset, and
        // rtspPlay then plays nothing.
        if (stationLists.get(stationPosition).getPlayMode() == 0 && stationLists.get(stationPosition).getNvrIp() != null && stationLists.get(stationPosition).getNvrPort() != null && stationLists.get(stationPosition).getNvrUserName() != null && stationLists.get(stationPosition).getNvrPassword() != null) {
            deviceIp = stationLists.get(stationPosition).getNvrIp();
            // The port arrives as text and must parse as an integer.
            devicePort = Integer.parseInt(stationLists.get(stationPosition).getNvrPort());
            deviceLoginName = stationLists.get(stationPosition).getNvrUserName();
            deviceLoginPassWord = stationLists.get(stationPosition).getNvrPassword();
        } else {
            activityFinish("设备信息不全，请联系管理员!");
        }

        Log.e(TAG, "deviceIp:" + deviceIp + "; devicePort:" + devicePort + ";");

        //init title
        addTitleBar(dealerData.getShortName());
        titleBarView = getTitleBar();
        rightImage = titleBarView.getRightImage();

        emptyview = findViewById(R.id.emptyview_video);
        emptyview.setEmptyViewType(EmptyView_Tag.loading);

        onInitView();

        onInitData();

        // This is only a notice. Playback still starts on a mobile network.
        if (MyNetWork.getConnectState().equals(MyNetWork.NetWorkState.MOBILE)) {//移动流量
            ToastUtils.showNoticeToast("您当前使用移动网络，请注意流量消耗!", Gravity.TOP | Gravity.RIGHT, 0, 150);
        }

        //获取视屏链接播放
        rtspPlay();

    }

    @Override
    public void onInitView() {
        super.onInitView();

        rtsp_textureView = findViewById(R.id.rtsp_textureView);
        rtsp_flipChangView = findViewById(R.id.rtsp_flipChangView);
        rtsp_device_name_tv = findViewById(R.id.rtsp_device_name_tv);
        rtsp_device_list_gv = findViewById(R.id.rtsp_device_list_gv);

        if (rtsp_flipChangView instanceof FlipChangView) {
            rtsp_flipChangView.setListener(new FlipChangView.GestureDirectionListener() {
                @Override
                public void gestureDirection(String direction) {
                    try {
                        if (direction.equals("left")) {
                            //向左滑动

                        } else if (direction.equals("right")) {
                            //向右滑动

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    @Override
    public void onInitData() {
        super.onInitData();

        // The adapter holds this.stationLists itself, so flag changes made later show after
        // notifyDataSetChanged.
        deviceList_adapter = new RtspDeviceList_Adapter(this, 0);
        deviceList_adapter.setList(this.stationLists);
        rtsp_device_list_gv.setAdapter(deviceList_adapter);

    }

    //rtsp视频播放
    private void rtspPlay() {
        // deviceIp stays null when the station data was incomplete. Nothing plays then, and the
        // loading view stays until activityFinish hides it.
        if (deviceIp == null) {
            return;
        }
        //连接rtsp
        String _ch = "00";//默认第一个通道
        // Subtracts 32 and pads the result to two digits. For example, channel 33 gives 1 and then
        // "01", channel 44 gives "12", and with no channel the value stays "00".
        if (ipChannum != -1) {
            int channelNo = ipChannum - 32;
            if (channelNo < 10) {
                _ch = "0" + channelNo;
            } else {
                _ch = channelNo + "";
            }
        }

        // Name and password are Uri-encoded, so characters such as ':' or '@' in them don't break
        // the authority part. Port 554 is fixed, and "02" is appended after the channel. Channel
        // 33 gives the path Streaming/Channels/0102.
        String url = "rtsp://" + Uri.encode(deviceLoginName) + ":" + Uri.encode(deviceLoginPassWord) + "@" + deviceIp + ":554/Streaming/Channels/" + _ch + "02";

        // The client renders into rtsp_textureView and reports to the receiver; the loading view
        // is hidden once the video shows.
        easyPlayerClient = new EasyPlayerClient(this, "YOUR_EASYPLAYER_KEY", rtsp_textureView, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == EasyPlayerClient.RESULT_VIDEO_DISPLAYED) {
                    emptyview.setEmptyViewType(EmptyView_Tag.GONE);
                }
            }
        }, null);

        easyPlayerClient.play(url);

    }

    /**
     * Builds the same URL as rtspPlay and hands it to startRecord. easyPlayerClient must be
     * non-null, meaning rtspPlay has run and no stop has come after it.
     */
    private void startRecordRtsp() {
        String _ch = "00";//默认第一个通道
        if (ipChannum != -1) {
            int channelNo = ipChannum - 32;
            if (channelNo < 10) {
                _ch = "0" + channelNo;
            } else {
                _ch = channelNo + "";
            }
        }

        String url = "rtsp://" + Uri.encode(deviceLoginName) + ":" + Uri.encode(deviceLoginPassWord) + "@" + deviceIp + ":554/Streaming/Channels/" + _ch + "02";

        easyPlayerClient.startRecord(url);
    }

    private void stopRtsp() {
        // The null check makes a second stop harmless. Setting the field to null lets rtspPlay
        // build a new client.
        if (easyPlayerClient != null) {
            easyPlayerClient.stop();
            easyPlayerClient = null;
        }
    }

    //adapter中点击item更新adapter
    public void adapterItemClickUpdateAdapter(int pos) {
        // pos is compared with each station's channel number, not with list indices. Every station
        // whose channel equals pos is flagged as playing, and all others are cleared.
        for (int i = 0; i < stationLists.size(); i++) {
            StationList stationList = stationLists.get(i);

            if (stationList.getChannel() != pos) {
                stationList.setPlayVideo(false);
            } else if (stationList.getChannel() == pos) {
                stationList.setPlayVideo(true);
            }

        }
        // Stored so rtspPlay builds the URL for the clicked channel.
        ipChannum = pos;
        // Stops the old stream before a new client is created for the tapped channel.
        stopRtsp();
        rtspPlay();

        deviceList_adapter.notifyDataSetChanged();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the stream whenever the screen is no longer visible.
        stopRtsp();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop has already cleared the client. This builds a new one from ipChannum, which is
        // the last tapped channel if one was tapped.
        rtspPlay();
    }

    //提示销毁页面
    private void activityFinish(final String text) {
        // After 3 seconds it hides the empty view, shows the message and finishes the screen.
        // onCreate keeps running during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                emptyview.setEmptyViewType(EmptyView_Tag.GONE);

                ToastUtils.showNoticeToast(text, Gravity.CENTER, 0, 0);
                finish();
            }
        }, 3000);
    }
}
