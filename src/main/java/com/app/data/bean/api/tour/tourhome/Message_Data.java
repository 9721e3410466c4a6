/*
 * Holds three integer values, count, state and type. Each is exposed only through a getter, so all
 * three are read-only here.
 */
package com.app.data.bean.api.tour.tourhome;

import com.app.framework.data.AbsJavaBean;

/**
 * 首页消息
 */
public class Message_Data extends AbsJavaBean {

    private int count;
    private int state;
    private int type;

    public int getCount() {
        return count;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }
}
