/*
 * Stand-in for haibin CalendarView 3.x (com.haibin.calendarview), written for this project from
 * its callers: only the members the project (and the stand-in calendar) use.
 */
package com.haibin.calendarview;

import java.io.Serializable;

/**
 * One day of the grid. The month is 1-based; isCurrentMonth tells whether the day belongs to the
 * month on screen, isCurrentDay whether it is today.
 */
public final class Calendar implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int year;
    private final int month;
    private final int day;
    private final boolean currentMonth;
    private final boolean currentDay;

    Calendar(int year, int month, int day, boolean currentMonth, boolean currentDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    /** Same year, month and day. */
    boolean isSameDay(Calendar other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    /** yyyyMMdd, zero-padded: 2024-03-05 gives "20240305". */
    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
