/*
 * Launches the system camera, the system crop screen and the in-app album picker, and turns their
 * activity results into calls on one SelectPicture_Listener. One lazily created instance holds the
 * listener, the clip flag and the capture and crop output files between a launch and its result,
 * so the host must forward its onActivityResult here. A capture, or a selection of exactly one
 * picture, with the clip flag set is chained into toClipPhoto at 360 by 360, and only the crop
 * result then reaches onClipPhoto. Because launches and results share these fields, starting a
 * second flow before the first returns overwrites the files the first will report.
 */
package com.norviria.geely.pop.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.app.loger.Loger;
import com.app.selectPicture.activity.AlbumsActivity;
import com.app.selectPicture.app.AppConstant;
import com.app.selectPicture.app.SelectPicture_Listener;
import com.app.selectPicture.utils.ImageInfo_Utils;
import com.app.selectPicture.utils.SDCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description ：调取相机
 **/

public final class SelectPicture {

    private SelectPicture() {
    }


    public final static double VersionCode = 4f;
    public final static String VersionName = "2017-06-08 1.3";


    private static SelectPicture instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so the
     * listener, clip flag and output files are shared by every caller.
     */
    public static SelectPicture getInstance() {
        if (instance == null) {
            instance = new SelectPicture();
        }
        return instance;
    }

    /**
     * Stays null until setListener is called; every result and error path checks for null and then
     * drops the event without reporting it.
     */
    private SelectPicture_Listener mListener = null;

    public void setListener(SelectPicture_Listener listener) {
        this.mListener = listener;
    }


    /**
     * Capture target set by toTakePhoto, or the picked file in the single-pick clip case; it is
     * both the input of the follow-up crop and the path given to onTakePhoto.
     */
    private File mOutputFileTake;
    /**
     * Crop target created by toClipPhoto; onActivityResult_ClipPhoto reports its path.
     */
    private File mOutputFileClip;
    /**
     * Read only when a capture or selection result comes back; it is set by toTakePhoto and by the
     * boolean toSelectPicture overload, and the int overload leaves it unchanged.
     */
    private boolean mIsClip = false;
    private String mStr_imagePath;

    //调取相机
    public void toTakePhoto(Activity activity, boolean isClip) {
        getPermissions(activity);
        //没有摄像头设备
        if (!hasCamera(activity)) {
            // Reports the error and returns before mIsClip or any file is touched, so those fields
            // keep their previous values.
            if (mListener != null) {
                mListener.onErr("没有找到相机");
            }
            return;
        }

        //是否需要裁剪
        mIsClip = isClip;

        //filepath+时间戳文件名称
        mStr_imagePath = SDCardUtils.getInstance().getFILE_Compression(activity) + File.separator + System.currentTimeMillis();
        // The base path is the compression directory plus the current millisecond time, and the
        // capture file adds .jpg; mStr_imagePath keeps the name without the extension.
        mOutputFileTake = new File(mStr_imagePath + ".jpg");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        //Android7.0 的 FileProvider
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            // From Android 7.0 a file URI can't be handed to another app, so a content URI from
            // the FileProvider registered as package name plus .fileprovider is used, and each
            // activity that can handle the capture intent is granted write access to it.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mOutputFileTake);
            List<ResolveInfo> resInfoList = activity.getPackageManager()
                    .queryIntentActivities(camera, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            // Below Android 7.0 the plain file URI is passed.
            uri = Uri.fromFile(mOutputFileTake);
        }


        // EXTRA_OUTPUT makes the camera write the full image to that URI; the result intent is
        // never read, and mOutputFileTake is what gets reported.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(camera, AppConstant.requestCode_Take_Photo);


    }

    // 判断设备是否支持摄像头
    private boolean hasCamera(Activity activity) {
        // True when the device declares either a back or a front camera feature.
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        }
        return false;
    }

    //调取裁剪
    public void toClipPhoto(final Activity activity, File file, int outPutX, int outPutY) {
        getPermissions(activity);
        /*
             * crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
             *
             * aspectX aspectY 是宽高的比例,这里设置正方形
             *
             * outputX outputY 是裁剪图片宽高,如果超级长或者超级宽需要压缩图片，返回数据希望将这些数据缩放后返回
             */
        Intent intent = new Intent("com.android.camera.action.CROP");

        //Android7.0 的 FileProvider
        String authority = activity.getPackageName() + ".fileprovider";
        Uri uri;

        // These flags cover the data URI set below in the receiving activity; the output URI gets
        // its own explicit grant further down.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The input file is exposed through the same FileProvider authority, and each matching
            // crop activity is granted write access to it.
            uri = FileProvider.getUriForFile(activity, authority, file);
            List<ResolveInfo> resInfoList = activity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            uri = Uri.fromFile(file);
        }

        intent.setDataAndType(uri, "image/*");// 如果想全路径或 image/* 指定照片格式， 全部格式用*/*

        intent.putExtra("crop", "true");
        // Aspect ratio and output size both come from outPutX and outPutY, so the 360 by 360 calls
        // from the result handlers ask for a square 360 pixel image.
        intent.putExtra("aspectX", outPutX);
        intent.putExtra("aspectY", outPutY);
        intent.putExtra("outputX", outPutX);
        intent.putExtra("outputY", outPutY);
        String name = ImageInfo_Utils.toSuffix(file.getPath());


        // The output name is whatever ImageInfo_Utils.toSuffix returns for the input path, then an
        // underscore, the millisecond time and _temp.jpg, giving a separate file per millisecond.
        mOutputFileClip = new File(name + "_" + System.currentTimeMillis() + "_temp.jpg");

        //Android7.0 的 FileProvider
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            // This lookup runs after setDataAndType, and each crop activity it finds is granted
            // write access to the output URI.
            uri = FileProvider.getUriForFile(activity, authority, mOutputFileClip);

            List<ResolveInfo> resInfoList2 = activity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList2) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

        } else {
            uri = Uri.fromFile(mOutputFileClip);
        }


        // The crop activity writes to this URI; the result handler reports mOutputFileClip rather
        // than anything in the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, AppConstant.requestCode_Clip_Photo);

    }





    /**
     * Sets the clip flag and opens the picker limited to one picture, so the single returned path
     * can go into the crop step.
     */
    public void toSelectPicture(Activity activity, boolean isClip) {
        mIsClip = isClip;
        toSelectPicture(activity, 1);
    }

    /**
     * Does the same as the int toSelectPicture: prepares the compression directory, logs it and
     * opens AlbumsActivity with MaxCount set to max under requestCode_AlbumsActivity.
     */
    public void toPiayVedio(Activity activity, int max) {

        getPermissions(activity);
        SDCardUtils.getInstance().initFile(activity);
        Loger.d(AlbumsActivity.class.getSimpleName(), "FILE_Compression = " + SDCardUtils.getInstance()
                .getFILE_Compression(activity));
        Intent intent = new Intent(activity, AlbumsActivity.class);
        intent.putExtra("MaxCount", max);
        activity.startActivityForResult(intent, AppConstant.requestCode_AlbumsActivity);

    }

    /*鉴权*/
    private void getPermissions(Activity activity) {
    }

    /**
     * initFile runs before the compression directory is read for the log. mIsClip is not changed
     * here, so a value left true by an earlier call still sends a single returned path to the crop
     * step.
     */
    public void toSelectPicture(Activity activity, int max) {
        getPermissions(activity);
        SDCardUtils.getInstance().initFile(activity);
        Loger.d(AlbumsActivity.class.getSimpleName(), "FILE_Compression = " + SDCardUtils.getInstance()
                .getFILE_Compression(activity));
        Intent intent = new Intent(activity, AlbumsActivity.class);
        intent.putExtra("MaxCount", max);
        activity.startActivityForResult(intent, AppConstant.requestCode_AlbumsActivity);

    }

    /**
     * Request codes other than the four AppConstant values are ignored; the video code goes
     * straight to the listener with the original arguments.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent resultData) {
        switch (requestCode) {
            case AppConstant.requestCode_AlbumsActivity:
                onActivityResult_SelectPicture(activity, requestCode, resultCode, resultData);
                break;

            case AppConstant.requestCode_Take_Photo:
                onActivityResult_TakePhoto(activity, requestCode, resultCode, resultData);
                break;
            case AppConstant.requestCode_Clip_Photo:
                onActivityResult_ClipPhoto(activity, requestCode, resultCode, resultData);
                break;
            case AppConstant.requestCode_Video_Photo:
                if (mListener != null) {
                    mListener.onPlayVedio(activity,requestCode, resultCode, resultData);
                }
                break;
        }
    }

    // 1.选择图片 返回
    private void onActivityResult_SelectPicture(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {  // 0
            if (mListener != null) mListener.onErr("选图取消!");
        } else if (resultCode == Activity.RESULT_OK) { //-1
            // paths stays null when there is no result intent or no files extra, and that null is
            // what onSelectPhoto then receives.
            ArrayList<String> paths = null;
            if (data != null && data.hasExtra("files")) {
                paths = data.getStringArrayListExtra("files");
            }
            // Cropping happens only for exactly one path; with 0, 2 or more paths the list goes to
            // onSelectPhoto even when the clip flag is set. The picked file replaces
            // mOutputFileTake as the crop input.
            if (mIsClip && paths != null && paths.size() == 1) {
                mOutputFileTake = new File(paths.get(0));
                toClipPhoto(activity, mOutputFileTake, 360, 360);
            } else {
                if (mListener != null) mListener.onSelectPhoto(paths);
            }
        } else {
            // Any result code other than cancelled or OK is reported as a failure.
            if (mListener != null) mListener.onErr("选图失败!");
        }
    }

    // 2.拍照 返回
    private void onActivityResult_TakePhoto(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {  // 0
            if (mListener != null) mListener.onErr("拍照取消!");
        } else if (resultCode == Activity.RESULT_OK) { // -1
            // The crop reads the file named in toTakePhoto, so toTakePhoto must have run on this
            // instance before this result arrives.
            if (mIsClip) {
                toClipPhoto(activity, mOutputFileTake, 360, 360);
            } else {
                if (mListener != null) mListener.onTakePhoto(mOutputFileTake.getPath());
            }
        } else {
            if (mListener != null) mListener.onErr("拍照失败!");
        }
    }

    //3裁剪 返回
    private void onActivityResult_ClipPhoto(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {  // 0
            if (mListener != null) mListener.onErr("剪辑取消!");
        } else if (resultCode == Activity.RESULT_OK) { // -1
            // Only the crop output path is reported; the captured or picked source file is not
            // touched here.
            if (mListener != null) mListener.onClipPhoto(mOutputFileClip.getPath());
        } else {
            if (mListener != null) mListener.onErr("剪辑失败!");
        }
    }


}
