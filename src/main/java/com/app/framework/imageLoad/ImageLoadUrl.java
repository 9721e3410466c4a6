package com.app.framework.imageLoad;

public class ImageLoadUrl {

    /**
     * The URL to load for the requested size. The image server keeps one size per image, so the
     * URL is used as given.
     */
    public static String getImageUrl(String url, ImageLoadSize imageSize) {
        return url;
    }
}
