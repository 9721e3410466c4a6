package com.norviria.geely.adapter.tourbuttom;

import com.app.framework.data.AbsJavaBean;

/**
 * One shortcut button. Either it opens an activity class, or its type (1 shop list, 2 assess
 * list, 3 tour order list) opens a list for its order type.
 */
public class TourButtom_data extends AbsJavaBean {
    private String name;
    private int resId;
    private int orderType;
    private int type;
    private Class<?> clazz;

    public TourButtom_data(String name, Class<?> clazz, int resId) {
        this.name = name;
        this.clazz = clazz;
        this.resId = resId;
    }

    public TourButtom_data(String name, int resId, int orderType, int type) {
        this.name = name;
        this.resId = resId;
        this.orderType = orderType;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getType() {
        return type;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}
