package com.norviria.geely.adapter.me;

import com.app.framework.data.AbsJavaBean;

/**
 * One row of the "me" list: its name, its icon and the activity a tap opens.
 */
public class MeFragment_data extends AbsJavaBean {
    private String name;
    private String info;
    private int resId;
    private Class<?> clazz;

    public MeFragment_data(String name, Class<?> clazz, int resId) {
        this.name = name;
        this.clazz = clazz;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public int getResId() {
        return resId;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}
