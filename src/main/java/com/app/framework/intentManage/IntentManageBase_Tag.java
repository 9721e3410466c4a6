package com.app.framework.intentManage;

/**
 * 框架内 Intent 携带参数的 Key
 */
public class IntentManageBase_Tag {

    /** WebActivity：标题 */
    public static final String WEB_TITLE = "WEB_TITLE";
    /** WebActivity：地址 */
    public static final String WEB_URL = "WEB_URL";
    /** WebActivity：是否显示分享按钮 */
    public static final String SHARE_BUT = "SHARE_BUT";
}
