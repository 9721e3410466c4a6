/*
 * Collects the intent action strings that broadcast senders and receivers share, so both sides
 * match on the same constants.
 */
package com.app.framework.broadcast;

/**
 * ACTION_USER_INFO_CHANGED and ACTION_USER_INFO_KEY hold the same string, so a filter registered
 * for either receives both.
 */
public class BaseBroadcastReceiverAction {

    /**
     * 网络状态发生变化广播
     */
    public static final String ACTION_NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * 用户资料
     */
    public final static String ACTION_USER_INFO_CHANGED = "com.norviria.geely.dataChanged.mDBUserModel";
    /**
     * 用户资料
     */
    public final static String ACTION_USER_INFO_KEY = "com.norviria.geely.dataChanged.mDBUserModel";

    /**
     * 圈子：获取全部标签
     */
    public final static String ACTION_MOMENT_TAG_ALL = "com.norviria.geely.dataChanged.moment.tag.all";

}
