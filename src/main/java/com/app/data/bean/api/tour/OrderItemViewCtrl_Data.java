/*
 * Bundles boolean switches that tell a table item how each of its parts shows: score, problem
 * description, report and second-report images, reform and reject fields, second reform text and
 * shop photos. All flags start false, and every method only reads or writes one of them. Nothing
 * here makes the edit-box and radio flags of a pair exclusive, so a caller may set both or
 * neither.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

/**
 * 表格项的显示时，各处的显示特征
 */
public class OrderItemViewCtrl_Data extends AbsJavaBean {
    private boolean scoreRg;//评分  表示 评分单项都是编辑框 ;
    private boolean problemDesEt;//问题描述  编辑框
    /**
     * problemDesEt and problemDesRg are stored independently, so the two can disagree unless the
     * caller sets them together.
     */
    private boolean problemDesRg;//问题描述  单选按钮 否为编辑框
    private boolean reportImgRg;//报告图片  图片列表
    /**
     * reportImgAdd, secondReportImgAdd and shopImgAdd are each independent of their image-list
     * flag, so an add slot can be flagged while the list flag is false.
     */
    private boolean reportImgAdd;//报告图片  最后一个图片是增加操作 ;
    /**
     * The field keeps its is prefix, so the getter is isNeedReformCb but the setter is
     * setNeedReformCb. Tools that pair accessors by name see a property called needReformCb.
     */
    private boolean isNeedReformCb;//是否整改 否为复选框
    private boolean reformDesEt;//整改措施  编辑框
    private boolean reformDesRg;//整改措施  单选按钮 否为编辑框
    /**
     * Follows the same naming pattern as isNeedReformCb: the getter is isRejectRg and the setter
     * is setRejectRg.
     */
    private boolean isRejectRg;//是否驳回  单选按钮
    private boolean rejectDesEt;//驳回理由  编辑框
    private boolean rejectDesRg;//驳回理由  单选按钮 否为编辑框
    private boolean secondReportImgRg;//二次报告图片 图片列表
    private boolean secondReportImgAdd;//二次报告图片  最后一个图片是增加操作 ;
    private boolean secondReformDesEt;//二次报告编辑框
    private boolean secondReformDesRg;//二次报告单选按钮 否为编辑框
    private boolean shopImgRg;//门店照片  图片列表
    private boolean shopImgAdd;//门店照片  最后一个图片是增加操作 ;

    public boolean isShopImgRg() {
        return shopImgRg;
    }

    public void setShopImgRg(boolean shopImgRg) {
        this.shopImgRg = shopImgRg;
    }

    public boolean isShopImgAdd() {
        return shopImgAdd;
    }

    public void setShopImgAdd(boolean shopImgAdd) {
        this.shopImgAdd = shopImgAdd;
    }

    public boolean isNeedReformCb() {
        return isNeedReformCb;
    }

    /**
     * Assigns the is-prefixed field directly. No this is needed because the parameter name differs
     * from the field name.
     */
    public void setNeedReformCb(boolean needReformCb) {
        isNeedReformCb = needReformCb;
    }

    public boolean isScoreRg() {
        return scoreRg;
    }

    public void setScoreRg(boolean scoreRg) {
        this.scoreRg = scoreRg;
    }

    public boolean isProblemDesEt() {
        return problemDesEt;
    }

    public void setProblemDesEt(boolean problemDesEt) {
        this.problemDesEt = problemDesEt;
    }

    public boolean isProblemDesRg() {
        return problemDesRg;
    }

    public void setProblemDesRg(boolean problemDesRg) {
        this.problemDesRg = problemDesRg;
    }

    public boolean isReportImgRg() {
        return reportImgRg;
    }

    public void setReportImgRg(boolean reportImgRg) {
        this.reportImgRg = reportImgRg;
    }

    public boolean isReportImgAdd() {
        return reportImgAdd;
    }

    public void setReportImgAdd(boolean reportImgAdd) {
        this.reportImgAdd = reportImgAdd;
    }

    public boolean isReformDesEt() {
        return reformDesEt;
    }

    public void setReformDesEt(boolean reformDesEt) {
        this.reformDesEt = reformDesEt;
    }

    public boolean isReformDesRg() {
        return reformDesRg;
    }

    public void setReformDesRg(boolean reformDesRg) {
        this.reformDesRg = reformDesRg;
    }

    public boolean isRejectRg() {
        return isRejectRg;
    }

    public void setRejectRg(boolean rejectRg) {
        isRejectRg = rejectRg;
    }

    public boolean isRejectDesEt() {
        return rejectDesEt;
    }

    public void setRejectDesEt(boolean rejectDesEt) {
        this.rejectDesEt = rejectDesEt;
    }
    public boolean isRejectDesRg() {
        return rejectDesRg;
    }

    public void setRejectDesRg(boolean rejectDesRg) {
        this.rejectDesRg = rejectDesRg;
    }
    public boolean isSecondReportImgRg() {
        return secondReportImgRg;
    }

    public void setSecondReportImgRg(boolean secondReportImgRg) {
        this.secondReportImgRg = secondReportImgRg;
    }
    public boolean isSecondReportImgAdd() {
        return secondReportImgAdd;
    }

    public void setSecondReportImgAdd(boolean secondReportImgAdd) {
        this.secondReportImgAdd = secondReportImgAdd;
    }
    public boolean isSecondReformDesEt() {
        return secondReformDesEt;
    }

    public void setSecondReformDesEt(boolean secondReformDesEt) {
        this.secondReformDesEt = secondReformDesEt;
    }
    public boolean isSecondReformDesRg() {
        return secondReformDesRg;
    }

    public void setSecondReformDesRg(boolean secondReformDesRg) {
        this.secondReformDesRg = secondReformDesRg;
    }
}
