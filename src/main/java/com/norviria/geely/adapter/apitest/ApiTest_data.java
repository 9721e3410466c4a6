package com.norviria.geely.adapter.apitest;

import com.app.framework.data.AbsJavaBean;

/**
 * One row of the API test page. A row with a target class opens it; a row without one runs
 * run(), which a row built for a call overrides.
 */
public class ApiTest_data extends AbsJavaBean {
    private String name;
    private String info;
    private int colorId;
    private boolean state;
    private Class<?> clazz;

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public int getColorId() {
        return colorId;
    }

    public boolean isState() {
        return state;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void run() {
    }
}
