/*
 * Packed ARGB color constants shared through a ColorBase subclass; every value except T100 has
 * alpha 0xFF and is fully opaque.
 */
package com.norviria.geely.utils.color;

import com.app.framework.color.ColorBase;

public class Colors extends ColorBase {
    public static final int title_black_333 = 0xFF333333;
    public static final int text_gray_999 = 0xFF999999;

    public static final int line_color_5e5 = 0xFFE5E5E5;
    public static final int bg_color_5f5 = 0xFFF5F5F5;
    /**
     * Alpha and all channels are zero, so this value is fully transparent.
     */
    public static final int T100 = 0x00000000;
    public static final int color_green = 0xFF00C032;
    public static final int text_yellow_999 = 0xFFFFBE34;
    public static final int white_efe = 0xFFFEFEFE;
    public static final int hint_gray_ccc = 0xFFCCCCCC;

    public static final int red_522 = 0xFFFF5522;
    public static final int color_bcf = 0xFFE0DBCF;

    public static final int text_black_666 = 0xFF666666;



}
