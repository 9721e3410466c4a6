/*
 * Supplies keys and settings for third-party login, sharing, map and payment services, choosing a
 * demo or a release value for each. The QQ, WeChat and Sina key getters branch on a flag stored by
 * init, so init should run first. A static boolean starts false, so before init they return the
 * release branch. The remaining getters branch on AppControl.isDeBugThirdKey() instead, so init
 * does not change which value they return.
 */
package com.app.framework.app;

/**
 * 描述:第三方集成的Key
 */
public class AppThirdControl {

    /**
     * True selects the demo values and false the release values, for the getters from getQqAppId
     * through getSinaAppSecret only; it stays false until init is called.
     */
    private static boolean IsDeBugThirdKey;

    /**
     * Call once at startup, before any getter that reads IsDeBugThirdKey, so those getters see the
     * intended mode.
     */
    public static void init(boolean isDebug){
        IsDeBugThirdKey=isDebug;
    }

    /**
     * QQ APP_ID
     */
    public static String getQqAppId() {
        if (IsDeBugThirdKey) {
            return "YOUR_QQ_APP_ID";//demo
        } else {
            return "";//release
        }
    }

    /**
     * QQ APP_KEY
     */
    public static String getQqAppKey() {
        if (IsDeBugThirdKey) {
            return "";//demo
        } else {
            return "";//release
        }
    }

    /**
     * 微信 APP_ID
     */
    public static String getWxAppId() {
        if (IsDeBugThirdKey) {
            return "";//demo
        } else {
            return "";//release
        }
    }

    /**
     * 微信 APP_SECRET
     */
    public static String getWxAppSecret() {
        if (IsDeBugThirdKey) {
            return "";//demo
        } else {
            return "";//release
        }
    }

    /**
     * 新浪 APP_KEY
     */
    public static String getSinaAppKey() {
        if (IsDeBugThirdKey) {
            return "";//demo
        } else {
            return "";//release
        }
    }

    /**
     * 新浪 APP_SECRET
     */
    public static String getSinaAppSecret() {
        if (IsDeBugThirdKey) {
            return "";//demo
        } else {
            return "";//release
        }
    }

    /**
     * 新浪授权回调地址
     */
    public static String getRedirectUrl() {
        // From here down the choice follows AppControl's flag rather than the one stored by init;
        // here both branches return the same callback address, so the flag changes nothing.
        if (AppControl.isDeBugThirdKey()) {
            return "https://api.weibo.com/oauth2/default.html";//demo
        } else {
            return "https://api.weibo.com/oauth2/default.html";//release
        }
    }

    /**
     * 用户权限
     */
    public static String getScope() {
        if (AppControl.isDeBugThirdKey()) {
            return "";//demo
        } else {
            return "";//release
        }
    }

    /**
     * 百度地图mapapi.cloud.key
     */
    public static String getBaiDuMapKey() {
        if (AppControl.isDeBugThirdKey()) {
            return "";//demo
        } else {
            return "";//release
        }
    }

    /**
     * 支付宝商户PID
     */
    public static String getAlipayPartner() {
        // The payment values below follow the same AppControl flag, so switching demo and release
        // for them is done through AppControl, not through init.
        if (AppControl.isDeBugThirdKey()) {
            return "";//demo
        } else {
            return "";//release
        }
    }

    /**
     * 支付宝账号
     */
    public static String getAlipaySeller() {
        if (AppControl.isDeBugThirdKey()) {
            return "";//demo
        } else {
            return "";//release
        }
    }

    /**
     * 商户私钥，pkcs8格式
     */

    public static String getAlipayRsaPrivate() {
        if (AppControl.isDeBugThirdKey()) {
            return "";//demo
        } else {
            return "";//release
        }
    }

    /**
     * 支付宝公钥
     */
    public static String getAlipayRsaPublic() {
        if (AppControl.isDeBugThirdKey()) {
            return "";//demo
        } else {
            return "";//release
        }
    }


}
