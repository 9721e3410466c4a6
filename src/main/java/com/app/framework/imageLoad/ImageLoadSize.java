package com.app.framework.imageLoad;

/**
 * Requested display size of a loaded image.
 */
public enum ImageLoadSize {
    middle
}
