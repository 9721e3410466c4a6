/*
 * Holds a code and name pair; only the name has a setter, so callers can relabel an entry but not
 * change its code.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

/**
 * 字典项
 */
public class Catygorys_Data extends AbsJavaBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
