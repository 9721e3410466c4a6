/*
 * Holds a summary of one order: report and dealer codes, shop and template names, a creation date
 * as a string, integer status and type codes, and a double score. Only getters are declared, so
 * the entry is read-only.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

/**
 * 工单列表项
 */
public class TourOrderUser_Data extends AbsJavaBean {

    private String reportCode;
    private String dealerCode;
    private String shopName;
    private String templateName;
    private String createDate;
    private int status;
    private int type;
    private double score;

    public String getReportCode() {
        return reportCode;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public double getScore() {
        return score;
    }
}
