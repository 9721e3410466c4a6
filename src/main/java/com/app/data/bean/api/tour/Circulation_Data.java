/*
 * Holds one step of an order's flow record: its creation date as a string, a description, the next
 * status and an operator image. Only the end flag has a setter, so callers can change it while the
 * rest stays fixed.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

/**
 * 工单流转记录
 */
public class Circulation_Data extends AbsJavaBean {

    private String createDate;
    private String description;
    private String nextStatus;
    private String operatorImage;
    private boolean end;

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getNextStatus() {
        return nextStatus;
    }

    public String getOperatorImage() {
        return operatorImage;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
