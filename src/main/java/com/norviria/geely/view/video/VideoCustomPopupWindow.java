/*
 * Builds one of six popup windows for the video player activity, chosen by the type string: a
 * stream picker, two pan-tilt control pads, a date picker and two layouts of a device list. The
 * constructor runs initView, which inflates the layout and wires its listeners. It then runs
 * setPopupWindowView, which installs that view and sizes the window per type, so the two calls
 * must keep this order. User actions are forwarded to the PlayVideoActivity held in vContext,
 * through its stream-type and camera-movement methods and by writing to its time views. The device
 * lists read its stationLists.
 */
package com.norviria.geely.view.video;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.framework.utils.times.MyTimes;
import com.app.framework.widget.listView.ScrollListView;
import com.norviria.geely.R;
import com.norviria.geely.activity.video.act.PlayVideoActivity;
import com.norviria.geely.adapter.video.DeviceList_Adapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.Date;

/**
 * 视频自定义弹出框
 */
public class VideoCustomPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Set in initView and later handed to setContentView; a type matching no branch leaves it
     * null.
     */
    private View vPopupWindow; // 弹窗控件
    private PlayVideoActivity vContext;

    /**
     * Must be non-null, since every branch in both setup methods calls vType.equals on it.
     */
    private String vType; // 类型
    private TextView textView1, textView2; // 流
    /**
     * Only the controller matching the type is inflated; the other stays null.
     */
    private HSVisualController hsVisualController, hsFullVisualController; // 云台

    /**
     * Shared by both monitor types, built with the activity and the value 1, and filled from
     * vContext.stationLists.
     */
    private DeviceList_Adapter deviceList_adapter1;
    private ScrollView monitor_scrollView;
    private ScrollListView monitor_scrollListView;
    private ScrollGridView voide_device_list_full_gv;

    // 字段
    private CalendarView calendarView;
    private TextView video_cdv_year_tv;
    private RelativeLayout video_cdv_left_rl, video_cdv_right_rl;
    private ImageView calendar_close_iv;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param type    类型
     */
    public VideoCustomPopupWindow(PlayVideoActivity context, String type) {
        vContext = context;
        vType = type;
        initView();
        setPopupWindowView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(vContext);
        // 画质、视角切换
        if (vType.equals("streamType")) {
            // Both options route through onClick, which maps textView1 to stream type 0 and
            // textView2 to 1, then closes the popup.
            vPopupWindow = layoutInflater.inflate(R.layout.layout_menu_video_type, null);
            textView1 = vPopupWindow.findViewById(R.id.textView1);
            textView2 = vPopupWindow.findViewById(R.id.textView2);

            textView1.setOnClickListener(this);
            textView2.setOnClickListener(this);
        }

        // 普通云台
        else if (vType.equals("ptz")) {
            vPopupWindow = layoutInflater.inflate(R.layout.layout_video_huanshi, null);
            // The image-view listener handles the two extra buttons: pressing rightimageView31 or
            // rightimageView33 sends code 11 or 12 with 0, other ids send nothing, and any release
            // sends -1, -1.
            hsVisualController = vPopupWindow.findViewById(R.id.video_hsVisualController);

            // 设置视角旋转按钮
            hsVisualController.setImageViewTouchListener(new UILImageView.ViewTouchListener() {
                public void onTouchFinished(View view) {
                    if (view != null) {
                        vContext.doVisualArround(-1, -1);
                    }
                }

                public void onTouchBegin(View view) {
                    switch (view.getId()) {
                        case R.id.rightimageView31: {
                            vContext.doVisualArround(11, 0);
                            break;
                        }
                        case R.id.rightimageView33: {
                            vContext.doVisualArround(12, 0);
                            break;
                        }
                    }
                }
            });

            // Each of the eight arrow pads sends its own code with 0 when touched; releasing any
            // of them sends -1, -1, the same stop call the extra buttons use.
            hsVisualController.setViewTouchListener(new HSVisualController.ViewTouchListener() {
                @Override
                public void onTouchFinished(View view) {
                    if (view != null) {
                        vContext.doVisualArround(-1, -1);
                        return;
                    }
                }


                @Override
                public void onTouch(View view, int id) {

                    if (id == R.id.leftupImageView)
                        vContext.doVisualArround(25, 0);
                    else if (id == R.id.leftImageView)
                        vContext.doVisualArround(23, 0);
                    else if (id == R.id.leftdownImageView)
                        vContext.doVisualArround(27, 0);
                    else if (id == R.id.upImageView)
                        vContext.doVisualArround(21, 0);
                    else if (id == R.id.downImageView)
                        vContext.doVisualArround(22, 0);
                    else if (id == R.id.rightupImageView)
                        vContext.doVisualArround(26, 0);
                    else if (id == R.id.rightImageView)
                        vContext.doVisualArround(24, 0);
                    else if (id == R.id.rightdownImageView)
                        vContext.doVisualArround(28, 0);
                }
            });
        }
        // 全景云台
        else if (vType.equals("fullPtz")) {
            vPopupWindow = layoutInflater.inflate(R.layout.layout_video_huanshi, null);
            // Same layout and listeners as the ptz branch; only the window width set in
            // setPopupWindowView differs, 800 pixels against full width.
            hsFullVisualController = vPopupWindow.findViewById(R.id.video_hsVisualController);
            hsFullVisualController.setImageViewTouchListener(new UILImageView.ViewTouchListener() {
                @Override
                public void onTouchFinished(View view) {
                    if (view != null) {
                        vContext.doVisualArround(-1, -1);
                    }
                }

                @Override
                public void onTouchBegin(View view) {
                    switch (view.getId()) {
                        case R.id.rightimageView31: {
                            vContext.doVisualArround(11, 0);
                            break;
                        }
                        case R.id.rightimageView33: {
                            vContext.doVisualArround(12, 0);
                            break;
                        }
                    }
                }
            });
            hsFullVisualController.setViewTouchListener(new HSVisualController.ViewTouchListener() {
                @Override
                public void onTouchFinished(View view) {
                    if (view != null) {
                        vContext.doVisualArround(-1, -1);
                    }
                }


                @Override
                public void onTouch(View view, int id) {

                    if (id == R.id.leftupImageView)
                        vContext.doVisualArround(25, 0);
                    else if (id == R.id.leftImageView)
                        vContext.doVisualArround(23, 0);
                    else if (id == R.id.leftdownImageView)
                        vContext.doVisualArround(27, 0);
                    else if (id == R.id.upImageView)
                        vContext.doVisualArround(21, 0);
                    else if (id == R.id.downImageView)
                        vContext.doVisualArround(22, 0);
                    else if (id == R.id.rightupImageView)
                        vContext.doVisualArround(26, 0);
                    else if (id == R.id.rightImageView)
                        vContext.doVisualArround(24, 0);
                    else if (id == R.id.rightdownImageView)
                        vContext.doVisualArround(28, 0);
                }
            });

        }
        // 时间轴私有模块
        else if (vType.equals("calendar")) {
            vPopupWindow = layoutInflater.inflate(R.layout.layout_calendarview, null);
            calendarView = vPopupWindow.findViewById(R.id.video_calendarview);
            calendar_close_iv = vPopupWindow.findViewById(R.id.calendar_close_iv);
            video_cdv_left_rl = vPopupWindow.findViewById(R.id.video_cdv_left_rl);
            video_cdv_right_rl = vPopupWindow.findViewById(R.id.video_cdv_right_rl);
            video_cdv_year_tv = vPopupWindow.findViewById(R.id.video_cdv_year_tv);

            calendar_close_iv.setOnClickListener(this);
            video_cdv_left_rl.setOnClickListener(this);
            video_cdv_right_rl.setOnClickListener(this);
            // The title starts at the calendar's current year and month, written as year年month月.
            video_cdv_year_tv.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
            calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(Calendar calendar) {
                }

                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    // Only user taps can change the chosen date; other selections only update the
                    // title below.
                    if (isClick) {
                        java.util.Calendar rec = java.util.Calendar.getInstance();
                        // The library's month is 1-based and java.util.Calendar's is 0-based,
                        // hence the -1; the time is set to midnight of the chosen day.
                        rec.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay(), 0, 0, 0);

                        Date d = rec.getTime();
                        java.util.Calendar now = java.util.Calendar.getInstance();
                        Date nowDate = now.getTime();

                        // Midnight of today is already before now, so today and earlier days pass,
                        // while any future day is refused and the popup stays open.
                        if (d.compareTo(nowDate) <= 0) {
                            // Compares day by day through the Date year, month and date fields,
                            // ignoring the time of day.
                            if (d.getYear() < nowDate.getYear() || (d.getYear() == nowDate.getYear() && d.getMonth() < nowDate.getMonth()) || (
                                    d.getYear() == nowDate.getYear() && d.getMonth() == nowDate.getMonth() && d.getDate() < nowDate.getDate())) {
                                // A day before today gets the fixed part (0, 0, 0, 24, 0, 0).
                                TimeScaleView.TimePart tp = new TimeScaleView.TimePart(0, 0, 0, 24, 0, 0);
                                vContext.timeSpinnerLayout.setTimePart(tp);
                            } else {
                                // Today instead gets the current hour, minute and second in the
                                // last three places; picking today at 15:30:10 gives (0, 0, 0, 15,
                                // 30, 10).
                                TimeScaleView.TimePart tp = new TimeScaleView.TimePart(0, 0, 0, now.get(java.util.Calendar.HOUR_OF_DAY), now.get(
                                        java.util.Calendar.MINUTE), now.get(java.util.Calendar.SECOND));
                                vContext.timeSpinnerLayout.setTimePart(tp);
                            }

                            dismiss();
                            // The text is formatted from rec, so it shows the picked day as
                            // yyyy-MM-dd.
                            vContext.timeSelectTextViewN.setText(MyTimes.dateToString(rec.getTime(), "yyyy-MM-dd"));
                        }
                    }
                    // The month title follows every selection, including non-click and future
                    // ones; the date text above changes only with an accepted day.
                    video_cdv_year_tv.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
                }
            });
        }
        // 监控导航
        else if (vType.equals("monitor_right")) {

            vPopupWindow = layoutInflater.inflate(R.layout.layout_monitor, null);
            monitor_scrollView = vPopupWindow.findViewById(R.id.monitor_scrollView);
            monitor_scrollListView = vPopupWindow.findViewById(R.id.monitor_scrollListView);
            voide_device_list_full_gv = vPopupWindow.findViewById(R.id.voide_device_list_full_gv);

            // Flag 0 shows the scrolling list and hides the grid.
            showMonitor(0);
            monitor_scrollListView.setParentScrollView(monitor_scrollView);
            monitor_scrollListView.setMaxHeight(1080);

            // Unlike monitor_bottom, this type gives the adapter to the list, not the grid.
            deviceList_adapter1 = new DeviceList_Adapter(vContext, 1);
            deviceList_adapter1.setList(vContext.stationLists);
            monitor_scrollListView.setAdapter(deviceList_adapter1);
        }
        // 监控导航
        else if (vType.equals("monitor_bottom")) {
            vPopupWindow = layoutInflater.inflate(R.layout.layout_monitor, null);
            monitor_scrollView = vPopupWindow.findViewById(R.id.monitor_scrollView);
            monitor_scrollListView = vPopupWindow.findViewById(R.id.monitor_scrollListView);
            voide_device_list_full_gv = vPopupWindow.findViewById(R.id.voide_device_list_full_gv);

            // Flag 1 shows the grid instead; here the grid gets the adapter and the hidden list
            // stays empty.
            showMonitor(1);
            deviceList_adapter1 = new DeviceList_Adapter(vContext, 1);
            deviceList_adapter1.setList(vContext.stationLists);
            voide_device_list_full_gv.setAdapter(deviceList_adapter1);
        }
    }

    /**
     * 设置弹窗控件
     */
    private void setPopupWindowView() {
        // Needs the view inflated by initView, which is why the constructor calls this second.
        setContentView(vPopupWindow); // 设置弹出窗口的内容
        // Focusable plus outside-touchable together with a background drawable lets a tap outside
        // close the window.
        setFocusable(true);
        setOutsideTouchable(true); // 点击其它区域消失
        setBackgroundDrawable(vContext.getResources().getDrawable(R.color.transparent));
        update(); // 刷新状态
        // 画质、视角切换
        if (vType.equals("streamType")) {
            setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
            setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // 云台
        else if (vType.equals("ptz")) {
            setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // 云台
        else if (vType.equals("fullPtz")) {
            // Fixed widths here and for monitor_right are in pixels; the other types use layout
            // constants.
            setWidth(800);
            setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // 时间轴私有模块
        else if (vType.equals("calendar")) {
            setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // 监控导航
        else if (vType.equals("monitor_right")) {
            setWidth(500);
            setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // 监控导航
        else if (vType.equals("monitor_bottom")) {
            setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
            setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the stream picker and the calendar; only views of the inflated
        // type exist and carry this listener, so only their cases can arrive.
        switch (v.getId()) {
            // 切换流
            case R.id.textView1:
                vContext.setVideoStreamType(0);
                dismiss();
                break;

            case R.id.textView2:
                vContext.setVideoStreamType(1);
                dismiss();
                break;

            // 时间轴私有模块
            case R.id.calendar_close_iv:
                dismiss();
                break;

            case R.id.video_cdv_left_rl:
                // The arrows page the calendar one step back or forward with animation, without
                // selecting a day.
                calendarView.scrollToPre(true);
                break;

            case R.id.video_cdv_right_rl:
                calendarView.scrollToNext(true);
                break;
        }
    }

    /**
     * 设置监控渲染形式
     *
     * @param flag 判断显示类型
     */
    private void showMonitor(int flag) {
        // Values other than 0 and 1 leave both visibilities as they are.
        if (flag == 0) {
            monitor_scrollView.setVisibility(View.VISIBLE);
            voide_device_list_full_gv.setVisibility(View.GONE);

        } else if (flag == 1) {
            monitor_scrollView.setVisibility(View.GONE);
            voide_device_list_full_gv.setVisibility(View.VISIBLE);
        }
    }
}
