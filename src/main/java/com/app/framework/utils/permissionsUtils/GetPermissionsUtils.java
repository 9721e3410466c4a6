/*
 * Reports whether a runtime permission is held, through one lazily created shared instance. Its
 * check only reads the grant state through ContextCompat and never shows a request to the user.
 */
package com.app.framework.utils.permissionsUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class GetPermissionsUtils {
    private static GetPermissionsUtils instance;

    private GetPermissionsUtils() {
    }

    public static GetPermissionsUtils getInstance() {
        if (instance == null) {
            instance = new GetPermissionsUtils();
        }
        return instance;
    }

    /**
     * True when the permission is granted; nothing is requested.
     */
    public boolean checkPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
