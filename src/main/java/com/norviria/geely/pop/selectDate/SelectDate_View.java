/*
 * Month calendar view for choosing one date. A header shows the year and month, arrows page back
 * and forward, and a clicked day is reported to the Date_Listener only if it is not later than
 * now. Background and close taps become bg and cancel tags for the owning popup.
 */
package com.norviria.geely.pop.selectDate;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.widget.popwindows.selectPicture.SelectPicture_ListenerTag;
import com.norviria.geely.R;
import com.norviria.geely.pop.selectpic.SelectPicture_Data;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class SelectDate_View extends AbsView<SelectPicture_ListenerTag, SelectPicture_Data>{

    public LinearLayout mLayout_bg;
    private ImageView mCalendar_close;
    private CalendarView calendarView;
    private TextView mTv_date;
    private RelativeLayout mRl_left;
    private RelativeLayout mRl_right;
    private Calendar calendar;
    private Date_Listener listener;

    public SelectDate_View(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.layout_select_date;
    }

    @Override
    protected void onInitView() {
        mLayout_bg = (LinearLayout) findViewByIdOnClick(R.id.layout_select_date_layout_bg);
        // semi-transparent black background
        mLayout_bg.setBackgroundColor(0x7F000000);

        calendarView = (CalendarView) findViewByIdOnClick(R.id.select_date_calendarview);

        mCalendar_close = (ImageView) findViewByIdOnClick(R.id.select_date_close_iv);
        mRl_left = (RelativeLayout) findViewByIdOnClick(R.id.select_date_left_rl);
        mRl_right = (RelativeLayout) findViewByIdOnClick(R.id.select_date_right_rl);

        mTv_date = (TextView) findViewByIdOnClick(R.id.select_date_tv);

        onFormatView();
    }


    @Override
    public void onFormatView() {
        // Shows the calendar's current year and month at first layout; onCalendarSelect then keeps
        // the header in step with the selection.
        mTv_date.setText(calendarView.getCurYear()+"年"+calendarView.getCurMonth()+"月");
    }

    @Override
    protected void onClickView() {

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                if(isClick){//点击
                    java.util.Calendar selectedDay = java.util.Calendar.getInstance();
                    // The library's month is 1-based while java.util.Calendar's is 0-based, so a
                    // calendar month of 3 becomes index 2; the time is set to midnight, but the
                    // milliseconds keep their value from getInstance.
                    selectedDay.set(calendar.getYear(),calendar.getMonth() - 1,calendar.getDay(),0,0,0);
                    // Midnight of today is before now, so today qualifies and any later day is
                    // ignored without feedback.
                    if(selectedDay.getTime().compareTo(java.util.Calendar.getInstance().getTime()) <= 0){//时间不晚于当前时间
                        if(listener != null)
                            listener.getDate(calendar.toString());
                    }
                }
                // Runs for clicked and non-clicked selections alike, so the header also follows
                // selections the listener never hears about.
                mTv_date.setText(calendar.getYear()+"年"+calendar.getMonth()+"月");
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_select_date_layout_bg) {//背景
            onTagClick(SelectPicture_ListenerTag.bg);
        } else if (id == R.id.select_date_close_iv) {//关闭
            onTagClick(SelectPicture_ListenerTag.cancel);
        } else if(id == R.id.select_date_left_rl){
            // The arrows page the calendar backward and forward.
            calendarView.scrollToPre(true);
        }else if(id == R.id.select_date_right_rl){
            calendarView.scrollToNext(true);
        }
    }

    public void setDateListener(Date_Listener listener){
        this.listener = listener;
    }

}
