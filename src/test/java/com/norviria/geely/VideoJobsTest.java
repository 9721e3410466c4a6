package com.norviria.geely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.data.bean.api.video.Mark_data;
import com.app.data.bean.api.video.Search_data;
import com.app.data.bean.api.video.StationList;
import com.app.data.bean.body.UserId_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModelUtil;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PLAYBACK_INFO;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.NET_DVR_VOD_PARA;
import com.hikvision.netsdk.RealPlayCallBack;
import com.norviria.geely.activity.MainActivity;
import com.norviria.geely.activity.tour.order.FastTourActivity;
import com.norviria.geely.activity.video.SearchActivity;
import com.norviria.geely.activity.tour.EditImageActivity;
import com.norviria.geely.activity.video.act.PVActivity;
import com.norviria.geely.activity.video.act.PlayVideoActivity;
import com.norviria.geely.activity.video.act.RtspPlayActivity;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.pullToRefresh.PullToRefreshExpandableListView;
import com.norviria.geely.utils.HKUtils;
import com.norviria.geely.view.video.HSVisualController;
import com.norviria.geely.view.video.MyMonthView;
import com.norviria.geely.view.video.PlaySurfaceView;

import org.easydarwin.video.EasyPlayerClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The video jobs (J17-J23, J06, J08) from a login through the video tab. The cameras are the
 * HCNetSDK stand-in (stubs/com/hikvision) and the native library stand-in (stubs/native) that
 * HCNetSDKJNAInstance loads; the shadows below only note what the app asks of the device and
 * the RTSP player, and pass every call on to the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {VideoJobsTest.DeviceLog.class, VideoJobsTest.PlayerLog.class})
public class VideoJobsTest extends AppTest {

    /** Notes the device calls the tests check, then lets the HCNetSDK stand-in answer. */
    @Implements(HCNetSDK.class)
    public static class DeviceLog {
        static final List<String> calls = new ArrayList<>();
        /** The live handles started and not yet stopped. */
        static final Set<Integer> live = new HashSet<>();
        @RealObject
        private HCNetSDK device;

        private Device direct() {
            return reflector(Device.class, device);
        }

        @Implementation
        protected int NET_DVR_Login_V30(String ip, int port, String user, String password, NET_DVR_DEVICEINFO_V30 info) {
            calls.add("login " + ip + ":" + port + " " + user + "/" + password);
            return direct().NET_DVR_Login_V30(ip, port, user, password, info);
        }

        @Implementation
        protected int NET_DVR_RealPlay_V40(int userId, NET_DVR_PREVIEWINFO info, RealPlayCallBack callBack) {
            calls.add("play " + info.lChannel);
            int handle = direct().NET_DVR_RealPlay_V40(userId, info, callBack);
            live.add(handle);
            return handle;
        }

        @Implementation
        protected boolean NET_DVR_StopRealPlay(int handle) {
            calls.add("stop play");
            live.remove(handle);
            return direct().NET_DVR_StopRealPlay(handle);
        }

        @Implementation
        protected boolean NET_DVR_Logout_V30(int userId) {
            calls.add("logout");
            return direct().NET_DVR_Logout_V30(userId);
        }

        @Implementation
        protected boolean NET_DVR_PTZControl_Other(int userId, int channel, int command, int stop) {
            calls.add("ptz " + channel + " " + command + " " + stop);
            return direct().NET_DVR_PTZControl_Other(userId, channel, command, stop);
        }

        @Implementation
        protected int NET_DVR_PlayBackByTime_V40(int userId, NET_DVR_VOD_PARA para) {
            NET_DVR_TIME t = para.struBeginTime;
            calls.add(String.format("playback %d from %04d-%02d-%02d %02d:%02d", para.struIDInfo.dwChannel,
                    t.dwYear, t.dwMonth, t.dwDay, t.dwHour, t.dwMinute));
            return direct().NET_DVR_PlayBackByTime_V40(userId, para);
        }

        @Implementation
        protected boolean NET_DVR_PlayBackControl_V40(int handle, int command, byte[] in, int inLength, NET_DVR_PLAYBACK_INFO out) {
            calls.add("playback control " + command);
            return direct().NET_DVR_PlayBackControl_V40(handle, command, in, inLength, out);
        }

        @Implementation
        protected boolean NET_DVR_StopPlayBack(int handle) {
            calls.add("stop playback");
            return direct().NET_DVR_StopPlayBack(handle);
        }
    }

    @ForType(HCNetSDK.class)
    interface Device {
        @Direct
        int NET_DVR_Login_V30(String ip, int port, String user, String password, NET_DVR_DEVICEINFO_V30 info);

        @Direct
        int NET_DVR_RealPlay_V40(int userId, NET_DVR_PREVIEWINFO info, RealPlayCallBack callBack);

        @Direct
        boolean NET_DVR_StopRealPlay(int handle);

        @Direct
        boolean NET_DVR_Logout_V30(int userId);

        @Direct
        boolean NET_DVR_PTZControl_Other(int userId, int channel, int command, int stop);

        @Direct
        int NET_DVR_PlayBackByTime_V40(int userId, NET_DVR_VOD_PARA para);

        @Direct
        boolean NET_DVR_PlayBackControl_V40(int handle, int command, byte[] in, int inLength, NET_DVR_PLAYBACK_INFO out);

        @Direct
        boolean NET_DVR_StopPlayBack(int handle);
    }

    /** Notes the key and the streams the app hands the RTSP player stand-in. */
    @Implements(EasyPlayerClient.class)
    public static class PlayerLog {
        static final List<String> calls = new ArrayList<>();
        @RealObject
        private EasyPlayerClient player;

        @Implementation
        protected void __constructor__(Context context, String key, TextureView view, ResultReceiver receiver,
                                       EasyPlayerClient.I420DataCallback callback) {
            calls.add("key " + key);
            Shadow.invokeConstructor(EasyPlayerClient.class, player, ClassParameter.from(Context.class, context),
                    ClassParameter.from(String.class, key), ClassParameter.from(TextureView.class, view),
                    ClassParameter.from(ResultReceiver.class, receiver),
                    ClassParameter.from(EasyPlayerClient.I420DataCallback.class, callback));
        }

        @Implementation
        protected void play(String url) {
            calls.add("play " + url);
            reflector(Player.class, player).play(url);
        }

        @Implementation
        protected void startRecord(String path) {
            calls.add("record " + path);
            reflector(Player.class, player).startRecord(path);
        }

        @Implementation
        protected void stop() {
            calls.add("stop");
            reflector(Player.class, player).stop();
        }
    }

    @ForType(EasyPlayerClient.class)
    interface Player {
        @Direct
        void play(String url);

        @Direct
        void startRecord(String path);

        @Direct
        void stop();
    }

    /** The folder HKUtils saves snapshots into (kept in a static from its first use). */
    static File cameraFolder() throws Exception {
        Field folder = HKUtils.class.getDeclaredField("camerPaht");
        folder.setAccessible(true);
        return new File((String) folder.get(null));
    }

    @Before
    public void emptyCameraFolder() throws Exception {
        DeviceLog.calls.clear();
        DeviceLog.live.clear();
        PlayerLog.calls.clear();
        // A phone has its camera folder; Robolectric's external storage starts without one.
        File folder = cameraFolder();
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            file.delete();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in and opens the video tab; waits for its region list. */
    static MainActivity videoTab(String account) throws Exception {
        MainActivity main = MainTest.loginToMain(account);
        RadioGroup tabs = main.findViewById(R.id.main_tab_rg);
        ((RadioButton) tabs.getChildAt(1)).performClick();
        idle();
        View list = main.findViewById(R.id.video_expandableListView);
        waitUntil(() -> ((PullToRefreshExpandableListView) list).getRefreshableView().getExpandableListAdapter() != null);
        return main;
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(ExpandableListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (withText(row, text) != null) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** Taps the camera tile named {@code camera}. */
    static void tapCamera(View root, String camera) {
        View tile = withText(root, camera);
        while (tile.getId() != R.id.station_rv) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        idle();
    }

    /** In the video tab: opens the region and the dealer, then taps the camera tile. */
    static Intent openCamera(MainActivity main, String region, String dealer, String camera) {
        ExpandableListView regions = ((PullToRefreshExpandableListView) main.findViewById(R.id.video_expandableListView)).getRefreshableView();
        tapRow(regions, region);
        ExpandableListView dealers = main.findViewById(R.id.expand_group_item);
        tapRow(dealers, dealer);
        tapCamera(dealers, camera);
        return shadowOf(app()).getNextStartedActivity();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the play screen and lets it play: the login in onStart, the play 500 ms later, and
     * for a "station" camera its own surface view, whose surface the window system makes (here
     * the test) before the delayed preview waits for it.
     */
    static PlayVideoActivity play(Intent intent) {
        PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().windowFocusChanged(true).get();
        advance(500);
        createSurfaces(screen.getWindow().getDecorView());
        advance(500);
        return screen;
    }

    static void createSurfaces(View view) {
        if (view instanceof PlaySurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static Mark_data marks() {
        AtomicReference<Mark_data> result = new AtomicReference<>();
        ApiUtils.getVideo().getMarkList(new UserId_body().setUserId(DBUserModelUtil.getInstance().getLastLoginUserModel().getId()),
                new JsonCallback<RequestBean<Mark_data>>() {
                    @Override
                    public void onSuccess(RequestBean<Mark_data> bean, Call call, Response response) {
                        result.set(bean.getData());
                    }
                });
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    static List<String> codes(List<Search_data> marks) {
        List<String> codes = new ArrayList<>();
        for (Search_data mark : marks) {
            codes.add(mark.getDealerCode());
        }
        return codes;
    }

    // ------------------------------------------------------------------ jobs

    /** J17: the video tab lists the seeded regions, their dealers and cameras; an offline camera does not open. */
    @Test
    public void videoTabListsRegionsDealersAndCameras() throws Exception {
        MainActivity main = videoTab("checker");
        View content = main.findViewById(R.id.main_content);
        assertTrue(texts(content).contains("华东大区\n华北大区\n"));

        ExpandableListView regions = ((PullToRefreshExpandableListView) main.findViewById(R.id.video_expandableListView)).getRefreshableView();
        tapRow(regions, "华东大区");
        assertTrue(texts(content).contains("华东大区\n浦东店\n在线\n2\n离线\n1\n金桥店\n在线\n2\n离线\n0\n西湖店\n在线\n1\n离线\n1\n"));
        ExpandableListView dealers = main.findViewById(R.id.expand_group_item);
        tapRow(dealers, "浦东店");
        assertTrue(texts(content).contains("浦东店\n在线\n2\n离线\n1\n售后车间\n离线\n停车场\n展厅全景\n金桥店\n"));

        tapCamera(dealers, "停车场");
        assertEquals("当前设备离线，请联系管理员!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        tapCamera(dealers, "展厅全景");
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<StationList> cameras = (List<StationList>) play.getSerializableExtra("stationList");
        assertEquals("展厅全景", cameras.get(play.getIntExtra("position", -1)).getDeviceName());
    }

    /** J18: a tapped camera plays live from the device, the visit is recorded, and back stops it. */
    @Test
    public void tappedCameraPlaysLiveAndTheVisitIsRecorded() throws Exception {
        MainActivity main = videoTab("checker");
        PlayVideoActivity screen = play(openCamera(main, "华东大区", "西湖店", "客户休息区"));
        assertEquals(List.of("login 127.0.0.1:8000 admin/nvr-d003", "play 34"), DeviceLog.calls);
        assertEquals(View.GONE, screen.findViewById(R.id.emptyview_video).getVisibility());
        assertEquals("客户休息区", ((TextView) screen.findViewById(R.id.device_name_tv)).getText().toString());
        assertTrue(texts(screen.getWindow().getDecorView()).startsWith("西湖店\n"));
        waitUntil(() -> "D003".equals(codes(marks().getVisit()).get(0)));

        // back closes the sound (the native library), stops the play and logs out
        screen.getTitleBar().getLeftTextView().performClick();
        assertEquals(List.of("stop play", "logout"), DeviceLog.calls.subList(2, DeviceLog.calls.size()));
        assertTrue(screen.isFinishing());
    }

    /** Taps {@code button}, then lets the views it adds get their surfaces and their delayed previews start. */
    static void tapAndPlay(PlayVideoActivity screen, int button) {
        screen.findViewById(button).performClick();
        createSurfaces(screen.getWindow().getDecorView());
        advance(500);
    }

    /** J18: each live stream the screen replaces, of the grid's cells or of a camera's own view, is stopped; back stops the rest. */
    @Test
    public void replacedAndLeftLiveStreamsAreStopped() throws Exception {
        MainActivity main = videoTab("checker");
        PlayVideoActivity screen = play(openCamera(main, "华东大区", "浦东店", "展厅全景"));
        // the grid with both cameras, started again
        tapAndPlay(screen, R.id.icon_lattice_iv);
        screen.findViewById(R.id.Sur_Player_four_two_ll).performClick();
        withText(screen.findViewById(R.id.voide_device_list_gv), "售后车间").performClick();
        tapAndPlay(screen, R.id.icon_lattice_iv);
        assertEquals(List.of("play 33", "play 34"), DeviceLog.calls.subList(DeviceLog.calls.size() - 2, DeviceLog.calls.size()));
        assertEquals(2, DeviceLog.live.size());

        // the first cell's camera alone in its own view, into full screen and out
        screen.findViewById(R.id.Sur_Player_four_one_ll).performClick();
        tapAndPlay(screen, R.id.icon_lattice_one_iv);
        assertEquals(1, DeviceLog.live.size());
        tapAndPlay(screen, R.id.fullScreenImageView);
        tapAndPlay(screen, R.id.unfullScreenImageView);
        assertEquals(1, DeviceLog.live.size());

        screen.getTitleBar().getLeftTextView().performClick();
        assertEquals(Set.of(), DeviceLog.live);
    }

    /** J19: a dome camera shows its PTZ pad; holding an arrow turns the camera until released. */
    @Test
    public void domeCameraTurnsWhileAnArrowIsHeld() throws Exception {
        MainActivity main = videoTab("checker");
        PlayVideoActivity screen = play(openCamera(main, "华东大区", "金桥店", "交车区"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_ptz_iv).getVisibility());
        PopupWindow pad = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pad.isShowing());
        HSVisualController controller = pad.getContentView().findViewById(R.id.video_hsVisualController);
        View up = controller.findViewById(R.id.upImageView);
        int[] at = new int[2];
        int[] origin = new int[2];
        up.getLocationOnScreen(at);
        controller.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + up.getWidth() / 2f;
        float y = at[1] - origin[1] + up.getHeight() / 2f;
        DeviceLog.calls.clear();
        controller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(List.of("ptz 34 21 0", "ptz 34 21 1"), DeviceLog.calls);
    }

    /** The newest snapshot in the camera folder: the files are named after the time of capture. */
    static File newestSnapshot() throws Exception {
        File newest = null;
        for (File file : cameraFolder().listFiles()) {
            if (newest == null || file.getName().compareTo(newest.getName()) > 0) {
                newest = file;
            }
        }
        return newest;
    }

    /** J20: a live snapshot is saved as the device's JPEG, previewed for 3 s, and the preview opens the editor. */
    @Test
    public void liveSnapshotIsSavedPreviewedAndOpensTheEditor() throws Exception {
        MainActivity main = videoTab("checker");
        PlayVideoActivity screen = play(openCamera(main, "华东大区", "浦东店", "展厅全景"));
        screen.findViewById(R.id.cutCtrlImageView).performClick();
        idle();
        assertEquals("设备截图成功，请到系统相册查看！", ShadowToast.getTextOfLatestToast());
        File snapshot = newestSnapshot();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(snapshot.getPath(), size);
        assertEquals(352, size.outWidth);
        assertEquals(288, size.outHeight);
        // only the bytes the device filled: the file ends at the JPEG's end marker
        byte[] saved = Files.readAllBytes(snapshot.toPath());
        assertEquals(0xFF, saved[saved.length - 2] & 0xFF);
        assertEquals(0xD9, saved[saved.length - 1] & 0xFF);

        // the capture broadcast reaches the screen: a preview of the file, which opens the editor
        ImageView preview = screen.findViewById(R.id.activity_play_video_img);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(352, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        preview.performClick();
        Intent edit = shadowOf(app()).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(-1, edit.getIntExtra("IMG_TYPE", 0));
        assertEquals(snapshot.getPath(), ((TourOrderImage_Data) edit.getSerializableExtra("IMG_DATA")).getImagePath());

        advance(3000);
        assertEquals(View.GONE, preview.getVisibility());
        preview.performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Takes a snapshot, opens it from the preview and leaves the editor with the button {@code button}. */
    static void snapshotThroughEditor(PlayVideoActivity screen, int button) {
        screen.findViewById(R.id.cutCtrlImageView).performClick();
        idle();
        screen.findViewById(R.id.activity_play_video_img).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        edit.findViewById(button).performClick();
        shadowOf(screen).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        advance(3000);
    }

    /** J06: snapshots kept with 继续 and one taken with 巡店 open a fast tour of the dealer with all of them. */
    @Test
    public void snapshotsStartAFastTour() throws Exception {
        MainActivity main = videoTab("checker");
        PlayVideoActivity screen = play(openCamera(main, "华东大区", "浦东店", "展厅全景"));
        snapshotThroughEditor(screen, R.id.activity_edit_image_tour_continue_tv);
        String first = newestSnapshot().getPath();
        assertNull(shadowOf(app()).getNextStartedActivity());
        snapshotThroughEditor(screen, R.id.activity_edit_image_tour_tv);
        String second = newestSnapshot().getPath();

        Intent tour = shadowOf(app()).getNextStartedActivity();
        assertEquals(FastTourActivity.class.getName(), tour.getComponent().getClassName());
        assertEquals("D001", tour.getStringExtra("DEALER_CODE"));
        assertEquals("浦东店", tour.getStringExtra("DEALER_NAME"));
        @SuppressWarnings("unchecked")
        List<TourOrderImage_Data> images = (List<TourOrderImage_Data>) tour.getSerializableExtra("IMG_DATA");
        assertEquals(2, images.size());
        assertEquals(first, images.get(0).getImagePath());
        assertEquals(second, images.get(1).getImagePath());
        assertEquals(1, images.get(0).getImageType());
        assertEquals(1, images.get(1).getImageType());
        assertTrue(screen.isFinishing());
    }

    /** Taps day {@code day} of the month the calendar popup shows. */
    static void tapDay(View calendarPopup, java.util.Calendar shown, int day) {
        View month = ((ViewGroup) calendarPopup.findViewById(R.id.video_calendarview)).getChildAt(0);
        assertTrue(month instanceof MyMonthView);
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        java.util.Calendar first = (java.util.Calendar) shown.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7f;
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6f;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** J21: playback from a day of the calendar and a time on the ruler; pause, resume, capture, back to live; a future day is refused. */
    @Test
    public void recordedVideoPlaysFromThePickedDayAndTime() throws Exception {
        MainActivity main = videoTab("checker");
        PlayVideoActivity screen = play(openCamera(main, "华东大区", "浦东店", "售后车间"));
        screen.findViewById(R.id.video_playback_iv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playback_control_ll).getVisibility());

        screen.findViewById(R.id.timeSelectNLayout).performClick();
        idle();
        PopupWindow calendar = shadowOf(app()).getLatestPopupWindow();
        View popup = calendar.getContentView();
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.add(java.util.Calendar.MONTH, 1);
        popup.findViewById(R.id.video_cdv_right_rl).performClick();
        tapDay(popup, month, 15);
        assertTrue(calendar.isShowing());
        month.add(java.util.Calendar.MONTH, -2);
        popup.findViewById(R.id.video_cdv_left_rl).performClick();
        popup.findViewById(R.id.video_cdv_left_rl).performClick();
        tapDay(popup, month, 15);
        assertFalse(calendar.isShowing());

        // dragging the ruler an hour back plays the recording from then
        DeviceLog.calls.clear();
        View ruler = screen.findViewById(R.id.timeSpinnerLayout);
        float hour = 60 * 2 * screen.getResources().getDisplayMetrics().density;
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10 + hour, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10 + hour, 10, 0));
        assertEquals("stop play", DeviceLog.calls.get(0));
        assertTrue(DeviceLog.calls.get(1), DeviceLog.calls.get(1).startsWith(String.format("playback 34 from %04d-%02d-15 ",
                month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH) + 1)));
        assertEquals("playback control 1", DeviceLog.calls.get(2));

        // paused, a capture is refused; resumed, it is saved through the native library
        View pause = screen.findViewById(R.id.bofangCtrlImageView);
        pause.performClick();
        screen.findViewById(R.id.cutCtrlImageView).performClick();
        assertEquals("截图失败，需在播放状态下!", ShadowToast.getTextOfLatestToast());
        pause.performClick();
        assertEquals(List.of("playback control 3", "playback control 4"), DeviceLog.calls.subList(3, 5));
        screen.findViewById(R.id.cutCtrlImageView).performClick();
        idle();
        assertEquals("回放截图成功，请到系统相册查看！", ShadowToast.getTextOfLatestToast());
        Bitmap snapshot = BitmapFactory.decodeFile(newestSnapshot().getPath());
        assertEquals(352, snapshot.getWidth());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_play_video_img).getVisibility());

        screen.findViewById(R.id.void_live_imageView).performClick();
        assertEquals(List.of("stop playback", "play 34"), DeviceLog.calls.subList(5, 7));

        // months turned and a future day tapped (the popup stays) leave the day shown, which is played from
        screen.findViewById(R.id.video_playback_iv).performClick();
        screen.findViewById(R.id.timeSelectNLayout).performClick();
        idle();
        String day = ((TextView) screen.findViewById(R.id.timeSelectTextViewN)).getText().toString();
        month.add(java.util.Calendar.MONTH, 2);
        popup.findViewById(R.id.video_cdv_right_rl).performClick();
        popup.findViewById(R.id.video_cdv_right_rl).performClick();
        tapDay(popup, month, 15);
        assertTrue(calendar.isShowing());
        popup.findViewById(R.id.calendar_close_iv).performClick();
        assertEquals(day, ((TextView) screen.findViewById(R.id.timeSelectTextViewN)).getText().toString());
        DeviceLog.calls.clear();
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10 + hour, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10 + hour, 10, 0));
        assertTrue(DeviceLog.calls.toString(), DeviceLog.calls.get(1).startsWith("playback 34 from " + day + " "));
    }

    /** J22: the title star favourites the dealer on the server, and a second tap takes it back. */
    @Test
    public void starFavouritesAndUnfavouritesTheDealer() throws Exception {
        MainActivity main = videoTab("checker");
        PlayVideoActivity screen = play(openCamera(main, "华东大区", "浦东店", "售后车间"));
        ImageView star = screen.getTitleBar().getRightImage();
        star.performClick();
        waitUntil(() -> "收藏该店成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(codes(marks().getCollect()).contains("D001"));

        star.performClick();
        waitUntil(() -> "取消收藏该店成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(codes(marks().getCollect()).contains("D001"));
    }

    /** J23: the RTSP screen asks the player for the camera's stream with the code's key, which the player refuses; tapping another camera plays that one; the player stops while the screen is left. */
    @Test
    public void rtspScreenPlaysTheCameraStream() throws Exception {
        MainActivity main = videoTab("checker");
        Intent intent = openCamera(main, "华东大区", "浦东店", "展厅全景");
        ActivityController<RtspPlayActivity> controller = Robolectric.buildActivity(RtspPlayActivity.class,
                new Intent(intent).setClass(app(), RtspPlayActivity.class)).setup();
        Activity screen = controller.get();
        assertEquals(List.of("key YOUR_EASYPLAYER_KEY", "play rtsp://admin:nvr-d001@127.0.0.1:554/Streaming/Channels/0102"),
                PlayerLog.calls);

        // refused: no stream is shown and the screen stays loading
        advance(1000);
        assertNull(((TextureView) screen.findViewById(R.id.rtsp_textureView)).getBitmap());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyview_video).getVisibility());
        withText(screen.findViewById(R.id.rtsp_device_list_gv), "售后车间").performClick();
        controller.pause().stop().restart();
        String key = "key YOUR_EASYPLAYER_KEY";
        String second = "play rtsp://admin:nvr-d001@127.0.0.1:554/Streaming/Channels/0202";
        assertEquals(List.of("stop", key, second, "stop", key, second), PlayerLog.calls.subList(2, PlayerLog.calls.size()));
    }

    /** The device test screen logs out of the device and cleans up when it closes, also when it is made again on a rotation. */
    @Test
    public void deviceTestScreenLogsOutWhenClosed() throws Exception {
        MainTest.loginToMain("checker");
        ActivityController<PVActivity> screen = Robolectric.buildActivity(PVActivity.class).setup();
        screen.recreate();
        screen.pause().stop().destroy();
        String login = "login 192.168.0.79:8000 admin/YOUR_DEVICE_PASSWORD";
        assertEquals(List.of(login, "logout", login, "logout"), DeviceLog.calls);
    }

    /** J08: the video search finds a dealer by name and shows the visited and favourite dealers. */
    @Test
    public void searchFindsADealerByName() throws Exception {
        MainActivity main = videoTab("checker");
        IntentManage.getInstance().toSearchActivity(1);
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        View collect = search.findViewById(R.id.activity_search_collect_ll);
        waitUntil(() -> collect.getVisibility() == View.VISIBLE);
        assertTrue(texts(collect).contains("金桥店"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.activity_search_lately_ll).getVisibility());

        ((EditText) search.findViewById(R.id.activity_search_et)).setText("金桥");
        View suggestions = search.findViewById(R.id.activity_search_lv);
        waitUntil(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("上海金桥吉利4S店\n", texts(suggestions));
        withText(suggestions, "上海金桥吉利4S店").performClick();
        assertEquals(102, shadowOf(search).getResultCode());
        assertEquals("D002", shadowOf(search).getResultIntent().getStringExtra("ID"));
        assertEquals("金桥店", shadowOf(search).getResultIntent().getStringExtra("NAME"));
    }

    /** J08 (video page): the org-tree choice is returned and shown again on the next search. */
    @Test
    public void videoSearchRemembersTheOrgTreeChoice() throws Exception {
        MainActivity main = videoTab("checker");
        IntentManage.getInstance().toSearchActivity(1);
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        View tree = search.findViewById(R.id.activity_search_centent_ll);
        waitUntil(() -> withText(tree, "华东大区") != null);
        for (String level : new String[]{"华东大区", "上海中心区", "浦东区域"}) {
            withText(tree, level).performClick();
            idle();
        }
        assertEquals("华东大区|上海中心区|浦东区域", ((TextView) search.findViewById(R.id.activity_search_present_tv)).getText().toString());
        search.findViewById(R.id.activity_search_sure_tv).performClick();
        assertEquals("A010101", shadowOf(search).getResultIntent().getStringExtra("ID"));
        assertEquals("浦东区域", shadowOf(search).getResultIntent().getStringExtra("NAME"));

        IntentManage.getInstance().toSearchActivity(1);
        Activity again = Robolectric.buildActivity(SearchActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        TextView present = again.findViewById(R.id.activity_search_present_tv);
        waitUntil(() -> present.getText().length() > 0);
        assertEquals("华东大区|上海中心区|浦东区域", present.getText().toString());
    }
}
