package com.app.framework.imageLoad;

/**
 * Which default image a loader shows: the head (avatar) or the picture placeholder.
 */
public enum ImageLoadType {
    head, pic
}
