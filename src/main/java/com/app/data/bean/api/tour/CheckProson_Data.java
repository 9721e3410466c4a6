/*
 * Wraps a single realName string with a getter and a setter; nothing else is stored.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

/**
 * 检查人
 */
public class CheckProson_Data extends AbsJavaBean {

    private String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
