/*
 * Holds one order's full record: reportCode, integer type and status, template, description, the
 * reciver, the check user and the examinee with their ids and phone, dealer and shop, the operator
 * and a score. reportCode has only a getter, and most other fields have both accessors.
 * dealerCode, shopName and the operator and score fields have setters only, and this class
 * declares no getter for them.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

/**
 * 工单信息
 */
public class TourOrder_Data extends AbsJavaBean {

    private String reportCode;
    /**
     * type and status are ints here but Strings in ReportQuery_body, so a query built from an
     * order needs a conversion; for example, status 2 becomes String.valueOf(2), which is "2".
     */
    private int type;
    private int status;
    private String templateCode;
    private String templateName;
    private String description;
    private String reciver;
    /**
     * reciverId is a String while checkUserId and operatorId are longs, so none of the three can
     * be copied into another without a conversion.
     */
    private String reciverId;
    private String checkUser;
    /**
     * ReportQuery_body stores checkUserId as a String, so filtering by this order's check user
     * needs String.valueOf(getCheckUserId()).
     */
    private long checkUserId;
    private String examinee;
    private String examineeTel;
    private String dealerCode;
    private String shopName;
    private long operatorId;
    private String operatorName;
    private String operatorImage;
    /**
     * Stored as a double and written only through setScore.
     */
    private double score;

    public String getReportCode() {
        return reportCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReciver() {
        return reciver;
    }

    public void setReciver(String reciver) {
        this.reciver = reciver;
    }

    public String getReciverId() {
        return reciverId;
    }

    public void setReciverId(String reciverId) {
        this.reciverId = reciverId;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    public long getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(long checkUserId) {
        this.checkUserId = checkUserId;
    }

    public String getExaminee() {
        return examinee;
    }

    public void setExaminee(String examinee) {
        this.examinee = examinee;
    }

    public String getExamineeTel() {
        return examineeTel;
    }

    public void setExamineeTel(String examineeTel) {
        this.examineeTel = examineeTel;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorImage(String operatorImage) {
        this.operatorImage = operatorImage;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
