/*
 * Converts between millisecond timestamps and text in fixed patterns, and derives month boundaries
 * and short labels from date text. Each method builds its own SimpleDateFormat, so no formatter is
 * shared between calls; all use the default time zone and locale. A failed parse is caught:
 * timestamp parsers return the current time, text helpers an empty string.
 */
package com.norviria.geely.utils;

import com.app.framework.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeDateUtil {

	private static final String TAG = "TimeDateUtil";

	/**
	 *  取得系統當前時間
	 */
	public static long getSystemTime() {
		Date date = new Date();
		return date.getTime();
	}

    /**
     * 時間戳。轉String。
     */
    public static String getFormatTimeData(long d) {
        String strDate = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        date.setTime(d);
        strDate = formatter.format(date);
        return strDate;
    }
	/**
	 * 時間戳。轉String。
	 */
	public static String getFormatTimeDate(long d) {
		String strDate = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		date.setTime(d);
		strDate = formatter.format(date);
		return strDate;
	}
	/**
	 * 時間戳。轉String。
	 */
	public static String getFormatData(long d) {
		String strDate = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		date.setTime(d);
		strDate = formatter.format(date);
		return strDate;
	}

	/**
	 * 時間戳。轉String。
	 */
	public static String getFormatTime(long d) {
		String strDate = "";
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date();
		date.setTime(d);
		strDate = formatter.format(date);
		return strDate;
	}

    /**
     * String。轉時間戳。
     */
    public static long getFormatTimeData(String d) {
        // On a parse failure the current time comes back, so a bad string looks like now. Parsing
        // stops after the pattern, so text with seconds is accepted and the seconds ignored.
        long time = getSystemTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = formatter.parse(d);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }
	/**
	 * String。轉時間戳。
	 */
	public static long getFormatData(String d) {
		long time = getSystemTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = formatter.parse(d);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * String。轉時間戳。
	 */
	public static long getFormatTime(String d) {
		// Only the time of day is parsed, so the result counts from the epoch day in the default
		// zone; in UTC "01:00:00" gives 3600000.
		long time = getSystemTime();
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date date = null;
		try {
			date = formatter.parse(d);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}
	/**
	 * After checking the year 年 month 月 form, swaps 年 for a hyphen and drops 月 in the original
	 * text, so the month keeps its written form ("3" is not padded) and any text after 月 remains.
	 * Failure gives an empty string.
	 */
	public static String getChangeFormat(String s){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        try {
            formatter.parse(s);
			s = s.replace("年","-");
			s = s.replace("月","");
        } catch (ParseException e) {
            e.printStackTrace();
			s = "";
        }
		return s;
	}

	public static String getFisrtDayOfMonth(String datetime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
		try {
			Date date = formatter.parse(datetime);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
			SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
			return formatter2.format(c.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}
    /**
     * Input is six digits, year then month; getActualMaximum follows month length and leap years,
     * and lenient parsing rolls month 13 into January of the next year.
     */
    public static String getLastDayOfMonth(String datetime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
		try {
			Date date = formatter.parse(datetime);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
			SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
			return formatter2.format(c.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}
    /**
     * 转换成04/02格式
     */
    public static String getFormatDate(String d) {
        String strDate = "";
        if (StringUtils.isNullOrEmpty(d)) {
            return strDate;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(d);
            strDate = new SimpleDateFormat("MM/dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }
}
