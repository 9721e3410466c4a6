/*
 * Holds the app's fixed ARGB colors and alpha masks, plus a helper that rebuilds any color with a
 * chosen opacity.
 */
package com.app.framework.color;

/**
 * 描述:  颜色控制类
 */
public class ColorBase {

    /**
     * APP 默认色彩
     */
    public static final int app_color = 0xFF228877;


    /**
     * 透明度100
     */
    public static final int T100 = 0x00000000;
    /**
     * 透明度80
     */
    public static final int T80 = 0xCC000000;
    /**
     * 透明度70
     */
    public static final int T70 = 0xB2000000;
    /**
     * 透明度50
     */
    public static final int T50 = 0x7F000000;
    /**
     * 透明度25
     */
    public static final int T25 = 0x3F000000;
    /**
     * 透明度20
     */
    public static final int T20 = 0x33000000;
    /**
     * 透明度10
     */
    public static final int T10 = 0x19000000;


    /**
     * 橙色
     */
    public static final int orange = 0xFFFF900E;

    /**
     * 绿色
     */
    public static final int green = 0xFF9AB26B;

    /**
     * 黄色
     */
    public static final int yellow = 0xFFF6D900;

    /**
     * 红色
     */
    public static final int red = 0xFFF10800;

    /**
     * 白色
     */
    public static final int white = 0xFFFFFFFF;

    /**
     * 黑色
     */
    public static final int black = 0xFF000000;
    /**
     * 蓝色
     */
    public static final int blue = 0xFF66AEC4;
    /**
     * 线段
     */
    public static final int Line = 0xFFE5E5E5;

    /**
     * 灰色
     */
    public static final int gray = 0xFF999999;


    /**
     * alpha is a fraction from 0 to 1 and is clamped outside that range: 1.5 gives (int)382, cut
     * to 255, and -0.2 gives -51, raised to 0.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Example: alpha 0.5 gives (int)127.5 = 127, shifted to 0x7F000000, the same value as T50.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        // Drops baseColor's own alpha byte, keeping only red, green and blue.
        int rgb = 0x00ffffff & baseColor;
        // Addition acts like OR because the two parts use separate bits; orange with 0.5 yields
        // 0x7FFF900E.
        return a + rgb;
    }
}
