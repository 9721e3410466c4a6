/*
 * Holds one template's figures through getters only: its code and name, active and invalid dates
 * as strings, and checkCount beside totalCount.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

/**
 * 按模板统计
 */
public class OrderStatsByMode_Data extends AbsJavaBean {

    private String templateCode;
    private String templateName;
    private String activeDate;
    private String invalidDate;
    /**
     * Both counts are ints, so a ratio needs floating point: 3 / 10 in int arithmetic gives 0,
     * while 3.0 / 10 gives 0.3.
     */
    private int checkCount;
    private int totalCount;

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public int getCheckCount() {
        return checkCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
