/*
 * Logs image loading messages at error level under the tag ImageLoad.
 */
package com.app.framework.imageLoad;

import android.util.Log;

public class ImageLoadLog {
    private static final String TAG = "ImageLoad";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
