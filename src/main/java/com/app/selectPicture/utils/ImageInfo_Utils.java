package com.app.selectPicture.utils;

import java.io.File;

public class ImageInfo_Utils {

    /**
     * The path with its file suffix cut off ("/a/b/123.jpg" gives "/a/b/123"); callers append
     * their own ending to it. A path whose name has no suffix comes back unchanged.
     */
    public static String toSuffix(String path) {
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf(File.separatorChar)) {
            return path.substring(0, dot);
        }
        return path;
    }
}
