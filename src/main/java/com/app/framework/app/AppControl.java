/*
 * Holds process-wide switches in static fields, set by the Application's initAppControl() before
 * the API host is chosen. isFormal starts true, so without a setter call the formal environment is
 * used; every other switch starts false.
 */
package com.app.framework.app;

/**
 * 应用的运行开关，由 Application 在启动时设置
 */
public class AppControl {

    /** 是否正式环境 */
    private static boolean isFormal = true;
    /** 第三方Key是否用测试Key */
    private static boolean isDeBugThirdKey;
    private static boolean isDeBug;
    /** 是否输出日志 */
    private static boolean isDeBug_IsShowLog;
    /** 图片下载模块是否显示下载状态 */
    private static boolean isDeBug_showImageDownloader;
    private static boolean isShowLogCatCaller;
    private static boolean isPayAliLogCatCaller;

    public static boolean isFormal() {
        return isFormal;
    }

    /**
     * ApiHostBase.init() reads this once, so a change made after initApiHost() does not move an
     * already chosen host.
     */
    public static void setIsFormal(boolean formal) {
        isFormal = formal;
    }

    public static boolean isDeBugThirdKey() {
        return isDeBugThirdKey;
    }

    public static void setIsDeBugThirdKey(boolean deBugThirdKey) {
        isDeBugThirdKey = deBugThirdKey;
    }

    public static void setIsDeBug(boolean deBug) {
        isDeBug = deBug;
    }

    public static void setIsDeBug_IsShowLog(boolean showLog) {
        isDeBug_IsShowLog = showLog;
    }

    public static void setIsDeBug_showImageDownloader(boolean showImageDownloader) {
        isDeBug_showImageDownloader = showImageDownloader;
    }

    public static void setIsShowLogCatCaller(boolean showLogCatCaller) {
        isShowLogCatCaller = showLogCatCaller;
    }

    public static void setIsPayAliLogCatCaller(boolean payAliLogCatCaller) {
        isPayAliLogCatCaller = payAliLogCatCaller;
    }
}
