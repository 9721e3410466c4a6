package com.app.framework.impl;

/**
 * Where a ScrollAlphaView's content is scrolled to.
 */
public enum ScrollPositionEnum {
    top, middle, bottom
}
