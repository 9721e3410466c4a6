/*
 * Plays live and recorded video from one device reached through HCNetSDK, either as one channel or
 * as a 2x2 grid, and also handles full screen, PTZ control, snapshots and a dealer favourite mark
 * sent to a web API. onCreate reads the station list and device login data from the intent, builds
 * the views, initialises the SDK and registers the capture receiver; onStart logs in through
 * hkLogin and starts the mode that is current; onStop, onDestroy, the title back button and the
 * back key stop the streams. All SDK work goes through the shared handles m_iLogID, m_iPlayID,
 * m_iCellPlayIDs and m_iPlaybackID, which the start and stop methods set and reset in pairs. The
 * flags isLattice, isPlayBackOrLive, isFullScreen and singleSurfaceViewInit decide which branch
 * startPrevView and playBackPreview take. Playback runs from a chosen time string through
 * playBackPreview, a file search in findHKVideoBackFile and startPlayBack, with the current time
 * as its end.
 */
package com.norviria.geely.activity.video.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.data.bean.api.video.DealerStation_data;
import com.app.data.bean.api.video.StationList;
import com.app.data.bean.body.SaveMark_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.data.RequestBean;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.imageViewAuto.ImageUtils;
import com.app.framework.utils.netWork.MyNetWork;
import com.app.framework.utils.times.MyTimes;
import com.app.framework.utils.toast.ToastUtils;
import com.app.framework.widget.emptyView.EmptyView;
import com.app.framework.widget.emptyView.EmptyView_Tag;
import com.app.framework.widget.titleBarView.TitleBarView;
import com.app.framework.widget.titleBarView.TitleBarView_Listener;
import com.app.framework.widget.titleBarView.TitleBarView_Tag;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.norviria.geely.adapter.video.DeviceList_Adapter;
import com.norviria.geely.app.MyApplication;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.utils.Constants;
import com.norviria.geely.utils.HKUtils;
import com.norviria.geely.view.video.FlipChangView;
import com.norviria.geely.view.video.PlaySurfaceView;
import com.norviria.geely.view.video.ScrollGridView;
import com.norviria.geely.view.video.TimeRulePressureView;
import com.norviria.geely.view.video.TimeScaleView;
import com.norviria.geely.view.video.VideoCustomPopupWindow;
import com.norviria.geely.view.video.hknetsdk.HCNetSDKJNAInstance;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.NET_DVR_VOD_PARA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PlayVideoActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = "PlayVideoActivity";
    private ScrollView huifang_scrollView;

    private TitleBarView titleBarView;
    private ImageView rightImage;

    private ImageView void_live_imageView;
    private ImageView cutCtrlImageView;
    private ImageView fullScreenImageView;
    private ImageView unfullScreenImageView;

    private TextView qualityCtrlTextView;
    private TextView device_name_tv;

    private TextView qualityCtrlTextView_full;
    private ImageView cutCtrlImageView_full;
    private ImageView bofangCtrlImageView_full;
    private TextView device_name_full_tv;
    private ImageView divice_monitor_full;
    /**
     * Dealer passed in the "dealer" extra; it supplies the title text, the favourite state shown
     * at start, and the dealer code and names sent by setIsCollection and passed on to the tour
     * screen.
     */
    private DealerStation_data dealerData;
    /**
     * Devices passed in the "stationList" extra; every lookup indexes it with stationPosition, and
     * adapterItemClickUpdateAdapter rewrites each entry's playing flag, which the grid start reads
     * back as the allPlay argument.
     */
    public List<StationList> stationLists = new ArrayList<>();
    /**
     * Index of the current device in stationLists; selectChan wraps it at both ends,
     * adapterItemClickUpdatePlayVideo sets it from the list, and changeSetStation recomputes it
     * from the channel of the selected grid cell.
     */
    private int stationPosition;
    /**
     * Portrait player size, computed once in onInitView as the screen width and a 16:9 height and
     * restored by showFullScreen(false); for a 1080 px wide screen the height is 1080 / 16 * 9 =
     * 607.5, rounded to 608.
     */
    int defaultVideoWidth = 0;
    int defaultVideoHeight = 0;
    private View surPlayerLayout;
    private EmptyView emptyview;
    private LinearLayout unfull_linearlayout;
    private LinearLayout video_operation_full_ll;
    private ImageView icon_lattice_one_full;
    /**
     * 双击判定间隔(毫秒)
     */
    private static final long CLICK_INTERVAL_TIME = 300;
    /**
     * Uptime of the last tap on each grid cell; a second tap on the same cell less than
     * CLICK_INTERVAL_TIME later counts as a double tap, and each cell keeps its own timestamp so
     * taps on two different cells never combine.
     */
    private static long lastClickTimeOne = 0;
    private static long lastClickTimeTwo = 0;
    private static long lastClickTimeThree = 0;

    private static long lastClickTimeFour = 0;

    /**
     * In single-view mode for "station" devices, slot 0 holds the one PlaySurfaceView. In grid
     * mode, slots 0–3 hold the cells. Each instance of the activity has its own array.
     */
    private PlaySurfaceView[] playSurfaceView = new PlaySurfaceView[4];

    /**
     * Surface registered with this activity's SurfaceHolder.Callback in onInitView; it is shown
     * for "station" devices, where a PlaySurfaceView is laid over the content, while other devices
     * draw straight into m_osurfaceView_one.
     */
    private SurfaceView m_osurfaceView = null;
    /**
     * 单个窗口播放 点击选择频道按钮
     */
    private SurfaceView m_osurfaceView_one = null;
    /**
     * 四个窗口播放 点网格按钮
     */
    private SurfaceView Sur_Player_four_one = null;
    private SurfaceView Sur_Player_four_two = null;
    private SurfaceView Sur_Player_four_three = null;
    private SurfaceView Sur_Player_four_four = null;

    private LinearLayout Sur_Player_four_ll;

    private LinearLayout Sur_Player_four_one_ll;
    private LinearLayout Sur_Player_four_two_ll;
    private LinearLayout Sur_Player_four_three_ll;
    private LinearLayout Sur_Player_four_four_ll;

    private LinearLayout video_operation_ll;

    private LinearLayout video_other_ll;

    private ImageView mImg_Capture;

    private LinearLayout icon_device_ll;

    private ImageView icon_device_list_iv;

    private ImageView icon_lattice_iv;

    private ImageView icon_lattice_one_iv;

    /**
     * State of the single PlaySurfaceView used for "station" devices: -1 means none is built or
     * the grid owns the views, 0 means it exists and startPrevView(1) reuses it, and 1 means it
     * exists but must be rebuilt, which startPrevView and playBackPreview do whenever the value is
     * not 0.
     */
    private int singleSurfaceViewInit = -1;
    private VideoCustomPopupWindow streamTypePopupWindow;
    private VideoCustomPopupWindow hsPopupWindow;
    private VideoCustomPopupWindow hsFullPopupWindow;
    private VideoCustomPopupWindow calendarPopupWindow;
    private VideoCustomPopupWindow monitorPopupWindow;
    //手指滑动类
    private FlipChangView flipChangView;
    /**
     * Adapter over stationLists for the device grid; adapterItemClickUpdateAdapter refreshes it
     * after changing the playing flags.
     */
    private DeviceList_Adapter deviceList_adapter;

    private ScrollGridView voide_device_list_gv;
    private LinearLayout voide_device_list_ll;
    /**
     * Playback start time as "yyyy-MM-dd HH:mm:ss", set from the ruler or the time scale; null
     * means no playback time was chosen, so playBackPreview falls back to live and
     * playVideoByOperation plays live only while it is null and playback mode is off.
     */
    private String huifangSelectTime;
    public TextView timeSelectTextViewN;
    private LinearLayout timeSelectNLayout;
    public TimeScaleView timeSpinnerLayout;
    private TimeRulePressureView video_playback_timeRulePressureView;
    private RelativeLayout playback_control_ll;
    private LinearLayout video_playback_timeRulePressureView_ll;

    // 设备登录信息 ...
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;
    /**
     * hk注册的id，登出的时候要用
     */
    private int m_iLogID = -1;
    /**
     * 实时播放的时候会用到
     */
    private int m_iPlayID = -1;
    /**
     * Live handles of the grid cells started before the last one, whose handle is m_iPlayID.
     * stopSinglePreview stops them together with m_iPlayID.
     */
    private List<Integer> m_iCellPlayIDs = new ArrayList<>();
    /**
     * 回放播放的时候
     */
    private int m_iPlaybackID = -1;
    /**
     * First channel and channel count reported at login: analog channels when byChanNum is above
     * 0, otherwise IP channels with the count byIPChanNum + byHighDChanNum * 256, so 4 and 1 give
     * 260.
     */
    private int m_iStartChan = 0;
    private int m_iChanNum = 0;

    /**
     * Entry count of isPlayVideoList taken when the grid opens or a list pick is made;
     * ChangeSingleSurFace removes that many PlaySurfaceViews and resets it to 0. The parameter of
     * the same name in startPrevView and prevwView is a separate value meaning one or four
     * windows.
     */
    private int playNum = 0;

    /**
     * Channel of the current device, used for live preview, playback, file search, JPEG capture
     * and PTZ commands; onCreate replaces the initial -1, and playVideoByOperation,
     * changeSetStation and list picks in the grid update it.
     */
    private int ipChannum = -1;

    /**
     * Stream type passed to every live preview; setVideoStreamType stores 0 for the 高清 label and 1
     * for every other input, while playback uses its own fixed stream type.
     */
    private int dwStreamTypeNew = 1;

    /**
     * Toggle used by prevwView for several windows: each call flips between starting and stopping
     * the PlaySurfaceView previews.
     */
    private boolean m_bMultiPlay = false;

    /**
     * True while playback runs and false while the play buttons have it halted; playback snapshots
     * need it true, and startPlayBack sets it true again.
     */
    private boolean isVideoPlayOrStop = true;

    /**
     * True while the 2x2 grid is shown; swipes, auto rotation and several full-screen controls are
     * ignored or hidden while it is set.
     */
    public boolean isLattice = false;
    /**
     * Set once the PTZ popup has been opened on focus, so onWindowFocusChanged opens it only the
     * first time.
     */
    private boolean isControl = false;
    /**
     * True in playback mode and false in live mode; it is set when the playback button is first
     * pressed and cleared by the live button.
     */
    private boolean isPlayBackOrLive = false;
    private boolean isFullScreen = false;//是否全屏
    /**
     * Once set by the grid paths of the full-screen methods, ChangeSingleSurFace stops the
     * PlaySurfaceView previews before rebuilding views.
     */
    private boolean enableAutoOrientation = false;

    /**
     * Whether the dealer is a favourite, which decides the status sent when the title's right icon
     * is tapped; it changes only after the server call succeeds.
     */
    private boolean isCollection = false;

    private String deviceIp;
    private int devicePort;
    private String deviceLoginName;
    private String deviceLoginPassWord;
    private String devicePosition;

    /**
     * Devices counted as playing: setData adds the first one, the single-view paths cut it back to
     * the current device, and startMultiPreview and stopMultiPreview walk one PlaySurfaceView per
     * entry.
     */
    public List<StationList> isPlayVideoList = new ArrayList<>();

    /**
     * Selected grid cell, 1 to 4, default 1; it is the key into chanMap, picks the highlighted
     * cell in changeBackground and the surface toggled by playSurfaceChanged.
     */
    private int surplayerfourstation = 1;
    /**
     * -1 until a device is picked from the list in grid mode, when adapterItemClickUpdatePlayVideo
     * sets 1; viewFourShow resets it. While it is not -1, startSinglePreview gives a grid cell a
     * holder only when allPlay is true.
     */
    private int surFaceViewPlayerFourClick = -1;
    /**
     * Grid cell number (1 to 4) to the device shown there; startPrevView(4) starts one stream per
     * entry and changeSetStation copies the selected cell's device into the current-device fields.
     */
    private Map<Integer, StationList> chanMap = new HashMap<Integer, StationList>();
    /**
     * The orientation listener switches screens only while enableAutoUnFullScreen is true; it sets
     * enableAutoFullScreen to true on every landscape or portrait reading.
     */
    public boolean enableAutoFullScreen = true;
    public boolean enableAutoUnFullScreen = true;
    /**
     * Created by startListener; onStop disables it and drops the reference.
     */
    private OrientationEventListener mOrientationListener;


    private ImageView video_ptz_full;
    private ImageView bofangCtrlImageView;
    private ImageView video_ptz_iv;
    private ImageView video_playback_iv;

    /**
     * Image type from the "IMG_TYPE" extra (default -1), passed on to the image editor; a value of
     * -2 keeps the capture thumbnail from being shown.
     */
    private int imgType;
    /**
     * Path from the last capture broadcast; the receiver clears it 3 seconds later, and the
     * thumbnail opens the editor only while it is not null or empty.
     */
    private String imgPath;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private CaptureBroadCastReceive mBroadCastReceive;
    /**
     * Images returned by the editor; they pile up across edits and go to the tour screen or back
     * to the caller as a result.
     */
    private List<TourOrderImage_Data> dataList = new ArrayList<>();

    /**
     * Reads the extras, takes the device address only when playMode is 0 and all four NVR fields
     * are non-null (otherwise a finish is scheduled 3 seconds later), builds views, data and
     * listeners in that order because onInitData uses rightImage and the adapter uses the list,
     * then initialises the SDK and registers the capture receiver.
     */
    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        setSwipeBackEnable(false);

        dealerData = (DealerStation_data) getIntent().getSerializableExtra("dealer");
        stationLists = (List<StationList>) getIntent().getSerializableExtra("stationList");
        stationPosition = getIntent().getIntExtra("position", 0);

        imgType = getIntent().getIntExtra("IMG_TYPE", -1);

        // stationLists must be non-null and stationPosition in range here; otherwise this throws
        // before any view exists.
        ipChannum = stationLists.get(stationPosition).getChannel();
        devicePosition = stationLists.get(stationPosition).getPosition();

        if (stationLists.get(stationPosition).getPlayMode() == 0 && stationLists.get(stationPosition).getNvrIp() != null && stationLists.get(stationPosition).getNvrPort() != null && stationLists.get(stationPosition).getNvrUserName() != null && stationLists.get(stationPosition).getNvrPassword() != null) {
            //是nvr设备
            deviceIp = stationLists.get(stationPosition).getNvrIp();
            // The port is stored as text, so a non-numeric value throws NumberFormatException at
            // this point.
            devicePort = Integer.parseInt(stationLists.get(stationPosition).getNvrPort());
            deviceLoginName = stationLists.get(stationPosition).getNvrUserName();
            deviceLoginPassWord = stationLists.get(stationPosition).getNvrPassword();
        } else {
            activityFinish("设备信息不全，请联系管理员!");
        }

        Log.e(TAG, "deviceIp:" + deviceIp + "; devicePort:" + devicePort + ";");
        addTitleBar(dealerData.getShortName());
        titleBarView = getTitleBar();
        rightImage = titleBarView.getRightImage();

        emptyview = (EmptyView) findViewById(R.id.emptyview_video);
        // The loading state stays until a preview or playback start clears it, or until
        // activityFinish hides it.
        emptyview.setEmptyViewType(EmptyView_Tag.loading);

        onInitView();

        onInitData();

        onInitClick();
        if (MyNetWork.getConnectState().equals(MyNetWork.NetWorkState.MOBILE)) {
            ToastUtils.showNoticeToast("您当前使用移动网络，请注意流量消耗!", Gravity.TOP | Gravity.RIGHT, 0, 150);
        }

        // A failed NET_DVR_Init ends the activity before the receiver is registered; an exception
        // is only printed and setup goes on.
        try {
            if (false == initHKSdk()) {
                finish();
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Sends a mark with status 1 and operation type 2; the success callback shows nothing for
        // type 2.
        setIsCollection(1, 2);
        mBroadCastReceive = new CaptureBroadCastReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.CaptureBroadcast);
        // From API 33 a dynamic receiver needs an export flag; RECEIVER_NOT_EXPORTED takes only
        // broadcasts sent by this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadCastReceive, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadCastReceive, filter);
        }
    }

    /**
     * Logs in and starts playback on every start; hkLogin skips the login while m_iLogID is
     * already valid, so coming back from onStop only restarts the streams that onStop stopped.
     */
    @Override
    protected void onStart() {
        emptyview.setEmptyViewType(EmptyView_Tag.loading);
        try {
            hkLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    /**
     * Stops the orientation listener and all streams but keeps the login, so onStart can restart
     * playback with the same m_iLogID.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (mOrientationListener != null) {
                mOrientationListener.disable();
                mOrientationListener = null;
            }

            stopVideoAll();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 首次获得焦点时，球机显示云台控制
     *
     * @param hasFocus
     */

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isControl is set only when the popup is shown, so for a device whose getBallCamera() is
        // not 1 the check repeats on every later focus gain.
        if (hasFocus && !isControl) {//获得焦点
            if (stationLists.get(stationPosition).getBallCamera() == 1) {
                video_ptz_iv.setVisibility(View.VISIBLE);
                showHSPopupWindow();
                isControl = true;
            }

        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Stops streams, logs out with m_iLogID and cleans up the SDK, then unregisters the receiver;
     * the back key and the title back button run the same logout before finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVideoAll();
        HKUtils.hKLoginOut(m_iLogID);
        HKUtils.HKCleanup();
        unregisterReceiver(mBroadCastReceive);
        finish();
    }

    /**
     * 初始化
     */
    @Override
    public void onInitView() {
        super.onInitView();
        // surPlayerLayout is the player container whose size showFullScreen switches between 16:9
        // and the whole screen.
        surPlayerLayout = findViewById(R.id.surPlayerLayout);

        Sur_Player_four_ll = findViewById(R.id.Sur_Player_four_ll);

        icon_lattice_iv = findViewById(R.id.icon_lattice_iv);
        icon_lattice_one_iv = (ImageView) findViewById(R.id.icon_lattice_one_iv);
        device_name_tv = (TextView) findViewById(R.id.device_name_tv);
        device_name_full_tv = (TextView) findViewById(R.id.device_name_full_tv);

        icon_device_ll = findViewById(R.id.icon_device_ll);
        icon_device_list_iv = findViewById(R.id.icon_device_list_iv);

        m_osurfaceView = (SurfaceView) findViewById(R.id.Sur_Player);
        m_osurfaceView_one = (SurfaceView) findViewById(R.id.Sur_Player_one);
        Sur_Player_four_one = (SurfaceView) findViewById(R.id.Sur_Player_four_one);
        Sur_Player_four_two = (SurfaceView) findViewById(R.id.Sur_Player_four_two);
        Sur_Player_four_three = (SurfaceView) findViewById(R.id.Sur_Player_four_three);
        Sur_Player_four_four = (SurfaceView) findViewById(R.id.Sur_Player_four_four);

        Sur_Player_four_one_ll = (LinearLayout) findViewById(R.id.Sur_Player_four_one_ll);
        Sur_Player_four_two_ll = (LinearLayout) findViewById(R.id.Sur_Player_four_two_ll);
        Sur_Player_four_three_ll = (LinearLayout) findViewById(R.id.Sur_Player_four_three_ll);
        Sur_Player_four_four_ll = (LinearLayout) findViewById(R.id.Sur_Player_four_four_ll);
        flipChangView = (FlipChangView) findViewById(R.id.flipChangView);
        qualityCtrlTextView = (TextView) findViewById(R.id.qualityCtrlTextView);
        void_live_imageView = (ImageView) findViewById(R.id.void_live_imageView);
        cutCtrlImageView = (ImageView) findViewById(R.id.cutCtrlImageView);
        bofangCtrlImageView = (ImageView) findViewById(R.id.bofangCtrlImageView);
        fullScreenImageView = (ImageView) findViewById(R.id.fullScreenImageView);
        unfullScreenImageView = (ImageView) findViewById(R.id.unfullScreenImageView);
        video_operation_ll = (LinearLayout) findViewById(R.id.video_operation_ll);
        video_operation_full_ll = (LinearLayout) findViewById(R.id.video_operation_full_ll);
        unfull_linearlayout = (LinearLayout) findViewById(R.id.unfull_linearlayout);
        video_other_ll = (LinearLayout) findViewById(R.id.video_other_ll);
        video_ptz_iv = (ImageView) findViewById(R.id.video_ptz_iv);
        video_playback_iv = (ImageView) findViewById(R.id.video_playback_iv);

        timeSelectNLayout = (LinearLayout) findViewById(R.id.timeSelectNLayout);
        timeSelectTextViewN = (TextView) findViewById(R.id.timeSelectTextViewN);
        timeSpinnerLayout = findViewById(R.id.timeSpinnerLayout);

        video_playback_timeRulePressureView_ll = (LinearLayout) findViewById(R.id.video_playback_timeRulePressureView_ll);
        video_playback_timeRulePressureView = (TimeRulePressureView) findViewById(R.id.video_playback_timeRulePressureView);

        voide_device_list_gv = (ScrollGridView) findViewById(R.id.voide_device_list_gv);
        voide_device_list_ll = (LinearLayout) findViewById(R.id.voide_device_list_ll);

        playback_control_ll = (RelativeLayout) findViewById(R.id.playback_control_ll);
        huifang_scrollView = (ScrollView) findViewById(R.id.huifang_scrollView);

        qualityCtrlTextView_full = (TextView) findViewById(R.id.qualityCtrlTextView_full);

        bofangCtrlImageView_full = (ImageView) findViewById(R.id.bofangCtrlImageView_full);
        video_ptz_full = (ImageView) findViewById(R.id.video_ptz_full);
        cutCtrlImageView_full = (ImageView) findViewById(R.id.cutCtrlImageView_full);
        divice_monitor_full = (ImageView) findViewById(R.id.divice_monitor_full);

        icon_lattice_one_full = (ImageView) findViewById(R.id.icon_lattice_one_full);

        voide_device_list_ll.setVisibility(View.VISIBLE);

        // Lets surfaceCreated and surfaceDestroyed move the active live or playback handle onto
        // this surface as it comes and goes.
        m_osurfaceView.getHolder().addCallback(this);

        mImg_Capture = (ImageView) findViewById(R.id.activity_play_video_img);
        // Highlights cell 1 at start; chanMap is still empty here, so the changeSetStation call
        // inside it changes nothing.
        changeBackground();
        //手势滑动布局切换监听
        if (flipChangView instanceof FlipChangView) {
            // A left swipe moves to the next device and a right swipe to the previous one; both
            // are ignored in full-screen playback, and selectChan itself ignores swipes in grid
            // mode.
            flipChangView.setListener(new FlipChangView.GestureDirectionListener() {
                /**
                 * 手指滑动界面触发
                 *
                 * @param direction
                 */
                @Override
                public void gestureDirection(String direction) {
                    try {
                        if (direction.equals("left")) {
                            if (isPlayBackOrLive && isFullScreen) {
                                //回放全屏时不可以滑动
                                return;
                            }
                            selectChan(1);
                        } else if (direction.equals("right")) {
                            if (isPlayBackOrLive && isFullScreen) {
                                //回放全屏时不可以滑动
                                return;
                            }
                            selectChan(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }

        // These popups are built once and reused; the monitor popup is built again on each show.
        streamTypePopupWindow = new VideoCustomPopupWindow(this, "streamType");
        hsPopupWindow = new VideoCustomPopupWindow(this, "ptz");

        hsFullPopupWindow = new VideoCustomPopupWindow(this, "fullPtz");

        calendarPopupWindow = new VideoCustomPopupWindow(this, "calendar");
        //设备屏幕尺寸，
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //视频宽高比16：9
        if (dm.widthPixels > 0) {
            // Height is width / 16 * 9, and the +0.5 before the int cast rounds to the nearest
            // pixel.
            float videoWidth = dm.widthPixels;
            videoWidth = (videoWidth / 16) * 9;
            //+0.5 四舍五入
            defaultVideoWidth = dm.widthPixels;
            defaultVideoHeight = (int) (videoWidth + 0.5);
            // Existing layout params are edited in place, or new ones are made when the view has
            // none.
            ViewGroup.LayoutParams param = surPlayerLayout.getLayoutParams();
            if (param == null) {
                param = new ViewGroup.LayoutParams(defaultVideoWidth, defaultVideoHeight);
                surPlayerLayout.setLayoutParams(param);
            } else {
                param.width = defaultVideoWidth;
                param.height = defaultVideoHeight;
                surPlayerLayout.setLayoutParams(param);
            }
        }
        // The ruler reports a second of the day; it is joined to the date in timeSelectTextViewN
        // and either played back or, when later than now, the ruler is moved back to the current
        // time and nothing plays.
        video_playback_timeRulePressureView.setOnProgressListener(new TimeRulePressureView.OnProgressListener() {
            @Override
            public void onSelect(int second) {
                try {

                    String time_seconds = MyTimes.getDateTimeBySecond(second);
                    String dateTemp = timeSelectTextViewN.getText() + " " + time_seconds;
                    if (MyTimes.isTimeOutAndEqual(dateTemp, "yyyy-MM-dd HH:mm:ss", MyTimes.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss")) {
                        //时间大于当前时间
                        //重置时间
                        video_playback_timeRulePressureView.setProgress(MyTimes.secondsByDateTime(new Date()));

                    } else {
                        // Storing the time before playBackPreview matters because playBackPreview
                        // reads huifangSelectTime and falls back to live when it is null.
                        huifangSelectTime = dateTemp;
                        playBackPreview();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 给视图赋值
     */
    @Override
    public void onInitData() {
        // Shows the current device name, adds it to isPlayVideoList, fills the device list, marks
        // its channel as playing and sets the favourite icon from dealerData.
        super.onInitData();
        setData(stationLists.get(stationPosition).getDeviceName());
        deviceList_adapter = new DeviceList_Adapter(this, 0);
        deviceList_adapter.setList(stationLists);
        voide_device_list_gv.setAdapter(deviceList_adapter);
        adapterItemClickUpdateAdapter(ipChannum);
        if (dealerData.isCollection()) {
            rightImage.setImageResource(R.mipmap.icon_collection);
            isCollection = true;
        } else {
            rightImage.setImageResource(R.mipmap.icon_no_collection);
            isCollection = false;
        }
        rightImage.setVisibility(View.VISIBLE);
    }

    /**
     * 设置各种点击事件及其他
     */
    @Override
    public void onInitClick() {
        super.onInitClick();
        final int height = 106;//高度
        // Popups drop up by 106 dp, so they appear above the quality buttons rather than below
        // them.
        final int dy = MyApplication.dip2px(height);
        // The title back button does the same shutdown as the back key outside full screen: stop
        // streams, log out, clean up the SDK, finish.
        titleBarView.setListener(new TitleBarView_Listener() {
            @Override
            public void onClick(View view, TitleBarView_Tag tag) {
                if (tag == TitleBarView_Tag.left) {
                    stopVideoAll();

                    HKUtils.hKLoginOut(m_iLogID);
                    HKUtils.HKCleanup();
                    finish();
                }
            }
        });
        // Tapping the icon asks the server for the opposite of isCollection; the icon changes only
        // in the success callback.
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollection) {
                    setIsCollection(0, 1);
                } else {
                    setIsCollection(1, 1);
                }
            }
        });

        qualityCtrlTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (streamTypePopupWindow != null) {
                    streamTypePopupWindow.showAsDropDown(qualityCtrlTextView, 0, -dy);
                }
            }
        });
        qualityCtrlTextView_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (streamTypePopupWindow != null) {
                    streamTypePopupWindow.showAsDropDown(qualityCtrlTextView_full, 0, -dy);
                }
            }
        });

        // Leaving playback resets the controls, clears huifangSelectTime so later device switches
        // choose live, stops the playback handle and starts the single live preview before
        // isPlayBackOrLive is cleared.
        void_live_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换到直播界面
                if (isPlayBackOrLive) {
                    //各种按钮状态还原到原始状态
                    qualityCtrlTextView.setVisibility(View.VISIBLE);
                    void_live_imageView.setVisibility(View.GONE);
                    playback_control_ll.setVisibility(View.GONE);
                    voide_device_list_ll.setVisibility(View.VISIBLE);
                    qualityCtrlTextView.setVisibility(View.VISIBLE);
                    bofangCtrlImageView.setVisibility(View.GONE);
                    video_playback_iv.setVisibility(View.VISIBLE);

                    //停止回放
                    huifangSelectTime = null;
                    stopBackSinglePreview();
                    //切换到播放即时
                    startPrevView(1);
                    //回放状态还原
                    isPlayBackOrLive = false;
                }
            }
        });
        // Live snapshots use the login handle and the current channel; playback snapshots need an
        // open playback handle and a running (not halted) playback, otherwise a toast asks for
        // playback.
        cutCtrlImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPlayBackOrLive) {
                    HKUtils.captureJPEGPicture(m_iLogID, ipChannum);
                } else {
                    if (m_iPlaybackID != -1 && isVideoPlayOrStop) {
                        HKUtils.playBackCaptureFile(m_iPlaybackID);
                    } else {
                        showToast("截图失败，需在播放状态下!");
                    }
                }
            }
        });
        cutCtrlImageView_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPlayBackOrLive) {
                    HKUtils.captureJPEGPicture(m_iLogID, ipChannum);
                } else {
                    if (m_iPlaybackID != -1 && isVideoPlayOrStop) {
                        HKUtils.playBackCaptureFile(m_iPlaybackID);
                    } else {
                        showToast("截图失败，需在播放状态下!");
                    }
                }
            }
        });
        // Play and pause toggle: a running playback gets control code 3 and the play icon, a
        // halted one gets code 4 and the stop icon; the full-screen button below shares
        // isVideoPlayOrStop but updates only its own icon.
        bofangCtrlImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVideoPlayOrStop) {
                    bofangCtrlImageView.setImageResource(R.mipmap.btn_video_play);
                    operationPlayBack(3);
                    isVideoPlayOrStop = false;
                } else {
                    bofangCtrlImageView.setImageResource(R.mipmap.btn_stop_video_play);
                    operationPlayBack(4);
                    isVideoPlayOrStop = true;
                }
            }
        });
        bofangCtrlImageView_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVideoPlayOrStop) {
                    bofangCtrlImageView_full.setImageResource(R.mipmap.btn_video_play);
                    operationPlayBack(3);
                    isVideoPlayOrStop = false;
                } else {
                    bofangCtrlImageView_full.setImageResource(R.mipmap.btn_stop_video_play);
                    operationPlayBack(4);
                    isVideoPlayOrStop = true;
                }
            }
        });
        //视图切换到四个视图
        icon_lattice_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewFourShow();
            }
        });
        //视图切换到单个视图
        icon_lattice_one_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewOneShow();
            }
        });
        //视图切换到单个视图
        icon_lattice_one_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same list reset, channel mark and single live start as viewOneShow, but the view
                // visibilities are left unchanged.
                if (isPlayVideoList != null && isPlayVideoList.size() > 0) {
                    isPlayVideoList.clear();

                    isPlayVideoList.add(stationLists.get(stationPosition));
                }
                adapterItemClickUpdateAdapter(ipChannum);
                isLattice = false;
                startPrevView(1);
            }
        });
        /**
         * 四个窗口点击事件
         */
        Sur_Player_four_one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the cell first runs changeBackground, which copies that cell's device
                // from chanMap into the current fields, so a double tap opens that device in
                // single view. Taps at uptime 1000 and 1250 ms are 250 ms apart and open it; 1000
                // and 1400 ms do not.
                surplayerfourstation = 1;
                changeBackground();
                long currentTimeOne = SystemClock.uptimeMillis();
                if (currentTimeOne - lastClickTimeOne < CLICK_INTERVAL_TIME) {
                    viewOneShow();
                }
                lastClickTimeOne = currentTimeOne;
            }
        });
        Sur_Player_four_two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surplayerfourstation = 2;
                changeBackground();
                long currentTimeTwo = SystemClock.uptimeMillis();
                if (currentTimeTwo - lastClickTimeTwo < CLICK_INTERVAL_TIME) {
                    viewOneShow();
                }
                lastClickTimeTwo = currentTimeTwo;
            }
        });
        Sur_Player_four_three_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surplayerfourstation = 3;
                changeBackground();
                long currentTimeThree = SystemClock.uptimeMillis();
                if (currentTimeThree - lastClickTimeThree < CLICK_INTERVAL_TIME) {
                    viewOneShow();
                }
                lastClickTimeThree = currentTimeThree;
            }
        });
        Sur_Player_four_four_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surplayerfourstation = 4;
                changeBackground();
                long currentTimeFour = SystemClock.uptimeMillis();
                if (currentTimeFour - lastClickTimeFour < CLICK_INTERVAL_TIME) {
                    viewOneShow();
                }
                lastClickTimeFour = currentTimeFour;
            }
        });

        //点击展示云台控制按钮
        video_ptz_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The PTZ popup opens only for devices whose getBallCamera() is 1;
                // showHSPopupWindow picks the normal or full-screen popup from isFullScreen.
                if (stationLists.get(stationPosition).getBallCamera() == 1) {
                    showHSPopupWindow();
                }
            }
        });
        //点击展示云台控制按钮 全屏模式
        video_ptz_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (stationLists.get(stationPosition).getBallCamera() == 1) {
                    showHSPopupWindow();
                }
            }
        });

        //进入回放
        video_playback_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示回放界面
                playback_control_ll.setVisibility(View.VISIBLE);
                //隐藏列表界面
                voide_device_list_ll.setVisibility(View.GONE);
                huifang_scrollView.setVisibility(View.VISIBLE);

                qualityCtrlTextView.setVisibility(View.GONE);
                video_playback_iv.setVisibility(View.GONE);
                video_ptz_iv.setVisibility(View.GONE);
                bofangCtrlImageView.setVisibility(View.VISIBLE);
                void_live_imageView.setVisibility(View.VISIBLE);

                // Only the first entry into playback resets the time scale to now; the stream
                // keeps running until a time is picked on the scale.
                if (!isPlayBackOrLive) {
                    initTimeTimeSpinner();
                    isPlayBackOrLive = true;
                }
            }
        });
        //进入设备切换界面
        icon_device_list_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏时间控制样式
                playback_control_ll.setVisibility(View.GONE);
                //显示设备列表
                voide_device_list_ll.setVisibility(View.VISIBLE);
            }
        });

        fullScreenImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullScreenMode();
            }
        });
        unfullScreenImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFullScreenMode();
            }
        });
        device_name_full_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFullScreenMode();
            }
        });

        timeSelectNLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calendar popup drops below the device row.
                calendarPopupWindow.showAsDropDown(icon_device_ll);
            }
        });

        divice_monitor_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonitorPopupWindow();
            }
        });
        mImg_Capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Active only during the 3 seconds the receiver keeps imgPath set; the editor gets
                // the capture path, imgType and -1.
                if (!StringUtils.isNullOrEmpty(imgPath)) {
                    TourOrderImage_Data data = new TourOrderImage_Data();
                    data.setImagePath(imgPath);
                    IntentManage.getInstance().toEditImageActivity(data, imgType, -1);
                }
            }
        });
    }

    //视图切换到单个视图
    private void viewOneShow() {
        // Restores the single-view controls, hides the grid, cuts isPlayVideoList back to the
        // current device when it has entries, marks its channel, clears isLattice and starts one
        // live preview.
        video_other_ll.setVisibility(View.VISIBLE);
        video_operation_ll.setVisibility(View.VISIBLE);
        qualityCtrlTextView.setVisibility(View.VISIBLE);
        cutCtrlImageView.setVisibility(View.VISIBLE);
        icon_lattice_one_iv.setVisibility(View.GONE);
        flipChangView.setVisibility(View.VISIBLE);
        m_osurfaceView.setVisibility(View.VISIBLE);
        m_osurfaceView_one.setVisibility(View.VISIBLE);

        //隐藏四宫格
        Sur_Player_four_ll.setVisibility(View.GONE);
        Sur_Player_four_ll.setVisibility(View.GONE);
        Sur_Player_four_one.setVisibility(View.GONE);
        Sur_Player_four_two.setVisibility(View.GONE);
        Sur_Player_four_three.setVisibility(View.GONE);
        Sur_Player_four_four.setVisibility(View.GONE);
        // The list is only reset when it already has entries; an empty list stays empty.
        if (isPlayVideoList != null && isPlayVideoList.size() > 0) {
            isPlayVideoList.clear();

            isPlayVideoList.add(stationLists.get(stationPosition));
        }
        adapterItemClickUpdateAdapter(ipChannum);
        isLattice = false;
        startPrevView(1);
    }

    //视图切换到四个视图
    private void viewFourShow() {
        // Hides the single-view controls and shows the four grid surfaces; in playback mode the
        // playback handle is stopped and the device list is shown again.
        video_other_ll.setVisibility(View.GONE);
        qualityCtrlTextView.setVisibility(View.GONE);
        bofangCtrlImageView.setVisibility(View.GONE);
        cutCtrlImageView.setVisibility(View.GONE);
        icon_lattice_one_iv.setVisibility(View.VISIBLE);
        flipChangView.setVisibility(View.GONE);
        m_osurfaceView.setVisibility(View.GONE);
        m_osurfaceView_one.setVisibility(View.GONE);

        //显示四宫格
        Sur_Player_four_ll.setVisibility(View.VISIBLE);
        Sur_Player_four_one.setVisibility(View.VISIBLE);
        Sur_Player_four_two.setVisibility(View.VISIBLE);
        Sur_Player_four_three.setVisibility(View.VISIBLE);
        Sur_Player_four_four.setVisibility(View.VISIBLE);
        if (isPlayBackOrLive) {
            //回放状态转四宫格需要停止回放、退出设备切换界面
            stopBackSinglePreview();
            playback_control_ll.setVisibility(View.GONE);
            voide_device_list_ll.setVisibility(View.VISIBLE);
        }
        // playNum tells ChangeSingleSurFace how many views to remove on the next single-view
        // rebuild.
        playNum = isPlayVideoList.size();
        if (surFaceViewPlayerFourClick != -1) {
            surFaceViewPlayerFourClick = -1;
        }
        // The current device is placed in the selected cell, so the grid starts with at least that
        // cell mapped.
        chanMap.put(surplayerfourstation, stationLists.get(stationPosition));

        if (isFullScreen) {
            video_operation_full_ll.setVisibility(View.GONE);
            video_operation_ll.setVisibility(View.GONE);
        }
        // isLattice must be true before startPrevView(4) so the state matches the grid branch it
        // takes.
        isLattice = true;

        startPrevView(4);
    }

    //切换单个视图时切换视频
    private synchronized void selectChan(int type) {
        //0 切换到上一个   1 切换到下一个
        if (!isLattice) {
            // Type 0 goes to the previous device and type 1 to the next, wrapping at both ends;
            // with 5 devices, position 0 with type 0 becomes 4, and position 4 with type 1 becomes
            // 0.
            if (type == 0) {
                if (stationPosition == 0) {
                    stationPosition = stationLists.size() - 1;
                } else if (stationPosition > 0) {
                    stationPosition -= 1;
                } else {
                    stationPosition = 0;
                }
            } else if (type == 1) {
                if (stationPosition < stationLists.size() - 1) {
                    stationPosition += 1;
                } else {
                    stationPosition = 0;
                }
            }
            // Plays the new position in the current mode: live, or playback when a playback time
            // is set.
            playVideoByOperation(0);
        }
    }

    private void setData(String deviceName) {
        // Both name labels are kept equal so the portrait and full-screen bars show the same
        // device.
        device_name_tv.setText(deviceName);
        device_name_full_tv.setText(deviceName);

        isPlayVideoList.add(stationLists.get(stationPosition));

    }

    /**
     * 初始化时间轴
     */
    public synchronized void initTimeTimeSpinner() {
        // Resets the time scale and its midpoint to the current time of day and the date label to
        // today; finishing a scroll builds "date HH:mm:ss" from the scale and plays back from
        // there.
        if (timeSpinnerLayout != null) {
            //重置时间
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);


            TimeScaleView.TimePart timePart = new TimeScaleView.TimePart(0, 0, 0, hour, minute, second);
            timeSelectTextViewN.setText(MyTimes.dateToString(calendar.getTime(), "yyyy-MM-dd"));
            timeSpinnerLayout.setTimePart(timePart);
            timeSpinnerLayout.setLmidTimePart(timePart);
            timeSpinnerLayout.setScrollListener(new TimeScaleView.OnScrollListener() {
                @Override
                public void onScroll(int hour, int minute, int second) {

                }

                @Override
                public void onScrollFinish(int hour, int minute, int second) {
                    // The midpoint is moved to where the scroll ended before playback starts, so
                    // the scale keeps showing the chosen time.
                    timeSpinnerLayout.setLmidTimePart(new TimeScaleView.TimePart(0, 0, 0, hour, minute, second), false);
                    huifangSelectTime = timeSelectTextViewN.getText() + " " + timeSpinnerLayout.formatString(hour, minute, second);
                    playBackPreview();
                }
            });
        }
    }

    //全屏
    public void showFullScreenMode() {
        // Layout and stream changes run under the activity's monitor; any exception is only
        // printed.
        try {
            synchronized (getActivity()) {
                showFullScreen(true);
                showFullScreenModeOption();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFullScreenModeOption() {
        // Grid: force reverse landscape, mark an existing single view for rebuild and restart the
        // grid. Single view: "station" devices keep the orientation, rebuild their view and replay
        // live or playback; other devices turn to reverse landscape and keep their stream.
        if (isLattice) {
            if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
            //重置surfaceView        横屏
            if (singleSurfaceViewInit == 0) {
                singleSurfaceViewInit = 1;
            }
            startPrevView(4);
            enableAutoOrientation = true;
        } else {
            // Shows a toast reporting whether StringUtils.checkDeviceHasNavigationBar found a
            // navigation bar.
            if (StringUtils.checkDeviceHasNavigationBar(getActivity())) {
                showToast("有键");
            } else {
                showToast("无键");
            }
            // Setting singleSurfaceViewInit from 0 to 1 makes startPrevView or playBackPreview
            // rebuild the view with the full-screen layout instead of reusing the portrait one.
            if (devicePosition.equals("station")) {
                //判断是否有虚拟按键
                StringUtils.checkDeviceHasNavigationBar(getActivity());
                //重置surfaceView
                if (singleSurfaceViewInit == 0) {
                    singleSurfaceViewInit = 1;
                }
                if (isPlayBackOrLive) {
                    setVideoPlaybackTimeRulePressureView();
                    playBackPreview();
                } else {
                    startPrevView(1);
                }
            } else {
                // The stream keeps drawing into m_osurfaceView_one, so only the orientation, the
                // PTZ popup and the playback ruler change.
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
                if (stationLists.get(stationPosition).getBallCamera() == 1) {
                    showHSPopupWindow();
                }
                if (isPlayBackOrLive) {
                    setVideoPlaybackTimeRulePressureView();
                }
            }
        }
    }

    //退出全屏
    public void cancelFullScreenMode() {
        // Runs the layout change and then the stream change under the activity's monitor; any
        // exception is only printed.
        try {
            synchronized (getActivity()) {
                showFullScreen(false);
                cancelFullScreenModeOption();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出全屏时的操作
    public void cancelFullScreenModeOption() {
        // Forces portrait, then restores the stream for the current mode: "station" devices
        // rebuild or reuse their single view and replay, and the grid is restarted.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A view at state 0 was built for full screen, so its preview is stopped and the state set
        // to -1, which makes the next start remove it and build a portrait one.
        if (devicePosition.equals("station")) {
            //重置surfaceView     竖屏
            if (singleSurfaceViewInit == 0) {
                // The full-screen view is replaced below, so its preview is stopped first.
                stopMultiPreview();
                singleSurfaceViewInit = -1;
            }
            if (isPlayBackOrLive) {
                playBackPreview();
            } else {
                startPrevView(1);
            }
        }
        // Runs after the "station" branch, so in grid mode the grid is started again even if that
        // branch already started a stream.
        if (isLattice) {
            //重置surfaceView                对播放即时来说就是播放四宫格
            if (singleSurfaceViewInit == 0) {
                singleSurfaceViewInit = 1;
            }
            startPrevView(4);
            enableAutoOrientation = true;
        }
        // Moves the time scale midpoint back to the time playback started from, split into hour,
        // minute and second of the parsed time string.
        if (isPlayBackOrLive && huifangSelectTime != null) {
            //返回时间轴上次播放时间
            Calendar cal = Calendar.getInstance();
            cal.setTime(MyTimes.stringToDate(huifangSelectTime, "yyyy-MM-dd HH:mm:ss"));
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);
            timeSpinnerLayout.setLmidTimePart(new TimeScaleView.TimePart(0, 0, 0, hour, minute, second), false);
        }
    }


    public synchronized void showFullScreen(boolean fullScreen) {
        // Returns at once when the mode is unchanged, so repeated calls do not redo the layout;
        // isFullScreen is set before the dependent views are switched.
        if (isFullScreen == fullScreen) {
            return;
        }
        //视频控制器控制模式
        if (surPlayerLayout != null) {
            isFullScreen = fullScreen;
            showFullLayout(fullScreen);
            //播放器大小
            ViewGroup.LayoutParams param = surPlayerLayout.getLayoutParams();
            if (param == null) {
                if (fullScreen) {
                    param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    param = new ViewGroup.LayoutParams(defaultVideoWidth, defaultVideoHeight);
                }
                surPlayerLayout.setLayoutParams(param);
            } else {
                if (fullScreen) {
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    param.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    param.width = defaultVideoWidth;
                    param.height = defaultVideoHeight;
                }
                surPlayerLayout.setLayoutParams(param);
            }

            if (fullScreen) {
                unfull_linearlayout.setVisibility(View.VISIBLE);
                video_operation_full_ll.setVisibility(View.VISIBLE);

                //全屏隐藏跳转按钮
                video_other_ll.setVisibility(View.GONE);
                video_operation_ll.setVisibility(View.GONE);

                // In the grid the full-screen quality, snapshot and single-view buttons are
                // hidden; in single view the PTZ button follows the first entry of
                // isPlayVideoList, which must not be empty here, and playback shows the play
                // button and ruler instead of quality.
                if (isLattice) {
                    //全屏隐藏图片质量
                    qualityCtrlTextView_full.setVisibility(View.GONE);
                    //全屏隐藏截屏按钮
                    cutCtrlImageView_full.setVisibility(View.GONE);
                    //全屏隐藏四宫格切换按钮
                    icon_lattice_one_full.setVisibility(View.GONE);
                } else {
                    //全屏显示或者隐藏云台控制
                    if (isPlayVideoList.get(0).getBallCamera() == 1) {
                        video_ptz_full.setVisibility(View.VISIBLE);
                    } else {
                        video_ptz_full.setVisibility(View.GONE);
                    }
                    if (isPlayBackOrLive) {
                        //全屏回放时隐藏图片质量
                        qualityCtrlTextView_full.setVisibility(View.GONE);
                        bofangCtrlImageView_full.setVisibility(View.VISIBLE);
                        video_playback_timeRulePressureView_ll.setVisibility(View.VISIBLE);
                    } else {
                        //全屏直播时显示图片质量
                        qualityCtrlTextView_full.setVisibility(View.VISIBLE);
                        bofangCtrlImageView_full.setVisibility(View.GONE);
                        video_playback_timeRulePressureView_ll.setVisibility(View.GONE);
                    }
                }

                // The monitor button appears only for full-screen live single view.
                if (isPlayBackOrLive || isLattice) {
                    //全屏回放或者是四宫格时隐藏监控按钮
                    divice_monitor_full.setVisibility(View.GONE);
                } else {
                    divice_monitor_full.setVisibility(View.VISIBLE);
                }
                //全屏隐藏状态栏和导航栏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    // Sticky immersive mode hides the status and navigation bars and lets them
                    // reappear only briefly after a swipe.
                    surPlayerLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            } else {
                // Outside full screen, video_other_ll stays hidden in the grid and is shown in
                // single view.
                if (isLattice) {
                    video_other_ll.setVisibility(View.GONE);
                } else {
                    video_other_ll.setVisibility(View.VISIBLE);
                }

                unfull_linearlayout.setVisibility(View.GONE);

                video_playback_timeRulePressureView_ll.setVisibility(View.GONE);

                video_operation_full_ll.setVisibility(View.GONE);
                video_operation_ll.setVisibility(View.VISIBLE);
                //退出全屏恢复状态栏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    surPlayerLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }
    }

    /**
     * 全屏部分隐藏显示控件
     *
     * @param fullScreen
     */
    private synchronized void showFullLayout(boolean fullScreen) {
        // Title bar, device row and playback controls are switched together with the window's
        // full-screen flags.
        if (titleBarView != null) {
            titleBarView.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
        if (icon_device_ll != null) {
            icon_device_ll.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
        if (playback_control_ll != null) {
            playback_control_ll.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
        full(fullScreen);
    }

    //设置或取消全屏窗口标志
    private synchronized void full(boolean enable) {
        // FLAG_FULLSCREEN is set or cleared through the window attributes and
        // FLAG_LAYOUT_NO_LIMITS through add or clear, so both flags stay in step.
        if (enable) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 重力感应
     */
    private final void startListener() {
        // The listener is built once and enabled on each call; onStop disables it and sets it to
        // null, so a later call builds a new one.
        if (mOrientationListener == null) {
            // 重力感应
            mOrientationListener = new OrientationEventListener(getActivity()) {
                @Override
                public void onOrientationChanged(int rotation) {
                    // Negative readings, such as a device lying flat, are ignored. Readings from
                    // 31 to 329 degrees count as landscape and go to full screen; 0 to 30 and 330
                    // to 359 count as portrait; for example 90 enters full screen and 10 leaves
                    // it, and both are skipped in the grid.
                    if (rotation >= 0) {
                        if (rotation > 30 && rotation < 330) {
                            if (rotation < 230 && rotation > 310) {
                                return;
                            }
                            // 横屏播放
                            try {
                                enableAutoFullScreen = true;
                                if (enableAutoUnFullScreen && !isLattice) {
                                    showFullScreen(true);
                                    showFullScreenModeOption();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 竖屏播放
                            try {
                                enableAutoFullScreen = true;
                                if (enableAutoUnFullScreen && !isLattice) {
                                    showFullScreen(false);
                                    cancelFullScreenModeOption();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
        }
        mOrientationListener.enable();
    }

    /**
     * 显示云台控制弹窗
     */
    private void showHSPopupWindow() {
        // Full screen shows the PTZ popup over the right edge of the player; otherwise it drops
        // below the player.
        if (isFullScreen) {
            hsFullPopupWindow.showAtLocation(surPlayerLayout, Gravity.RIGHT, 0, 0);
        } else {
            //用于非全屏控制
            hsPopupWindow.showAsDropDown(surPlayerLayout);
        }
    }

    //显示监控设施
    private void showMonitorPopupWindow() {
        // A new popup is built on each show: on the right in the grid and for non-"station"
        // devices, and at the bottom with a 70 px offset for "station" devices.
        if (isLattice) {
            monitorPopupWindow = new VideoCustomPopupWindow((PlayVideoActivity) getActivity(), "monitor_right");
            monitorPopupWindow.showAtLocation(surPlayerLayout, Gravity.RIGHT, 0, 0);
        } else {
            if (devicePosition.equals("station")) {
                monitorPopupWindow = new VideoCustomPopupWindow((PlayVideoActivity) getActivity(), "monitor_bottom");
                monitorPopupWindow.showAtLocation(surPlayerLayout, Gravity.BOTTOM, 0, 70);
            } else {
                monitorPopupWindow = new VideoCustomPopupWindow((PlayVideoActivity) getActivity(), "monitor_right");
                monitorPopupWindow.showAtLocation(surPlayerLayout, Gravity.RIGHT, 0, 0);
            }
        }
    }


    /**
     * 切换标清、高清
     *
     * @param type 视频清晰度(0 高清 、 其他 标清)
     */
    public void setVideoStreamType(int type) {
        // Only 0 selects stream type 0; every other input selects 1, which is also the default.
        if (type == 0) {
            dwStreamTypeNew = 0;
        } else {
            dwStreamTypeNew = 1;
        }
        //全屏控制需要先设置屏幕方向再进行操作
        if (isFullScreen) {
            // In full screen the orientation is set before the restart: "station" devices go to
            // portrait with their view marked for rebuild, others to reverse landscape.
            if (devicePosition.equals("station")) {
                if (singleSurfaceViewInit == 0) {
                    singleSurfaceViewInit = 1;
                }
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
            // The restart makes startSinglePreview or PlaySurfaceView.startPreview read the new
            // dwStreamTypeNew; a running playback is not restarted.
            startPrevView(1);
        } else {
            startPrevView(1);
        }
        // Both labels show 高清 for type 0 and 标清 for type 1.
        qualityCtrlTextView.setText((dwStreamTypeNew == 0) ? "高清" : "标清");
        qualityCtrlTextView_full.setText((dwStreamTypeNew == 0) ? "高清" : "标清");
    }

    /**
     * 将时间轴设置为上一次回放的时间
     */
    private void setVideoPlaybackTimeRulePressureView() {
        //返回时间轴上次播放时间
        if (huifangSelectTime != null) {
            // The ruler is set from the stored playback start, or from the current time when none
            // was chosen.
            video_playback_timeRulePressureView.setProgress(MyTimes.secondsByDateTime(MyTimes.stringToDate(huifangSelectTime,
                    "yyyy-MM-dd HH:mm:ss")));
        } else {
            video_playback_timeRulePressureView.setProgress(MyTimes.secondsByDateTime(new Date()));
        }
    }

    /**
     * 初始化SDK 整个SDK的初始化工作;调用其他API的前提
     */
    private boolean initHKSdk() {
        // NET_DVR_Init must succeed before any other SDK call; onCreate finishes the activity on
        // false.
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
            return false;
        }
        //开启写日志到本地文件
        HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, "/mnt/sdcard/sdklog/", true);
        // Returns true even if the log setup call reports failure, since its result is not
        // checked.
        return true;
    }

    //下面三个方法是 surfaceview 变化的监听
    public void surfaceCreated(SurfaceHolder holder) {
        // 当SurfaceView被创建时调用,在这里设置surfaceview的数据显示格式
        m_osurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        Log.i(TAG, "surface is created");

        // With no live and no playback handle there is nothing to move onto the new surface.
        if (-1 == m_iPlayID && -1 == m_iPlaybackID) {
            return;
        }
        // playSurfaceView[0] receives the new holder in its m_hHolder field when it exists.
        if (playSurfaceView[0] != null) {
            playSurfaceView[0].m_hHolder = holder;
        }

        // A live handle takes priority; the playback handle is moved only when no live handle is
        // open, and a -1 result is only logged.
        if (true == holder.getSurface().isValid()) {
            if (m_iPlayID != -1) {
                if (-1 == HCNetSDK.getInstance().NET_DVR_RealPlaySurfaceChanged(m_iPlayID, 0, holder)) {
                    Log.e(TAG, "Player setVideoWindow failed!");
                }
            } else if (-1 == HCNetSDK.getInstance().NET_DVR_PlayBackSurfaceChanged(m_iPlaybackID, 0, holder)) {
                Log.e(TAG, "Player setVideoWindow failed!");
            }
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.i(TAG, "surface changed");
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "Player setVideoWindow release!");
        // Passing null in place of the holder detaches the open live or playback handle from the
        // surface being destroyed; live again takes priority.
        if (-1 == m_iPlayID && -1 == m_iPlaybackID) {
            return;
        }
        if (true == holder.getSurface().isValid()) {
            if (m_iPlayID != -1) {
                if (-1 == HCNetSDK.getInstance().NET_DVR_RealPlaySurfaceChanged(m_iPlayID, 0, null)) {
                    Log.e(TAG, "Player setVideoWindow failed!");
                }
            } else if (-1 == HCNetSDK.getInstance().NET_DVR_PlayBackSurfaceChanged(m_iPlaybackID, 0, null)) {
                Log.e(TAG, "Player setVideoWindow failed!");

            }
        }
    }

    // 保存播放id
    @Override
    protected void onSaveInstanceState(Bundle save) {
        // Only the live handle is saved; onRestoreInstanceState puts it back before the super
        // call.
        save.putInt("m_iPlayID", m_iPlayID);
        super.onSaveInstanceState(save);
        Log.i(TAG, "onSaveInstanceState" + m_iPlayID);
    }

    // 恢复播放id
    @Override
    protected void onRestoreInstanceState(Bundle save) {
        // getInt returns 0 when the key is missing, not -1.
        m_iPlayID = save.getInt("m_iPlayID");
        super.onRestoreInstanceState(save);
        Log.i(TAG, "onRestoreInstanceState" + m_iPlayID);
    }

    /**
     * 切换单个或四个 surfaceView
     *
     * @param Switch true 为单个surfaceView，false 为四个
     */
    @SuppressWarnings("deprecation")
    private void ChangeSingleSurFace(boolean Switch) {
        // Builds the PlaySurfaceView overlays, which are added over the content with
        // addContentView rather than placed in the layout file.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Once enableAutoOrientation is set, the PlaySurfaceView previews are stopped before any
        // view is removed.
        if (enableAutoOrientation) {
            stopMultiPreview();
        }
        //对播放即时来说
        if (Switch) {
            // Full screen removes the old single view when one exists and adds a new one at the
            // top left with layout mode 3 sized from the screen metrics.
            if (isFullScreen) {
                if (singleSurfaceViewInit != -1) {
                    //删除surfaceView
                    ViewGroup surfaceViewParent = (ViewGroup) playSurfaceView[0].getParent();
                    surfaceViewParent.removeView(playSurfaceView[0]);
                }

                //全屏 单宫格
                playSurfaceView[0] = new PlaySurfaceView(this);
                //第三个参数决定布局模式
                playSurfaceView[0].setParam(dm.widthPixels, dm.heightPixels, 3);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                this.addContentView(playSurfaceView[0], layoutParams);
                playSurfaceView[0].setVisibility(View.VISIBLE);
            } else {
                // Portrait removes the grid views counted in playNum, or else the single view,
                // then adds a new centred view with layout mode 2 and a 130 px top margin.
                if (singleSurfaceViewInit != -1 && playNum > 0) {
                    for (int i = 0; i < playNum; i++) {
                        //删除surfaceView
                        ViewGroup surfaceViewParent = (ViewGroup) playSurfaceView[i].getParent();
                        surfaceViewParent.removeView(playSurfaceView[i]);
                    }
                    playNum = 0;
                } else if (playSurfaceView[0] != null) {
                    //删除surfaceView
                    ViewGroup surfaceViewParent = (ViewGroup) playSurfaceView[0].getParent();
                    surfaceViewParent.removeView(playSurfaceView[0]);
                }

                //竖屏
                playSurfaceView[0] = new PlaySurfaceView(this);
                playSurfaceView[0].setParam(dm.widthPixels, dm.heightPixels, 2);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 130, 0, 0);
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                this.addContentView(playSurfaceView[0], layoutParams);
                playSurfaceView[0].setVisibility(View.VISIBLE);
            }

            //即时播放时延迟启动预览
            if (!isPlayBackOrLive) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Live preview starts 500 ms later on the new view with the current login,
                        // channel and stream type; in playback mode the caller starts the search
                        // instead.
                        playSurfaceView[0].startPreview(m_iLogID, ipChannum, dwStreamTypeNew);
                    }
                }, 500);
            }
        } else {
            //四个宫格
            for (int i = 0; i < 4; i++) {
                if (playSurfaceView[i] == null) {
                    playSurfaceView[i] = new PlaySurfaceView(this);
                    playSurfaceView[i].setParam(dm.widthPixels, dm.heightPixels, 0);
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.bottomMargin = playSurfaceView[i].getM_iHeight() - (i / 2) * playSurfaceView[i].getM_iHeight() + (dm.heightPixels - 820);
                    layoutParams1.leftMargin = (i % 2) * playSurfaceView[i].getM_iWidth();
                    layoutParams1.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    this.addContentView(playSurfaceView[i], layoutParams1);
                    playSurfaceView[i].setVisibility(View.INVISIBLE);
                } else if (isFullScreen) {
                    ViewGroup surfaceViewParent = (ViewGroup) playSurfaceView[i].getParent();
                    surfaceViewParent.removeView(playSurfaceView[i]);

                    playSurfaceView[i] = new PlaySurfaceView(this);
                    playSurfaceView[i].setParam(dm.widthPixels, dm.heightPixels, 1);
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.bottomMargin = playSurfaceView[i].getM_iHeight() - (i / 2) * playSurfaceView[i].getM_iHeight();
                    layoutParams1.leftMargin = (i % 2) * playSurfaceView[i].getM_iWidth();
                    layoutParams1.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    this.addContentView(playSurfaceView[i], layoutParams1);
                    playSurfaceView[i].setVisibility(View.INVISIBLE);
                } else {
                    ViewGroup surfaceViewParent = (ViewGroup) playSurfaceView[i].getParent();
                    surfaceViewParent.removeView(playSurfaceView[i]);

                    playSurfaceView[i] = new PlaySurfaceView(this);
                    playSurfaceView[i].setParam(dm.widthPixels, dm.heightPixels, 0);
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.bottomMargin = playSurfaceView[i].getM_iHeight() - (i / 2) * playSurfaceView[i].getM_iHeight() + (dm.heightPixels - 820);
                    Log.i(TAG, "topMargin:" + layoutParams1.topMargin);
                    layoutParams1.leftMargin = (i % 2) * playSurfaceView[i].getM_iWidth();
                    layoutParams1.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    this.addContentView(playSurfaceView[i], layoutParams1);
                    playSurfaceView[i].setVisibility(View.INVISIBLE);
                }
            }

            for (int i = 0; i < 4; i++) {
                playSurfaceView[i].setVisibility(View.VISIBLE);
            }
            /**
             * 四分模式时延迟播放
             */
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    prevwView(4);
                }
            }, 500);
        }
    }

    /**
     * 登录设备并开始播放
     */
    private void hkLogin() {
        // Logs in only once per login handle, then starts whatever mode is current: playback,
        // grid, or a single live preview delayed 500 ms.
        try {
            if (m_iLogID < 0) {
                // login on the device
                m_iLogID = loginDevice();

                // A failed login returns without starting playback; loginDevice has already
                // scheduled the activity's finish.
                if (m_iLogID < 0) {
                    Log.e(TAG, "This device logins failed!");
                    return;
                } else {
                    Log.i(TAG, "m_iLogID=" + m_iLogID);
                }
                // get instance of exception callback and set
                ExceptionCallBack oexceptionCbf = getExceptiongCbf();
                // The exception callback is set only after a login has succeeded; failures here
                // are logged and stop the start of playback.
                if (oexceptionCbf == null) {
                    Log.e(TAG, "ExceptionCallBack object is failed!");
                    return;
                }

                if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(oexceptionCbf)) {
                    Log.e(TAG, "NET_DVR_SetExceptionCallBack is failed!");
                    return;
                }
                Log.i(TAG, "Login sucess");
            }
            // Playback is chosen before the grid, so a playback state wins over isLattice.
            if (isPlayBackOrLive) {//回放
                playBackPreview();
            } else {
                if (isLattice) {//四宫格
                    Sur_Player_four_ll.setVisibility(View.VISIBLE);
                    startPrevView(4);
                } else {//单视图
                    //延迟等待surfaceView创建
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The 500 ms delay gives the surfaces time to be created before the
                            // preview is bound to them.
                            startPrevView(1);
                        }
                    }, 500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "HKLoginErr:" + e.toString());
        }
    }

    /**
     * 登录监控设备
     */
    private int loginDevice() {
        // Returns the login handle, or -1 on failure; on an SDK login failure a finish with a
        // message is also scheduled.
        int iLogID = -1;
        try {
            m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
            if (m_oNetDvrDeviceInfoV30 == null) {
                Log.e(TAG, "HKNetDvrDeviceInfoV30 new is failed!");
                return iLogID;
            }
            Log.e(TAG, "HKNetDvrDeviceInfoV30 login  deviceIp:" + deviceIp + "; devicePort:" + devicePort + "; deviceLoginName:" + deviceLoginName);
            // The login fills m_oNetDvrDeviceInfoV30 with the device's channel layout, read just
            // below.
            iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(deviceIp, devicePort, deviceLoginName, deviceLoginPassWord, m_oNetDvrDeviceInfoV30);
            if (iLogID < 0) {
                Log.e(TAG, "NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                activityFinish("设备登录失败，请联系管理员!");
                return -1;
            }
            if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
                m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
                m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
            } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
                m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
                // The high byte count is multiplied by 256 and added to the low count to form the
                // full IP channel count.
                m_iChanNum = m_oNetDvrDeviceInfoV30.byIPChanNum + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
            }
            Log.i(TAG, "NET_DVR_Login is Successful!");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "loginDeviceErr:" + e.toString());
        }
        return iLogID;
    }

    /**
     * 启动播放
     */
    private void startPrevView(int playNum) {
        // Single live view: stop the open live handle and any PlaySurfaceView preview first, then
        // start through the "station" view or straight on m_osurfaceView_one.
        if (playNum == 1) {//单个播放直播
            if (m_iPlayID != -1) {
                stopSinglePreview(); //停止一路播放
            }
            if (singleSurfaceViewInit != -1) {
                stopMultiPreview(); //停止多宫格
            }

            Sur_Player_four_ll.setVisibility(View.GONE);

            if (devicePosition.equals("station")) {
                // The view is built on the first start or after a rebuild mark; at state 0 the
                // existing view is reused and its preview restarted.
                if (singleSurfaceViewInit != 0) {
                    ChangeSingleSurFace(true);
                    singleSurfaceViewInit = 0;
                } else {
                    //再次启动播放时不需要重新new
                    playSurfaceView[0].startPreview(m_iLogID, ipChannum, dwStreamTypeNew);
                }

                m_osurfaceView.setVisibility(View.VISIBLE);
                m_osurfaceView_one.setVisibility(View.GONE);
                emptyview.setEmptyViewType(EmptyView_Tag.GONE);
            } else {
                m_osurfaceView.setVisibility(View.GONE);
                m_osurfaceView_one.setVisibility(View.VISIBLE);

                // m_iPlayID was cleared by stopSinglePreview above, so prevwView(1) takes its
                // start branch.
                if (prevwView(playNum)) {
                    Log.i(TAG, "PrveView sucess");
                }
                //用于再次播放不走到单surface清除代码中去
                if (singleSurfaceViewInit != -1) {
                    // A state of -1 is kept so the next "station" start still builds a new view.
                    singleSurfaceViewInit = 0;
                }
            }
        } else {//四个窗口播放
            // Grid: the single live handle and the "station" view are torn down first;
            // playSurfaceView[0] must exist while singleSurfaceViewInit is not -1.
            if (m_iPlayID != -1) {//单surface变四宫格
                stopSinglePreview(); //停止一路播放
            }
            if (singleSurfaceViewInit != -1) {
                singleSurfaceViewInit = -1;
                stopMultiPreview(); //停止多宫格
                // The single view is removed from its parent and the slot set to null, so the
                // state -1 and the array agree.
                ViewGroup surfaceViewParent = (ViewGroup) playSurfaceView[0].getParent();
                surfaceViewParent.removeView(playSurfaceView[0]);
                playSurfaceView[0] = null;
            }
            // Every mapped cell gets its own stream. Each start overwrites m_iPlayID, so the
            // handle of the cell started before is kept in m_iCellPlayIDs first; afterwards
            // m_iPlayID holds the handle of the last cell started, in HashMap iteration order.
            if (chanMap != null && chanMap.size() > 0) {
                playSurfaceChanged();
                for (Integer surFaceViewNumber : chanMap.keySet()) {
                    // A cell whose start fails leaves m_iPlayID negative, and that value is not
                    // saved for the next cell.
                    if (m_iPlayID != -1) {
                        m_iCellPlayIDs.add(m_iPlayID);
                    }
                    StationList stationList = chanMap.get(surFaceViewNumber);
                    startSinglePreview(surFaceViewNumber, stationList.getChannel(), stationList.getIsPlayVideo());
                }
            } else {
                //刷新当前选中的宫格
                playSurfaceChanged();
            }
            emptyview.setEmptyViewType(EmptyView_Tag.GONE);
        }
    }

    /**
     * 四宫格surfacesizechange
     */
    private void playSurfaceChanged() {
        // Hides and shows again the SurfaceView of the selected cell, 1 to 4; any other value does
        // nothing.
        switch (surplayerfourstation) {
            case 1:
                Sur_Player_four_one.setVisibility(View.GONE);
                Sur_Player_four_one.setVisibility(View.VISIBLE);
                break;
            case 2:
                Sur_Player_four_two.setVisibility(View.GONE);
                Sur_Player_four_two.setVisibility(View.VISIBLE);

                break;
            case 3:
                Sur_Player_four_three.setVisibility(View.GONE);
                Sur_Player_four_three.setVisibility(View.VISIBLE);
                break;
            case 4:
                Sur_Player_four_four.setVisibility(View.GONE);
                Sur_Player_four_four.setVisibility(View.VISIBLE);
                break;
        }
    }

    private boolean prevwView(int playNum) {
        try {
            // Hides the soft keyboard before starting or stopping a preview.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(m_osurfaceView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Nothing starts without a login handle.
            if (m_iLogID < 0) {
                Log.e(TAG, "please login on device first");
                return false;
            }
            // One window: start when no live handle is open, otherwise stop it. Several windows:
            // m_bMultiPlay decides between start and stop.
            if (1 == playNum) {
                if (m_iPlayID < 0) {
                    startSinglePreview(0, ipChannum, true);
                } else {
                    stopSinglePreview();
                }
            } else {
                if (!m_bMultiPlay) {
                    startMultiPreview();
                    m_bMultiPlay = true;
                } else {
                    stopMultiPreview();
                    m_bMultiPlay = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i(TAG, "prevwViewErr:" + ex.toString());
        }
        return false;
    }

    private void startSinglePreview(int playSurfacenumber, int lChannel, boolean allPlay) {
        try {
            // Builds a live request for one channel with the current stream type, TCP links and
            // bBlocked 0, and sends it to the window picked by playSurfacenumber.
            NET_DVR_PREVIEWINFO playInfo = new NET_DVR_PREVIEWINFO();
            playInfo.lChannel = lChannel;
            playInfo.dwStreamType = dwStreamTypeNew;
            playInfo.bBlocked = 0;
            playInfo.byProtoType = 0; // links setting 0:TCP 1:UDP
            //判断是播放单界面还是四个窗口 从而传入不同的holder
            if (playSurfacenumber == 0) {
                // Window 0 is the single surface; windows 1 to 4 are the grid cells and get a
                // holder only when allPlay is true or no list pick is pending.
                playInfo.hHwnd = m_osurfaceView_one.getHolder();
            } else if (playSurfacenumber == 1 && (allPlay || surFaceViewPlayerFourClick == -1)) {
                playInfo.hHwnd = Sur_Player_four_one.getHolder();
            } else if (playSurfacenumber == 2 && (allPlay || surFaceViewPlayerFourClick == -1)) {
                playInfo.hHwnd = Sur_Player_four_two.getHolder();
            } else if (playSurfacenumber == 3 && (allPlay || surFaceViewPlayerFourClick == -1)) {
                playInfo.hHwnd = Sur_Player_four_three.getHolder();
            } else if (playSurfacenumber == 4 && (allPlay || surFaceViewPlayerFourClick == -1)) {
                playInfo.hHwnd = Sur_Player_four_four.getHolder();
            }

            // The new handle replaces m_iPlayID; callers that start several cells save the
            // previous one first.
            m_iPlayID = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(m_iLogID, playInfo, null);

            // On failure the loading view stays and the SDK error code is logged.
            if (m_iPlayID < 0) {
                Log.e(TAG, "NET_DVR_RealPlay is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        emptyview.setEmptyViewType(EmptyView_Tag.GONE);
        Log.e(TAG, "startSinglePreview succ");
    }

    /**
     * 开始四个窗口播放
     */
    private void startMultiPreview() {
        // Cell i plays entry i of isPlayVideoList, so a PlaySurfaceView must exist for every index
        // of the list.
        if (isPlayVideoList != null && isPlayVideoList.size() > 0) {
            for (int i = 0; i < isPlayVideoList.size(); i++) {
                playSurfaceView[i].startPreview(m_iLogID, isPlayVideoList.get(i).getChannel(), dwStreamTypeNew);
            }
        }
        emptyview.setEmptyViewType(EmptyView_Tag.GONE);
    }

    /**
     * 回放播放
     */
    private void playBackPreview() {
        try {
            // Stops live streams and the previous playback, then builds a time range from
            // huifangSelectTime to now and searches for a recording before playing it; with no
            // time set it starts live instead.
            if (m_iLogID < 0) {
                Log.e(TAG, "please login on a device first");
                return;
            }
            // An open live handle is stopped; otherwise an existing "station" view's preview is
            // stopped.
            if (m_iPlayID >= 0) {
                stopSinglePreview(); //停止一路播放
            } else {
                if (singleSurfaceViewInit != -1) {
                    stopMultiPreview(); //停止多宫格
                }
            }
            //停止上一次的回放
            if (m_iPlaybackID >= 0) {
                stopBackSinglePreview();
            }
            //时间不为空才可播放
            if (huifangSelectTime != null) {

                // Start and end times are copied field by field into SDK time structs.
                NET_DVR_TIME struStartTime = new NET_DVR_TIME();
                NET_DVR_TIME struStopTime = new NET_DVR_TIME();
                Date start_dateTemp = MyTimes.stringToDate(huifangSelectTime, "yyyy-MM-dd HH:mm:ss");

                //开始时间
                Calendar start_calendar = Calendar.getInstance();
                start_calendar.setTime(start_dateTemp);
                struStartTime.dwYear = start_calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added: March is read as 2 and stored as 3.
                struStartTime.dwMonth = (start_calendar.get(Calendar.MONTH) + 1);
                struStartTime.dwDay = start_calendar.get(Calendar.DAY_OF_MONTH);
                struStartTime.dwHour = start_calendar.get(Calendar.HOUR_OF_DAY);
                struStartTime.dwMinute = start_calendar.get(Calendar.MINUTE);
                struStartTime.dwSecond = start_calendar.get(Calendar.SECOND);

                //结束时间
                Calendar end_calendar = Calendar.getInstance();
                end_calendar.setTime(new Date());
                struStopTime.dwYear = end_calendar.get(Calendar.YEAR);
                struStopTime.dwMonth = (end_calendar.get(Calendar.MONTH) + 1);
                struStopTime.dwDay = end_calendar.get(Calendar.DAY_OF_MONTH);
                struStopTime.dwHour = end_calendar.get(Calendar.HOUR_OF_DAY);
                struStopTime.dwMinute = end_calendar.get(Calendar.MINUTE);
                struStopTime.dwSecond = end_calendar.get(Calendar.SECOND);
                if (start_calendar != null && end_calendar != null) {
                    NET_DVR_VOD_PARA NetDvrVodPara = new NET_DVR_VOD_PARA();

                    NetDvrVodPara.struBeginTime = struStartTime;
                    NetDvrVodPara.struEndTime = struStopTime;
                    // Playback always asks for stream type 1, whatever the live quality setting
                    // is.
                    NetDvrVodPara.byStreamType = 1;

                    NetDvrVodPara.struIDInfo.dwChannel = ipChannum;

                    if (devicePosition.equals("station")) {
                        // A new "station" view needs time to create its surface, so the search
                        // waits 500 ms; an existing view is searched at once.
                        if (singleSurfaceViewInit != 0) {
                            ChangeSingleSurFace(true);
                            NetDvrVodPara.hWnd = playSurfaceView[0].getHolder().getSurface();
                            singleSurfaceViewInit = 0;

                            (new Handler()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    findHKVideoBackFile(NetDvrVodPara, struStartTime, struStopTime);
                                }
                            }, 500);
                        } else {
                            // The surface of the existing view is handed over as the playback
                            // window.
                            NetDvrVodPara.hWnd = playSurfaceView[0].getHolder().getSurface();
                            findHKVideoBackFile(NetDvrVodPara, struStartTime, struStopTime);
                        }

                        m_osurfaceView.setVisibility(View.VISIBLE);
                        m_osurfaceView_one.setVisibility(View.GONE);

                    } else {
                        m_osurfaceView.setVisibility(View.GONE);
                        m_osurfaceView_one.setVisibility(View.VISIBLE);
                        // Non-"station" devices play back straight into m_osurfaceView_one.
                        NetDvrVodPara.hWnd = m_osurfaceView_one.getHolder().getSurface();

                        if (singleSurfaceViewInit != -1) {
                            singleSurfaceViewInit = 0;
                        }
                        findHKVideoBackFile(NetDvrVodPara, struStartTime, struStopTime);
                    }
                }
            } else {
                //时间为空，播放即时
                startPrevView(1);
            }
            // The loading view is hidden even when no recording is found.
            emptyview.setEmptyViewType(EmptyView_Tag.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找指定时间段的录像文件，存在则开始回放
     *
     * @param NetDvrVodPara
     * @param struStartTime
     * @param struStopTime
     */
    private void findHKVideoBackFile(NET_DVR_VOD_PARA NetDvrVodPara, NET_DVR_TIME struStartTime, NET_DVR_TIME struStopTime) {
        try {
            //先查询指定时间的文件
            NET_DVR_FILECOND fileCond = new NET_DVR_FILECOND();
            // Searches the current channel from the chosen start to now, with file type 0 and lock
            // filter 0xFF as set here.
            fileCond.lChannel = ipChannum;
            fileCond.dwFileType = 0;
            fileCond.dwIsLocked = 0xFF;
            fileCond.struStartTime = struStartTime;
            fileCond.struStopTime = struStopTime;
            // A -1 search handle means the search could not start, so a toast reports that no
            // recording exists.
            int findHandleTemp = HCNetSDK.getInstance().NET_DVR_FindFile_V30(m_iLogID, fileCond);
            if (findHandleTemp != -1) {
                NET_DVR_FINDDATA_V30 netDVRFileData = new NET_DVR_FINDDATA_V30();
                int nextFileV30 = -1;
                // Polls with a 100 ms sleep on the calling thread for as long as the result code
                // is 1002, then reads the last filled record.
                do {
                    nextFileV30 = HCNetSDK.getInstance().NET_DVR_FindNextFile_V30(findHandleTemp, netDVRFileData);
                    //查找中时等待后重试
                    Loger.i(nextFileV30 + "  nextFileV30");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (nextFileV30 == 1002);
                // Plays only when the record found holds a file of non-zero size; the search
                // handle is closed in both cases.
                if (netDVRFileData.dwFileSize > 0) {
                    startPlayBack(NetDvrVodPara);
                } else {
                    ToastUtils.showNoticeToast("回放播放失败，录像文件不存在!", Gravity.CENTER, 0, 0);
                }
                HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandleTemp);
            } else {
                ToastUtils.showNoticeToast("回放播放失败，录像文件不存在!", Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayBack(NET_DVR_VOD_PARA NetDvrVodPara) {
        try {
            // The handle is kept in m_iPlaybackID for control, snapshot and stop; on failure it
            // stays negative and nothing else changes.
            m_iPlaybackID = HCNetSDK.getInstance().NET_DVR_PlayBackByTime_V40(m_iLogID, NetDvrVodPara);
            if (m_iPlaybackID < 0) {
                Log.e(TAG, "NET_DVR_PlayBackByTime_V40 is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                return;
            }
            // Control code 1 is sent right after the handle opens.
            operationPlayBack(1);
            // A new playback plays, even if the one before was paused.
            isVideoPlayOrStop = true;
            bofangCtrlImageView.setImageResource(R.mipmap.btn_stop_video_play);
            bofangCtrlImageView_full.setImageResource(R.mipmap.btn_stop_video_play);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type 回放控制命令
     */
    private void operationPlayBack(int type) {
        try {
            // Sends the control code only to an open playback handle; a failed call or a missing
            // handle is logged and nothing else happens.
            if (m_iPlaybackID >= 0) {
                if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(m_iPlaybackID, type, null, 0, null)) {
                    Log.e(TAG, "net sdk playback Control_V40 failed!Err:" + (HCNetSDK.getInstance().NET_DVR_GetLastError()));
                    return;
                }
            } else {
                Log.i(TAG, "NET_DVR_PlayBackControl_V40 failed, error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止回放
    private void stopBackSinglePreview() {
        try {
            // Without a login nothing is stopped and the handle is kept.
            if (m_iLogID < 0) {
                Log.e(TAG, "please login on a device first");
                return;
            }
            if (m_iPlaybackID >= 0) {
                // 停止回放录象
                if (!HCNetSDK.getInstance().NET_DVR_StopPlayBack(m_iPlaybackID)) {
                    Log.e(TAG, "net sdk stop playback failed");
                }
                // The handle is cleared even if the stop call fails, so later calls do not send it
                // again.
                m_iPlaybackID = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 停止多个播放
    private void stopMultiPreview() {
        // A "station" device with a built view stops only slot 0; otherwise one PlaySurfaceView
        // per entry of isPlayVideoList is stopped.
        if (devicePosition.equals("station") && singleSurfaceViewInit != -1) {
            //只有一个
            playSurfaceView[0].stopPreview();
        } else {
            //有四个
            for (int i = 0; i < isPlayVideoList.size(); i++) {
                playSurfaceView[i].stopPreview();
            }
        }
        Log.e(TAG, "stopMultiPreview succ");
        // m_iPlayID is set to -1 afterwards.
        m_iPlayID = -1;
    }

    // 停止单个播放
    private void stopSinglePreview() {
        // The grid's other cells are stopped with it.
        for (int cellPlayID : m_iCellPlayIDs) {
            HCNetSDK.getInstance().NET_DVR_StopRealPlay(cellPlayID);
        }
        m_iCellPlayIDs.clear();
        // The cell handles are stopped before this check, so they are released even when no last
        // handle is open.
        if (m_iPlayID < 0) {
            Log.e(TAG, "m_iPlayID < 0");
            return;
        }

        // 关闭声音
        if (HCNetSDKJNAInstance.getInstance().NET_DVR_CloseSound()) {
            Log.e(TAG, "NET_DVR_CloseSound Succ!");
        }

        // 停止实时播放
        if (!HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPlayID)) {
            Log.e(TAG, "StopRealPlay is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return;
        }
        Log.i(TAG, "NET_DVR_StopRealPlay succ");
        // Cleared only after a successful stop; a failed stop returns early and keeps the handle.
        m_iPlayID = -1;
    }

    /**
     * 返回异常监听
     */
    private ExceptionCallBack getExceptiongCbf() {
        // The callback only prints the exception type it receives.
        return new ExceptionCallBack() {
            @Override
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                System.out.println("recv exception, type:" + iType);
            }
        };
    }


    /**
     * 关闭视频播放
     *
     * @return
     */
    private boolean stopVideoAll() {
        //停止
        if (m_iPlaybackID > -1) {
            // Stops playback first, then live, then the "station" view's preview; the result is
            // true in every case.
            stopBackSinglePreview();
        }
        if (m_iPlayID > -1) {
            stopSinglePreview();
        }
        // A "station" device's own view plays its live preview without m_iPlayID.
        if (devicePosition.equals("station") && singleSurfaceViewInit != -1) {
            stopMultiPreview();
        }
        return true;
    }

    /**
     * Last PTZ command and verb that the device accepted; -1 in both fields means none is active.
     */
    VisualArroundState visualArroundState = new VisualArroundState();

    /**
     * 云台控制
     * 参数为 -1 时停止上一次的操作；重复同一操作时切换 verb
     *
     * @param PTZCommandType
     * @param verb
     */
    public synchronized VisualArroundState doVisualArround(int PTZCommandType, int verb) {
        // A -1 command or verb is a stop request: a last verb of 1 is just reset, otherwise verb 1
        // is sent for the last command and the state is reset only if that call succeeds.
        if (PTZCommandType == -1 || verb == -1) {
            //这种情况代表停止上次操作
            if (visualArroundState.pTZCommandType != -1 && visualArroundState.verb != -1) {
                if (visualArroundState.verb == 1) {
                    //上次已停止，重置标识
                    visualArroundState.pTZCommandType = -1;
                    visualArroundState.verb = -1;
                } else {
                    //发送停止命令，成功才重置标识
                    if (HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, ipChannum, visualArroundState.pTZCommandType, 1)) {
                        visualArroundState.pTZCommandType = -1;
                        visualArroundState.verb = -1;
                    }
                }
            }
        } else {
            //验证是否是切换操作的
            if (visualArroundState.pTZCommandType != -1 && visualArroundState.verb != -1) {
                //当现在的verb和之前一样，并且操作一样则切换verb
                if (visualArroundState.pTZCommandType == PTZCommandType && visualArroundState.verb == verb) {
                    // Repeating the last command with the same verb flips it: state (C, 0) and a
                    // call (C, 0) send (C, 1); a call with another command or verb is sent as
                    // given.
                    verb = verb == 1 ? 0 : 1;
                }
            }
            //执行云台控制接口
            if (HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, ipChannum, PTZCommandType, verb)) {
                // The state is recorded only when the device accepts the command, and the same
                // state object is returned on every call.
                visualArroundState.pTZCommandType = PTZCommandType;
                visualArroundState.verb = verb;
            }
        }
        return visualArroundState;
    }

    /**
     * 视觉环绕
     */
    public static class VisualArroundState {
        /**
         * Both fields start at -1, meaning no command is active.
         */
        int pTZCommandType = -1;
        int verb = -1;
    }


    public void setIsCollection(final int status, final int operationType) {
        // Builds the mark request from dealerData and the logged-in user's id, then posts it
        // through ApiUtils.
        SaveMark_body body = new SaveMark_body();
        //收藏状态 0：取消收藏 1：添加收藏
        body.setStatus(status);
        //操作类型：1：收藏，2：搜索
        body.setOperationType(operationType);
        body.setDealerCode(dealerData.getDealerCode());
        body.setDealerName(dealerData.getDealerName());
        body.setShortName(dealerData.getShortName());
        body.setUserId(getDBUserModel().getId());
        ApiUtils.getVideo().saveMark(body
                , new JsonCallback<RequestBean<Object>>(getActivity()) {
                    @Override
                    public void onSuccess(RequestBean<Object> bean, Call call, Response response) {
                        // A null response shows a failure toast; a success with operation type 1
                        // updates the icon and isCollection, and type 2 shows nothing.
                        if (response != null) {
                            if (status == 0 && operationType == 1) {
                                showToast("取消收藏该店成功！");
                                rightImage.setImageResource(R.mipmap.icon_no_collection);
                                isCollection = false;
                            } else if (status == 1 && operationType == 1) {
                                showToast("收藏该店成功！");
                                rightImage.setImageResource(R.mipmap.icon_collection);
                                isCollection = true;
                            }
                        } else {
                            showToast("操作失败！");
                        }
                    }
                });
    }

    /**
     * 设备列表中切换更新选中的视频
     *
     * @param stationPosition 设备列表中选中的位置
     */
    public void adapterItemClickUpdatePlayVideo(int stationPosition, boolean playVideo) {
        // Marks that the pick came from the list, which limits which grid cells get a holder in
        // startSinglePreview.
        surFaceViewPlayerFourClick = 1;
        emptyview.setEmptyViewType(EmptyView_Tag.loading);
        //更新选中的item的position
        this.stationPosition = stationPosition;
        // Grid: the picked device becomes the current one and goes into the selected cell, then
        // the whole grid restarts; with an empty isPlayVideoList the map is cleared instead.
        if (isLattice) {
            //四宫格
            if (isPlayVideoList != null && isPlayVideoList.size() > 0) {

                playNum = isPlayVideoList.size();
                ipChannum = stationLists.get(stationPosition).getChannel();
                devicePosition = stationLists.get(stationPosition).getPosition();
                device_name_tv.setText(stationLists.get(stationPosition).getDeviceName());
                device_name_full_tv.setText(stationLists.get(stationPosition).getDeviceName());
                chanMap.put(surplayerfourstation, stationLists.get(stationPosition));
            } else {
                chanMap.clear();
            }

            // Every mapped cell gets a new stream here, not only the one that changed.
            startPrevView(4);
        } else {
            //单个视图
            playVideoByOperation(1);
        }
    }

    //更新设备list状态，isPlayVideo = true (正在播放)
    public void adapterItemClickUpdateAdapter(int channel) {

        // Every entry with the matching channel is marked as playing and all others not, so two
        // entries sharing a channel are both marked.
        for (int i = 0; i < stationLists.size(); i++) {
            StationList modelTemp = stationLists.get(i);
            if (modelTemp.getChannel() != channel) {
                modelTemp.setPlayVideo(false);
            } else if (modelTemp.getChannel() == channel) {
                modelTemp.setPlayVideo(true);
            }
        }
        deviceList_adapter.notifyDataSetChanged();
    }

    private void playVideoByOperation(int actionUp) {

        // Copies the device at stationPosition into the labels, channel and position before any
        // stream call uses them.
        device_name_tv.setText(stationLists.get(stationPosition).getDeviceName());
        device_name_full_tv.setText(stationLists.get(stationPosition).getDeviceName());

        ipChannum = stationLists.get(stationPosition).getChannel();
        devicePosition = stationLists.get(stationPosition).getPosition();

        // In full screen the PTZ controls follow the new device, and orientation changes to
        // portrait for "station" devices and to reverse landscape for others, with the monitor
        // popup closed first.
        if (isFullScreen) {
            if (stationLists.get(stationPosition).getBallCamera() == 1) {
                //全屏显示云台
                video_ptz_full.setVisibility(View.VISIBLE);
                showHSPopupWindow();
            } else {
                video_ptz_full.setVisibility(View.GONE);
            }
            //车站是竖屏，非车站是横屏
            if (devicePosition.equals("station")) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (monitorPopupWindow != null) {
                        monitorPopupWindow.dismiss();
                    }

                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    if (monitorPopupWindow != null) {
                        monitorPopupWindow.dismiss();
                    }
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        } else {
            if (stationLists.get(stationPosition).getBallCamera() == 1) {
                video_ptz_iv.setVisibility(View.VISIBLE);

                showHSPopupWindow();
            } else {
                video_ptz_iv.setVisibility(View.GONE);
            }
        }
        // A built "station" view is set back to 0 so the next start reuses it.
        if (devicePosition.equals("station")) {
            if (singleSurfaceViewInit != -1) {
                singleSurfaceViewInit = 0;
            }
        }
        // Live plays only when playback mode is off and no playback time is set; otherwise
        // playback restarts on the new channel from huifangSelectTime.
        if (!isPlayBackOrLive && huifangSelectTime == null) {
            //不是回放
            startPrevView(1);
        } else {
            //是回放,或者回放时间不为空
            voide_device_list_ll.setVisibility(View.GONE);
            playback_control_ll.setVisibility(View.VISIBLE);
            //回放
            playBackPreview();
        }
        // The list marks the new channel as playing after the stream change.
        adapterItemClickUpdateAdapter(ipChannum);
    }

    //改变播放窗口背景色
    private void changeBackground() {
        //修改参数，让播放正确
        changeSetStation();
        // changeSetStation runs first so the labels and channel follow the selected cell; then
        // only that cell is blue and the other three gray.
        switch (surplayerfourstation
                ) {
            case 1:
                Sur_Player_four_one_ll.setBackgroundColor(getResources().getColor(R.color.blue));
                Sur_Player_four_two_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                Sur_Player_four_three_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                Sur_Player_four_four_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                break;
            case 2:
                Sur_Player_four_one_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                Sur_Player_four_two_ll.setBackgroundColor(getResources().getColor(R.color.blue));
                Sur_Player_four_three_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                Sur_Player_four_four_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                break;
            case 3:
                Sur_Player_four_one_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                Sur_Player_four_two_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                Sur_Player_four_three_ll.setBackgroundColor(getResources().getColor(R.color.blue));
                Sur_Player_four_four_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                break;
            case 4:
                Sur_Player_four_one_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                Sur_Player_four_two_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                Sur_Player_four_three_ll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                Sur_Player_four_four_ll.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
        }
    }

    /**
     * 更改当前宫格播放的channel 和 position
     */
    private void changeSetStation() {
        //点击时修改当前播放的station 位置，channel等信息
        if (chanMap != null && chanMap.size() > 0) {
            //这个key有值才可以，
            if (chanMap.get(surplayerfourstation) != null) {

                // Runs only when the selected cell has a device: copies its name, channel and
                // position, then points stationPosition at the last list entry with that channel,
                // so channels 3, 5, 3 with channel 3 give index 2.
                device_name_tv.setText(chanMap.get(surplayerfourstation).getDeviceName());
                device_name_full_tv.setText(chanMap.get(surplayerfourstation).getDeviceName());
                ipChannum = chanMap.get(surplayerfourstation).getChannel();
                devicePosition = chanMap.get(surplayerfourstation).getPosition();

                //同步stationPosition
                for (int i = 0; i < stationLists.size(); i++) {
                    if (ipChannum == stationLists.get(i).getChannel()) {
                        stationPosition = i;
                    }
                }

                adapterItemClickUpdateAdapter(ipChannum);
            }
        }
    }

    /**
     * Waits 3 seconds, then hides the loading view, shows the message and finishes.
     */
    private void activityFinish(final String text) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                emptyview.setEmptyViewType(EmptyView_Tag.GONE);
                ToastUtils.showNoticeToast(text, Gravity.CENTER, 0, 0);
                finish();
            }
        }, 3000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in full screen only leaves full screen; otherwise it stops streams, logs out,
        // cleans up the SDK and finishes. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                cancelFullScreenMode();
            } else {
                stopVideoAll();

                HKUtils.hKLoginOut(m_iLogID);
                HKUtils.HKCleanup();
                finish();
            }
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request EDIT_IMAGE is handled. Results TO_CREATE, TO_ADD and TO_FINISH append the
        // returned image. TO_CREATE then opens the tour screen, TO_FINISH returns the whole list,
        // and TO_ADD stays here. TO_SAVE returns one image with its position. data must be
        // non-null for all of these.
        if (requestCode == IntentManage_Tag.EDIT_IMAGE) {
            if (resultCode == IntentManage_Tag.EDIT_RESULT_TO_CREATE) {
                TourOrderImage_Data imageData = (TourOrderImage_Data) data.getSerializableExtra("IMG_DATA");
                dataList.add(imageData);
                // The tour screen gets the dealer code, short name and every image collected so
                // far, then this activity closes.
                IntentManage.getInstance().toFastTourActivity(dealerData.getDealerCode(), dealerData.getShortName(), null, dataList);
                finish();
            } else if (resultCode == IntentManage_Tag.EDIT_RESULT_TO_FINISH) {
                TourOrderImage_Data imageData = (TourOrderImage_Data) data.getSerializableExtra("IMG_DATA");
                dataList.add(imageData);
                Intent intent = new Intent();
                // The accumulated ArrayList is put in as a Serializable extra.
                intent.putExtra("IMG_DATA", (Serializable) dataList);
                setResult(IntentManage_Tag.EDIT_RESULT_TO_FINISH, intent);
                finish();
            } else if (resultCode == IntentManage_Tag.EDIT_RESULT_TO_ADD) {
                TourOrderImage_Data imageData = (TourOrderImage_Data) data.getSerializableExtra("IMG_DATA");
                dataList.add(imageData);
            } else if (resultCode == IntentManage_Tag.EDIT_RESULT_TO_SAVE) {
                TourOrderImage_Data imageData = (TourOrderImage_Data) data.getSerializableExtra("IMG_DATA");
                int position = data.getIntExtra("POSITION", -1);
                Intent intent = new Intent();
                intent.putExtra("IMG_DATA", imageData);
                intent.putExtra("POSITION", position);
                setResult(IntentManage_Tag.EDIT_RESULT_TO_SAVE, intent);
                finish();
            }

        }
    }

    /**
     * Receives capture results sent inside the app: stores the file path and, unless imgType is
     * -2, shows the image as a thumbnail for 3 seconds.
     */
    class CaptureBroadCastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the capture action is handled; other actions are ignored.
            if (intent.getAction().equals(Constants.CaptureBroadcast)) {
                imgPath = intent.getStringExtra("filePath");
                Loger.i("接收到的广播的数据：" + imgPath);
                if (mImg_Capture != null && imgType != -2) {
                    // The bitmap is loaded from the path on the main thread before it is shown.
                    final Bitmap b = ImageUtils.getLoacalBitmap(imgPath);
                    mImg_Capture.setImageBitmap(b);
                    mImg_Capture.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 3 seconds the thumbnail hides and imgPath is cleared, which
                            // ends the window in which tapping opens the editor.
                            mImg_Capture.setVisibility(View.GONE);
                            imgPath = null;
                        }
                    }, 3000);
                }
            }
        }
    }
}
