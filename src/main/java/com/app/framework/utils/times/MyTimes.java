package com.app.framework.utils.times;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyTimes {

    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * The parsed date, or null when time does not match format.
     */
    public static Date stringToDate(String time, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A second of the day as "HH:mm:ss", e.g. 3725 gives "01:02:05".
     */
    public static String getDateTimeBySecond(int second) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * Seconds since the start of the date's day, e.g. 01:02:05 gives 3725.
     */
    public static int secondsByDateTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
    }

    /**
     * True when time is not after now, i.e. it has already come; false for a time in the future.
     */
    public static boolean isTimeOut(String time, String format) {
        Date date = stringToDate(time, format);
        return date != null && !date.after(new Date());
    }

    /**
     * True when time (read with format) is later than compareTime (read with compareFormat).
     * Equal times give false: PlayVideoActivity snaps the ruler back to now when this is true, and
     * that snap calls it again with now, which must then pass.
     */
    public static boolean isTimeOutAndEqual(String time, String format, String compareTime, String compareFormat) {
        Date date = stringToDate(time, format);
        Date compareDate = stringToDate(compareTime, compareFormat);
        return date != null && compareDate != null && date.after(compareDate);
    }
}
