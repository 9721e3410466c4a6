/*
 * Holds the settings a select-picture popup is shown with: the title and three action labels,
 * whether the close icon and each action are hidden, how many pictures may be picked, whether a
 * picture is cropped, and the dealer data and image type used by the video action. The view reads
 * it to decide which rows to show, and the pop window reads it when an action is tapped. The
 * defaults give one picture, no crop, every row visible and no dealer data.
 */
package com.norviria.geely.pop.selectpic;

import com.app.data.bean.api.video.DealerStation_data;
import com.app.framework.data.AbsJavaBean;

/**
 * @Description ：图片选择_Data
 **/

public class SelectPicture_Data extends AbsJavaBean {
    /**
     * Defaults to 0; the pop window passes it unchanged to the video screen as the IMG_TYPE extra.
     */
    private int imageType;

    // tittle
    private String title = "上传照片";
    // 是否隐藏关闭
    private boolean isNotClose = false;

    //拍照名字
    private String addName = "拍照";
    // 选相册名字
    private String selectName = "从相册中选择";

    // 视频名字
    private String videoName = "视频查看";
    /**
     * 视频数据
     */
    private DealerStation_data dealerData;

    // number
    private int max = 1;

    // 是否裁剪
    private boolean isClip = false;

    // 是否隐藏拍照
    private boolean isNotTakePhoto = false;

    // 是否隐藏相册
    private boolean isNotSelectPhoto = false;

    // 是否隐藏视频
    private boolean isNotvideoPhoto = false;


    /**
     * 设置拍照名称
     *
     * @param addName
     */
    public void setAddName(String addName) {
        this.addName = addName;
    }

    /**
     * 取得 拍照名称
     *
     * @return
     */
    public String getAddName() {
        return addName;
    }

    /**
     * 设置从相册选择名称
     *
     * @param selectName
     */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    /**
     * 从相册选择名称
     *
     * @return
     */
    public String getSelectName() {
        return selectName;
    }


    /**
     * 视频名称
     *
     * @return
     */
    public String getVideoName() {
        return videoName;
    }

    /**
     * 设置视频名称
     *
     * @param videoName
     */
    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * 取得 max
     *
     * @return
     */
    public int getMax() {
        // With the default of 1 and isClip true the album picker runs in crop mode; any other
        // value is passed on as the picker's MaxCount.
        return max;
    }

    /**
     * 设置 max
     *
     * @param max
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * 是否裁剪
     *
     * @return
     */
    public boolean isClip() {
        // Applies both to taking a photo and to selecting a single picture.
        return isClip;
    }

    /**
     * 是否裁剪
     *
     * @param clip
     */
    public void setClip(boolean clip) {
        isClip = clip;
    }

    /**
     * 是否 隐藏 拍照
     *
     * @return
     */
    public boolean isNotTakePhoto() {
        // Each not-flag hides its row when true; when false the view shows the row with its label.
        return isNotTakePhoto;
    }

    /**
     * 是否隐藏拍照
     *
     * @param notTakePhoto
     */
    public void setNotTakePhoto(boolean notTakePhoto) {
        isNotTakePhoto = notTakePhoto;
    }

    /**
     * 是否隐藏相册
     *
     * @return
     */
    public boolean isNotSelectPhoto() {
        return isNotSelectPhoto;
    }

    /**
     * 设置是否隐藏相册
     *
     * @param notSelectPhoto
     */
    public void setNotSelectPhoto(boolean notSelectPhoto) {
        isNotSelectPhoto = notSelectPhoto;
    }


    /**
     * 是否隐藏视频
     *
     * @return
     */
    public boolean isNotvideoPhoto() {
        return isNotvideoPhoto;
    }

    /**
     * 设置是否隐藏视频
     *
     * @param notvideoPhoto
     */
    public void setNotvideoPhoto(boolean notvideoPhoto) {
        isNotvideoPhoto = notvideoPhoto;
    }

    /**
     * 取得 title
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置 title
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 是否隐藏关闭
     *
     * @return
     */
    public boolean isNotClose() {
        // When true the close icon stays hidden; taps on the background are handled separately by
        // the pop window.
        return isNotClose;
    }

    /**
     * 设置是否隐藏关闭
     *
     * @param notClose
     */
    public void setNotClose(boolean notClose) {
        isNotClose = notClose;
    }


    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    /**
     * Must be non-null for the video row to act: the view shows a toast instead, and the pop
     * window reads its station list.
     */
    public DealerStation_data getDealerData() {
        return dealerData;
    }

    public void setDealerData(DealerStation_data dealerData) {
        this.dealerData = dealerData;
    }
}
