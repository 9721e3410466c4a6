/*
 * Lazily created singleton over the private SharedPreferences file MyPreference, storing the
 * guide-page flag.
 */
package com.app.framework.sharedPreferences;

import android.app.Activity;
import android.content.SharedPreferences;

import com.app.framework.app.BaseApplication;

/**
 * 应用设置，保存在 "MyPreference" 文件中
 */
public class MyPreference {

    public static final String PREFERENCE_NAME = "MyPreference";

    private static final String SHARED_KEY_GUIDE_PAGE = "shared_key_guide_page";

    private static MyPreference instance;

    private final SharedPreferences mSharedPreferences;

    private MyPreference() {
        // Needs BaseApplication.getInstance() to be set, so the first getInstance() call must come
        // after Application.onCreate has started; earlier it throws NullPointerException.
        mSharedPreferences = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
    }

    public static MyPreference getInstance() {
        if (instance == null) {
            instance = new MyPreference();
        }
        return instance;
    }

    /** 是否已看过引导页 */
    public void setGuidePage(boolean guidePage) {
        // commit() writes synchronously on the calling thread; its success result is ignored.
        mSharedPreferences.edit().putBoolean(SHARED_KEY_GUIDE_PAGE, guidePage).commit();
    }
}
