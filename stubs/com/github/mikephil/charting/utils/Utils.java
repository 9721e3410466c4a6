/*
 * Stand-in for MPAndroidChart 3.1.0, written for this project from its callers: only the members
 * the project (and the stand-in charts) use.
 */
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

    /**
     * Rounds to {@code digitCount} decimals (half up) and, if asked, groups the whole part in
     * threes with {@code separateChar}: formatNumber(1234f, 0, true, ' ') gives "1 234".
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands, char separateChar) {
        BigDecimal rounded = new BigDecimal(Float.toString(number)).setScale(digitCount, RoundingMode.HALF_UP);
        String plain = rounded.abs().toPlainString();
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            if (separateThousands && i > 0 && (whole.length() - i) % 3 == 0) {
                out.append(separateChar);
            }
            out.append(whole.charAt(i));
        }
        if (dot >= 0) {
            out.append(plain.substring(dot));
        }
        if (rounded.signum() < 0) {
            out.insert(0, '-');
        }
        return out.toString();
    }
}
