package com.app.framework.utils.phone;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device and app facts read once at start (MyApplication.initThirdParty).
 */
public class PhoneInfo {
    private static PhoneInfo instance;

    /**
     * versionName of the installed package.
     */
    public String mVersionName;
    /**
     * Screen width in px.
     */
    public int mIntWidth;

    private PhoneInfo() {
    }

    public static PhoneInfo getInstance() {
        if (instance == null) {
            instance = new PhoneInfo();
        }
        return instance;
    }

    /**
     * activity may be null (no activity exists yet when the application starts); the values are
     * read from context.
     */
    public void init(Context context, Activity activity) {
        try {
            mVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            mVersionName = "";
        }
        mIntWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
