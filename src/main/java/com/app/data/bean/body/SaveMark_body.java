/*
 * Carries a mark request: integer status and operationType, the dealer's code, full and short
 * names, and a userId. All are written through setters only, and unset ints stay 0.
 */
package com.app.data.bean.body;

import com.app.framework.data.AbsJavaBean;

/**
 * 保存收藏/浏览标记
 */
public class SaveMark_body extends AbsJavaBean {

    private int status;
    private int operationType;
    private String dealerCode;
    private String dealerName;
    private String shortName;
    /**
     * A long, like TourOrder_Data's operatorId and checkUserId but unlike ReportQuery_body's
     * String checkUserId.
     */
    private long userId;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
