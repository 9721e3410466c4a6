/*
 * Holds a dealer's code, full name and short name, read-only through getters. It has the same
 * fields as Delaler_data except the creation date.
 */
package com.app.data.bean.api.video;

import com.app.framework.data.AbsJavaBean;

/**
 * 经销商(浏览/收藏记录)
 */
public class Search_data extends AbsJavaBean {

    private String dealerCode;
    private String dealerName;
    private String shortName;

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getShortName() {
        return shortName;
    }
}
