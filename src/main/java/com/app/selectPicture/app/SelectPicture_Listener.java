/*
 * Callbacks through which SelectPicture reports results: error text, a single camera or crop file
 * path, the list of picked paths, and the raw result for request code 1104.
 */
package com.app.selectPicture.app;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public interface SelectPicture_Listener {
    /**
     * 错误提示
     *
     * @param msg
     */
    void onErr(String msg);

    /**
     * 摄像的回调
     */
    void onTakePhoto(String imagePath);

    /**
     * 拍摄视频
     */
    void onPlayVedio(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 剪辑的回调
     */
    void onClipPhoto(String imagePath);

    /**
     * 选图的回调
     */
    void onSelectPhoto(ArrayList<String> imagePaths);
}
