/*
 * Describes one photo. Server-side codes link it to a report, a check item and a device, alongside
 * three address strings and type and date fields. It also keeps client-only state for a local file
 * path and load progress. All methods are plain accessors, and the class neither loads images nor
 * changes its loading flags on its own.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

/**
 * 照片数据
 */

public class TourOrderImage_Data extends AbsJavaBean {

    private String imageCode;//图片编号
    private String reportCode;//巡店单号
    private String checkItemCode;//巡店项目编号
    private String deviceCode;//设备编号
    /**
     * An int rather than a boolean, so it is 0 when absent and keeps whatever number the source
     * sends.
     */
    private int modifiable;//是否可修改
    /**
     * imgUrl, markUrl and thumbnailUrl are kept apart, and no getter falls back from one to
     * another when a value is null.
     */
    private String imgUrl;
    private String markUrl;//标记图片地址
    private String thumbnailUrl;//缩略照图
    private int imageType; //图片类型(1.拍照;2.添加水印)
    private String updateDate;
    private String createDate;//创建时间

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getCheckItemCode() {
        return checkItemCode;
    }

    public void setCheckItemCode(String checkItemCode) {
        this.checkItemCode = checkItemCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getModifiable() {
        return modifiable;
    }

    public void setModifiable(int modifiable) {
        this.modifiable = modifiable;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMarkUrl() {
        return markUrl;
    }

    public void setMarkUrl(String markUrl) {
        this.markUrl = markUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    private String imagePath; //(非返回数据)本地图片存放地址
    /**
     * isLoad and isLoading both start false and change only through their own setters. Nothing
     * here updates one when the other changes, so the code that loads an image decides both.
     */
    private boolean isLoad=false;//是否已加载
    private boolean isLoading=false;//是否正在加载（由于走线程，需要防重复加载）

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
