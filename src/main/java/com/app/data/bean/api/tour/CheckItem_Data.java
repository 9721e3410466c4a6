/*
 * Describes one inspection check item, with scores, problem and reform text, reject state and
 * three photo lists. The item holds a children list of its own type, so items form a tree. Every
 * method is a plain getter or setter over one field, and no value is derived, checked or linked to
 * another here. Numbers start at 0 and strings and lists start at null until set, so code that
 * walks the tree must treat null children as having no children.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

import java.util.List;

public class CheckItem_Data  extends AbsJavaBean {
    /**
     * TourOrderImage_Data has a field with the same name, but nothing here uses it to link an item
     * to its images.
     */
    private String reportCode;                //点检单号
    private String hostCode;
    private String itemCode;            //编码
    private String itemName;            //检查项名称
    private String parentCode;          //上级检查项编码
    /**
     * fraction, score and itemGrade are three independent doubles. None is computed from the
     * others or from the children, so a parent's score is whatever was set, not a sum of its
     * children.
     */
    private double fraction;            //分数
    private String createDate;            //创建时间
    private String updateDate;            //修改时间
    /**
     * Each child is a full CheckItem_Data with its own children, so depth comes from the data.
     * Nothing here limits the depth or checks that a child's parentCode matches this item's
     * itemCode.
     */
    private List<CheckItem_Data> children;    //下级检查项
    private String inspectItemCode;//子检查项的编号 ，3 级可能存在
    private String templateCode;//模板编号
    private String problemDescription;        //问题描述
    private String reformDescription;    //整改内容
    /**
     * Stored as an int, so any number the source sends is kept as it is, and the value is 0 when
     * absent.
     */
    private int isNeedReform;        //是否已整改
    /**
     * Three states share one int, so compare against the exact value instead of treating nonzero
     * as rejected: 2 is nonzero too.
     */
    private int isReject;       //1驳回,0没有驳回,2,已处理
    private String rejectDescription;   //驳回理由
    private String secondReformDescription;//二次评论
    private String adoptDescription;        //采纳意见
    private String closeDescription;        //结案整改说明
    private double score;                //总分数
    /**
     * The three photo lists are held independently, and each is null until it is set.
     */
    private List<TourOrderImage_Data> shopImage;//门店照片
    private List<TourOrderImage_Data> reportImage;//报告照片
    private List<TourOrderImage_Data> secondReportImage;//二次评论照片
    private double itemGrade;


    public String getHostCode() {
        return hostCode;
    }

    public void setHostCode(String hostCode) {
        this.hostCode = hostCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public double getFraction() {
        return fraction;
    }

    public void setFraction(double fraction) {
        this.fraction = fraction;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public List<CheckItem_Data> getChildren() {
        return children;
    }

    public void setChildren(List<CheckItem_Data> children) {
        this.children = children;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getInspectItemCode() {
        return inspectItemCode;
    }

    public void setInspectItemCode(String inspectItemCode) {
        this.inspectItemCode = inspectItemCode;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setProblemDescription(String problemDescription) {
        this.problemDescription = problemDescription;
    }

    public String getReformDescription() {
        return reformDescription;
    }

    public void setReformDescription(String reformDescription) {
        this.reformDescription = reformDescription;
    }

    public int getIsNeedReform() {
        return isNeedReform;
    }

    public void setIsNeedReform(int isNeedReform) {
        this.isNeedReform = isNeedReform;
    }

    public int getIsReject() {
        return isReject;
    }

    public void setIsReject(int isReject) {
        this.isReject = isReject;
    }

    public String getRejectDescription() {
        return rejectDescription;
    }

    public void setRejectDescription(String rejectDescription) {
        this.rejectDescription = rejectDescription;
    }

    public String getSecondReformDescription() {
        return secondReformDescription;
    }

    public void setSecondReformDescription(String secondReformDescription) {
        this.secondReformDescription = secondReformDescription;
    }

    public String getAdoptDescription() {
        return adoptDescription;
    }

    public void setAdoptDescription(String adoptDescription) {
        this.adoptDescription = adoptDescription;
    }

    public String getCloseDescription() {
        return closeDescription;
    }

    public void setCloseDescription(String closeDescription) {
        this.closeDescription = closeDescription;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<TourOrderImage_Data> getShopImage() {
        return shopImage;
    }

    public void setShopImage(List<TourOrderImage_Data> shopImage) {
        this.shopImage = shopImage;
    }

    public List<TourOrderImage_Data> getReportImage() {
        return reportImage;
    }

    public void setReportImage(List<TourOrderImage_Data> reportImage) {
        this.reportImage = reportImage;
    }

    public List<TourOrderImage_Data> getSecondReportImage() {
        return secondReportImage;
    }

    public void setSecondReportImage(List<TourOrderImage_Data> secondReportImage) {
        this.secondReportImage = secondReportImage;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    /**
     * Declared after most accessors, but it is an ordinary instance field that starts at null like
     * the other strings.
     */
    private String deviceName;            //机器名称

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public double getItemGrade() {
        return itemGrade;
    }

    public void setItemGrade(double itemGrade) {
        this.itemGrade = itemGrade;
    }
}
