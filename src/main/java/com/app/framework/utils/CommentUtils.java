package com.app.framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class CommentUtils {

    /**
     * True when the installed app is a debuggable build.
     */
    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
