package com.app.selectPicture.utils;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/**
 * Folders of the picture flows, kept under the app's external files dir (covered by the
 * FileProvider's external-files-path).
 */
public class SDCardUtils {
    private static final String FILE_COMPRESSION = ".Compression";
    private static SDCardUtils instance;

    private SDCardUtils() {
    }

    public static SDCardUtils getInstance() {
        if (instance == null) {
            instance = new SDCardUtils();
        }
        return instance;
    }

    public void initFile(Activity activity) {
        getFILE_Compression(activity);
    }

    /**
     * Folder for photos taken and compressed copies, created if missing; no trailing separator.
     */
    public String getFILE_Compression(Context context) {
        File file = new File(context.getExternalFilesDir(null), FILE_COMPRESSION);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }
}
