package com.app.framework.utils;

import android.content.Context;
import android.content.res.Resources;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Two clicks closer together than this count as a fast click.
     */
    private static final long FAST_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    private static final Pattern LETTER = Pattern.compile("[A-Za-z]");
    private static final Pattern DIGIT = Pattern.compile("[0-9]");
    private static final Pattern SPECIAL = Pattern.compile("[^A-Za-z0-9\\s]");

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * At most two decimals, without trailing zeros: 3.456 gives "3.46", 85.50 gives "85.5", 90.0 gives "90".
     */
    public static String getPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * True when called again within FAST_CLICK_INTERVAL of the last accepted click.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * True when the password holds a letter, a digit and a special character (neither letter,
     * digit nor space). The length is checked by the caller.
     */
    public static boolean isPassword(String password) {
        return LETTER.matcher(password).find()
                && DIGIT.matcher(password).find()
                && SPECIAL.matcher(password).find();
    }

    /**
     * Whether the device shows an on-screen navigation bar (virtual keys).
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
}
