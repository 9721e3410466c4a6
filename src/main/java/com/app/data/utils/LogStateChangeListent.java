/*
 * One static slot holds the listener; a new assignment replaces the old one.
 */
package com.app.data.utils;

/**
 * 描述:登录状态变化通知(接口返回401时调用)
 */
public class LogStateChangeListent {

    public static LogStateChangeListener mLogStateChangeListener;

    public interface LogStateChangeListener {
        void onChange(String message);
    }
}
