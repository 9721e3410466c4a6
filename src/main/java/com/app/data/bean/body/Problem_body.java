/*
 * Holds a problem description, an integer problem type and the dealer's code and name, all set
 * through setters only.
 */
package com.app.data.bean.body;

import com.app.framework.data.AbsJavaBean;

/**
 * 问题反馈
 */
public class Problem_body extends AbsJavaBean {

    private String problemDesc;
    private int problemType;
    private String dealerCode;
    private String dealerName;

    /**
     * Returns this to allow chaining, but the other setters return void, so a chain must end at
     * the first of them.
     */
    public Problem_body setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
        return this;
    }

    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }
}
