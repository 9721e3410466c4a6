/*
 * Plain holder for the last login's user id, token, time and default-password flag.
 */
package com.app.framework.sharedPreferences.user;

/** 记录最后一次登陆用户信息
 * */
public class LastLoginUser {
    public String userId;
    public String accessToken;
    public long lastLoginTime;
    public boolean defaultPwd;//是否为默认密码
}
