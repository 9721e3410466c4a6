package com.norviria.geely.utils;

public class Constants {

    /**
     * Action of the broadcast sent after a capture is saved (extra "filePath"). The framework's
     * ImageUtils sends the same literal.
     */
    public static String CaptureBroadcast = "com.norviria.geely.CaptureBroadcast";

    /**
     * 服务条款/隐私政策, a page shipped in the app's assets.
     */
    public static String Terms_Url = "file:///android_asset/www/terms.html";
}
