/*
 * Five constants a view can pass as the tag of a click.
 */
package com.app.framework.abs.AbsListener;

/**
 * 点击事件的标记：视图把点到的部位报给监听者
 */
public enum AbsListenerTag {
    Default, One, Two, Three, Four
}
