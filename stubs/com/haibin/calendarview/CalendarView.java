/*
 * Stand-in for haibin CalendarView 3.x (com.haibin.calendarview), written for this project from
 * its callers: only the members the project (and the stand-in calendar) use.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A month calendar: a week bar (日 to 六) over the MonthView grid of the shown month, today's
 * month first with today selected. The grid is the MonthView class the layout names in its
 * {@code month_view} attribute (any namespace, created through its (Context) constructor), or a
 * plain one. Tapping a day selects it (a day of the next or previous month also turns to that
 * month) and reports it with isClick true; scrollToPre/scrollToNext turn one month and select its
 * first day, or today in today's month, reported with isClick false. No date range is set, so
 * no day is out of range.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final MonthView mMonthView;
    private final Paint mWeekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mWeekBarHeight;
    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    private int mShowYear;
    private int mShowMonth;
    private Calendar mSelected;
    private OnCalendarSelectListener mSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurYear = now.get(java.util.Calendar.YEAR);
        mCurMonth = now.get(java.util.Calendar.MONTH) + 1;
        mCurDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        mShowYear = mCurYear;
        mShowMonth = mCurMonth;
        mSelected = day(mCurYear, mCurMonth, mCurDay);

        float density = context.getResources().getDisplayMetrics().density;
        mWeekBarHeight = (int) (40 * density);
        mWeekPaint.setTextAlign(Paint.Align.CENTER);
        mWeekPaint.setColor(Color.DKGRAY);
        mWeekPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));

        mMonthView = createMonthView(context, monthViewClassName(attrs));
        mMonthView.mParent = this;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = mWeekBarHeight;
        addView(mMonthView, params);
    }

    private static String monthViewClassName(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("month_view".equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeValue(i);
                }
            }
        }
        return null;
    }

    private static MonthView createMonthView(Context context, String className) {
        if (className == null || className.isEmpty()) {
            return new DefaultMonthView(context);
        }
        try {
            return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("month_view " + className + " cannot be created", e);
        }
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void scrollToPre(boolean smoothScroll) {
        turnMonth(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        turnMonth(1);
    }

    private void turnMonth(int delta) {
        int index = mShowYear * 12 + mShowMonth - 1 + delta;
        mShowYear = index / 12;
        mShowMonth = index % 12 + 1;
        boolean todayMonth = mShowYear == mCurYear && mShowMonth == mCurMonth;
        select(day(mShowYear, mShowMonth, todayMonth ? mCurDay : 1), false);
    }

    void onDayClick(Calendar calendar) {
        mShowYear = calendar.getYear();
        mShowMonth = calendar.getMonth();
        select(day(calendar.getYear(), calendar.getMonth(), calendar.getDay()), true);
    }

    private void select(Calendar calendar, boolean isClick) {
        mSelected = calendar;
        mMonthView.invalidate();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    Calendar getSelected() {
        return mSelected;
    }

    /** The 42 days of the grid: the shown month with the days around it, from a Sunday. */
    List<Calendar> getShownDays() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            days.add(day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH)));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private Calendar day(int year, int month, int day) {
        return new Calendar(year, month, day, year == mShowYear && month == mShowMonth,
                year == mCurYear && month == mCurMonth && day == mCurDay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        Paint.FontMetrics fm = mWeekPaint.getFontMetrics();
        float baseLine = mWeekBarHeight / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * i + cell / 2f, baseLine, mWeekPaint);
        }
    }
}
