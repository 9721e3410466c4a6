/*
 * Draws each day cell of the calendar library's month view as plain text, with no scheme marks and
 * no selection highlight, since onDrawSelected returns false. The paint for each day number
 * depends on whether the day is today, whether it falls in the shown month, and what
 * MyTimes.isTimeOut returns for that date formatted as yyyy-MM-dd.
 */
package com.norviria.geely.view.video;

import android.content.Context;
import android.graphics.Canvas;

import com.app.framework.utils.times.MyTimes;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.util.Date;

public class MyMonthView extends MonthView {

    private Context mContext;

    public MyMonthView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The day number is centred horizontally in the cell, using the text baseline offset
        // supplied by the parent view.
        float cY = y + mTextBaseLine;
        int cX = x + mItemWidth / 2;
        int itemHeight = mItemHeight / 2;

        //日历不能获取今天之后的时间
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // The library's month is 1-based while java.util.Calendar's is 0-based, hence the minus
        // one. For example, month 3 day 15 sets March 15 of that year.
        cal.set(calendar.getYear(), calendar.getMonth()-1, calendar.getDay());
        Date calDate = cal.getTime();
        String calTimeDate = MyTimes.dateToString(calDate, "yyyy-MM-dd");
        boolean isNotFuture = MyTimes.isTimeOut(calTimeDate
                , "yyyy-MM-dd");

        // Today always uses the current-day paint. Other days use the other-month paint when
        // isNotFuture is false; otherwise they use the current-month paint only inside the shown
        // month.
        if (calendar.isCurrentDay()) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cX,
                    cY,
                    mCurDayTextPaint);
        } else {
            if(!isNotFuture){
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cX,
                    cY,
                    mOtherMonthTextPaint);
            }else{
                canvas.drawText(String.valueOf(calendar.getDay()),
                        cX,
                        cY,
                        calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            }
        }
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return false;
    }
}
