/*
 * Gathers the parts of one tour order detail: an image list, the check item tree, the report info
 * and a circulation list. Each field sits next to its own getter and setter, which only pass the
 * value through, so any part is null when the source leaves it out.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

import java.util.List;

/**
 * 巡店单详情
 */

public class TourOrderDetail_Data  extends AbsJavaBean {

    /**
     * 图片列表
     */
    private List<TourOrderImage_Data> imageList;

    public List<TourOrderImage_Data> getImageList() {
        return imageList;
    }

    public void setImageList(List<TourOrderImage_Data> imageList) {
        this.imageList = imageList;
    }

    /**
     * 点检项目
     */
    private List<CheckItem_Data> checkItemList;

    public List<CheckItem_Data> getCheckItemList() {
        return checkItemList;
    }

    public void setCheckItemList(List<CheckItem_Data> checkItemList) {
        this.checkItemList = checkItemList;
    }

    /**
     * 详情数据
     */
    private TourOrder_Data reportInfo;

    public TourOrder_Data getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(TourOrder_Data reportInfo) {
        this.reportInfo = reportInfo;
    }

    private List<Circulation_Data> circulationList;

    public List<Circulation_Data> getCirculationList() {
        return circulationList;
    }

    public void setCirculationList(List<Circulation_Data> circulationList) {
        this.circulationList = circulationList;
    }
}
