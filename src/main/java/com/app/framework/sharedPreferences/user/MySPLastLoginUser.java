/*
 * Persists the last login in a private SharedPreferences file named MySPLastLoginUser under four
 * keys. getInstance lazily creates the singleton, which opens the preferences, and hands out a
 * fresh editor on every call. setLastLoginUser and cleanLastLoginUser write through that shared
 * editor and commit. getLastLoginUser reads straight from the preferences into a new
 * LastLoginUser.
 */
package com.app.framework.sharedPreferences.user;

import android.app.Activity;
import android.content.SharedPreferences;

import com.app.framework.app.BaseApplication;
import com.app.loger.Loger;

public class MySPLastLoginUser {
    public static final String PREFERENCE_NAME = "MySPLastLoginUser";
    /**
     * Static, so every caller shares one preferences handle and one editor. The handle is assigned
     * only in the constructor.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static MySPLastLoginUser instance;

    private String SHARED_KEY_LASTLOGIN_USERID = "shared_key_version_userId";
    private String SHARED_KEY_LASTLOGIN_ACCESSTOKEN = "shared_key_version_accessToken";
    private String SHARED_KEY_LASTLOGIN_LASTLOGINTIME = "shared_key_version_lastLoginTime";
    private String SHARED_KEY_DEFAULT_PWD = "shared_key_default_pwd";

    private MySPLastLoginUser() {
        mSharedPreferences = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
    }

    public static MySPLastLoginUser getInstance() {
        if (instance == null) {
            instance = new MySPLastLoginUser();
        }
        // Must run after the instance exists, because mSharedPreferences is set only by the
        // constructor. Each call replaces the shared editor, so writers should obtain the instance
        // through this method just before writing.
        editor = mSharedPreferences.edit();
        return instance;
    }

    public void setLastLoginUser(String userId,String accessToken, long lastLoginTime,boolean defaultPwd) {
        editor.putString(SHARED_KEY_LASTLOGIN_USERID, userId);
        editor.putString(SHARED_KEY_LASTLOGIN_ACCESSTOKEN, accessToken);
        editor.putLong(SHARED_KEY_LASTLOGIN_LASTLOGINTIME, lastLoginTime);
        editor.putBoolean(SHARED_KEY_DEFAULT_PWD, defaultPwd);
        // commit writes synchronously, so the values are stored before the method returns.
        editor.commit();
    }

    /**
     * Missing keys read back as empty id and token, time 0 and flag false. These are the same
     * values cleanLastLoginUser writes, so a cleared login and one never saved look identical.
     */
    public LastLoginUser getLastLoginUser() {
        LastLoginUser lastLoginUser = new LastLoginUser();
        lastLoginUser.userId = mSharedPreferences.getString(SHARED_KEY_LASTLOGIN_USERID, "");
        lastLoginUser.accessToken = mSharedPreferences.getString(SHARED_KEY_LASTLOGIN_ACCESSTOKEN, "");
        lastLoginUser.lastLoginTime = mSharedPreferences.getLong(SHARED_KEY_LASTLOGIN_LASTLOGINTIME, 0);
        lastLoginUser.defaultPwd = mSharedPreferences.getBoolean(SHARED_KEY_DEFAULT_PWD, false);
        Loger.d("UserId:" + lastLoginUser.userId);
        return lastLoginUser;
    }

    /**
     * Clears by writing the default values rather than removing the keys.
     */
    public void cleanLastLoginUser() {
        editor.putString(SHARED_KEY_LASTLOGIN_USERID, "");
        editor.putString(SHARED_KEY_LASTLOGIN_ACCESSTOKEN, "");
        editor.putLong(SHARED_KEY_LASTLOGIN_LASTLOGINTIME, 0);
        editor.putBoolean(SHARED_KEY_DEFAULT_PWD, false);
        editor.commit();
    }


}
