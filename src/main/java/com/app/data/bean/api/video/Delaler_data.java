/*
 * Holds a dealer's code, full name, short name and creation date, all as Strings and all read-only
 * through getters. Unlike DealerStation_data, it carries no device list.
 */
package com.app.data.bean.api.video;

import com.app.framework.data.AbsJavaBean;

/**
 * 经销商
 */
public class Delaler_data extends AbsJavaBean {

    private String dealerCode;
    private String dealerName;
    private String shortName;
    private String createDate;

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getCreateDate() {
        return createDate;
    }
}
