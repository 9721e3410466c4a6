/*
 * Collects order filters: a page number, status and type as Strings, typeIn for several types at
 * once, a check user id, submit and create date ranges, report, dealer and template codes, and an
 * onlyAssess switch. Every field has a getter and a setter. Unset Strings stay null, and unset
 * page and onlyAssess stay 0 and false.
 */
package com.app.data.bean.body;

import com.app.framework.data.AbsJavaBean;

/**
 * 工单查询条件
 */
public class ReportQuery_body extends AbsJavaBean {

    private int page;
    private String status;
    private String type;
    private String[] typeIn;
    /**
     * This is a String here, while TourOrder_Data keeps checkUserId as a long, so copying between
     * them needs String.valueOf or Long.parseLong.
     */
    private String checkUserId;
    /**
     * Each range is a start and end pair of Strings. No format or order is checked here, so a
     * start later than its end is passed through unchanged.
     */
    private String startSubmitDate;
    private String endSubmitDate;
    private String startCreateDate;
    private String endCreateDate;
    private String reportCode;
    private String dealerCode;
    private String templateCode;
    private boolean onlyAssess;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String[] getTypeIn() {
        return typeIn;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later edits to that array also change
     * this query.
     */
    public void setTypeIn(String[] typeIn) {
        this.typeIn = typeIn;
    }

    public String getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(String checkUserId) {
        this.checkUserId = checkUserId;
    }

    public String getStartSubmitDate() {
        return startSubmitDate;
    }

    public void setStartSubmitDate(String startSubmitDate) {
        this.startSubmitDate = startSubmitDate;
    }

    public String getEndSubmitDate() {
        return endSubmitDate;
    }

    public void setEndSubmitDate(String endSubmitDate) {
        this.endSubmitDate = endSubmitDate;
    }

    public String getStartCreateDate() {
        return startCreateDate;
    }

    public void setStartCreateDate(String startCreateDate) {
        this.startCreateDate = startCreateDate;
    }

    public String getEndCreateDate() {
        return endCreateDate;
    }

    public void setEndCreateDate(String endCreateDate) {
        this.endCreateDate = endCreateDate;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public boolean isOnlyAssess() {
        return onlyAssess;
    }

    public void setOnlyAssess(boolean onlyAssess) {
        this.onlyAssess = onlyAssess;
    }
}
