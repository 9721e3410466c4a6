package com.app.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.framework.app.BaseApplication;

/**
 * Key-value settings of the app, all kept in one SharedPreferences file.
 */
public class SharedUtil {
    private static final String PREFERENCE_NAME = "app_shared";
    private final SharedPreferences mSharedPreferences;

    private SharedUtil(Context context) {
        // Callers inside a JsonCallback built without an activity pass its getActivity(), null:
        // the application's preferences are the same file.
        Context app = context == null ? BaseApplication.getInstance() : context.getApplicationContext();
        mSharedPreferences = app.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper over the context's preferences (which Android caches), so it always follows
     * the current application.
     */
    public static SharedUtil getInstance(Context context) {
        return new SharedUtil(context);
    }

    /**
     * The stored value as text whatever type it was put as (a boolean false gives "false"),
     * or "" when the key was never put.
     */
    public String get(String key) {
        Object value = mSharedPreferences.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public void put(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }
}
