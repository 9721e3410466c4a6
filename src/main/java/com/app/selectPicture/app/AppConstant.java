/*
 * Intent extra keys and request codes shared by the picture flows. SelectPicture.onActivityResult
 * switches on the request codes, so each code must stay distinct from the others.
 */
package com.app.selectPicture.app;

public class AppConstant {
    //扫描图片
    public static final String FILE_NAME = "fileName";//文件名
    public static final String FILE_COUNT = "fileCount";//文件数量
    public static final String IMAGE_PATH = "imagePath";//文件路径

    public static final String FILES = "files";//返回文件集合
    public static final String DATA = "data";
    public static final String MAX_COUNT = "MaxCount";//最大文件选择

    //请求code
    public static final int requestCode_AlbumsActivity = 1100;
    public static final int requestCode_ImagesActivity = 1101;
    public static final int requestCode_Take_Photo = 1102;//相机回调
    public static final int requestCode_Clip_Photo = 1103;//剪切回调
    public static final int requestCode_Video_Photo = 1104;//视频回调

}
