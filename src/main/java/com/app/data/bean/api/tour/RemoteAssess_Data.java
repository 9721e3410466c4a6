/*
 * Holds one month's assessment figures: a checkDate with its display name, assessed, unassessed
 * and total counts, and reformRate as a double. Every field has only a getter.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

/**
 * 远程评估(按月)
 */
public class RemoteAssess_Data extends AbsJavaBean {

    private String checkDate;
    private String checkDateName;
    private int assessCount;
    private int totalCount;
    private int unAssessCount;
    private double reformRate;

    public String getCheckDate() {
        return checkDate;
    }

    public String getCheckDateName() {
        return checkDateName;
    }

    public int getAssessCount() {
        return assessCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUnAssessCount() {
        return unAssessCount;
    }

    public double getReformRate() {
        return reformRate;
    }
}
