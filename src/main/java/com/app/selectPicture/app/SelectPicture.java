/*
 * A lazily created singleton that launches camera capture, a crop activity and an album picker for
 * a result. It then turns the results its host forwards to onActivityResult into listener
 * callbacks. Between the launch and the result it keeps state in fields: where the camera writes,
 * where the crop writes, and whether a taken or picked image goes on to cropping. Callers set a
 * listener, call one of the to* methods, and then forward the host's onActivityResult here. A
 * camera shot or a single pick with cropping on starts a 360x360 crop whose result arrives as
 * onClipPhoto.
 */
package com.app.selectPicture.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.app.loger.Loger;
import com.app.selectPicture.activity.AlbumsActivity;
import com.app.selectPicture.utils.ImageInfo_Utils;
import com.app.selectPicture.utils.SDCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SelectPicture {
    public static final double VersionCode = 4;
    public static final String VersionName = "2017-06-08 1.3";
    /**
     * This is the file the camera writes to. A single picked file is also stored here when
     * cropping is on, which makes it the input of the next crop.
     */
    private File mOutputFileTake;
    /**
     * This is the crop output, set by each toClipPhoto call and reported on a successful crop
     * result.
     */
    private File mOutputFileClip;
    private SelectPicture_Listener mListener;

    private static SelectPicture instance;
    private String mStr_imagePath;
    /**
     * Set only by toTakePhoto and toSelectPicture(Activity, boolean), and never cleared, so it
     * keeps its value across later flows.
     */
    private boolean mIsClip;
    private SelectPicture() {
        mListener = null;
        mIsClip = false;
    }

    /**
     * Creates the instance on the first call. The listener and file fields therefore live as long
     * as the process and are shared by every caller.
     */
    public static SelectPicture getInstance() {
        if (instance == null) {
            instance = new SelectPicture();
        }
        return instance;
    }

    /**
     * Null is accepted, because every callback site checks mListener before calling it.
     */
    public void setListener(SelectPicture_Listener listener) {
        this.mListener = listener;
    }

    public void toTakePhoto(Activity activity, boolean isClip) {
        getPermissions(activity);

        // Without a back or front camera feature it reports an error and returns before any field
        // is changed.
        if (!hasCamera(activity)) {
            if (mListener != null) {
                mListener.onErr("没有找到相机");
            }
            return;
        }
        mIsClip = isClip;
        // The base name is the current time in milliseconds, so each shot gets a new file
        // <compression dir>/<millis>.jpg.
        mStr_imagePath = SDCardUtils.getInstance().getFILE_Compression(activity) + File.separator + System.currentTimeMillis();
        mOutputFileTake = new File(mStr_imagePath + ".jpg");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri cameraUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0 以上需要FileProvider
            cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mOutputFileTake);
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // A content URI needs an explicit grant, so write access goes to every activity that
            // can handle the capture intent.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, cameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            cameraUri = Uri.fromFile(mOutputFileTake);
        }
        // With EXTRA_OUTPUT the camera writes to the file and may return no image data. The result
        // handler therefore uses mOutputFileTake instead of the returned intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(cameraIntent, AppConstant.requestCode_Take_Photo);
    }

    private boolean hasCamera(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * aspectX and aspectY set both the crop ratio and the output size in pixels. For example, 360
     * and 720 give a 1:2 crop saved as 360x720.
     */
    public void toClipPhoto(Activity activity, File file, int aspectX, int aspectY) {
        getPermissions(activity);
        Intent intent = new Intent("com.android.camera.action.CROP");
        String packageName = activity.getPackageName();
        Uri uri;
        // These flags grant the receiving crop activity read and write access to the source URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, packageName + ".fileprovider", file);
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String grantedPackage = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(grantedPackage, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", aspectX);
        intent.putExtra("outputY", aspectY);
        // The name is the result of ImageInfo_Utils.toSuffix on the source path followed by
        // _<millis>_temp.jpg, so each crop writes a new file.
        mOutputFileClip = new File(ImageInfo_Utils.toSuffix(file.getPath()) + "_" + System.currentTimeMillis() + "_temp.jpg");
        Uri uri_temp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_temp = FileProvider.getUriForFile(activity, packageName + ".fileprovider", mOutputFileClip);
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String grantedPackage = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(grantedPackage, uri_temp, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            uri_temp = Uri.fromFile(mOutputFileClip);
        }
        // The crop writes to this URI. The result handler reports the matching mOutputFileClip
        // path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_temp);
        activity.startActivityForResult(intent, AppConstant.requestCode_Clip_Photo);
    }

    public void toSelectPicture(Activity activity, boolean isClip) {
        mIsClip = isClip;
        // A limit of one makes a single file come back, which is the only case that goes on to
        // cropping.
        toSelectPicture(activity, 1);
    }

    public void toSelectPicture(Activity activity, int topCount) {
        getPermissions(activity);
        SDCardUtils.getInstance().initFile(activity);
        Loger.d("AlbumsActivity", "FILE_Compression = " + SDCardUtils.getInstance().getFILE_Compression(activity));
        Intent intent = new Intent(activity, AlbumsActivity.class);
        // topCount goes to AlbumsActivity as the MAX_COUNT extra. mIsClip is not changed here.
        intent.putExtra(AppConstant.MAX_COUNT, topCount);
        activity.startActivityForResult(intent, AppConstant.requestCode_AlbumsActivity);
    }

    /**
     * Results are routed by request code. Any code not listed falls through to default and is
     * ignored, so a host can forward all of its results.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AppConstant.requestCode_AlbumsActivity:
                onActivityResult_SelectPicture(activity, requestCode, resultCode, data);
                break;
            case AppConstant.requestCode_Take_Photo:
                onActivityResult_TakePhoto(activity, requestCode, resultCode, data);
                break;
            case AppConstant.requestCode_Clip_Photo:
                onActivityResult_ClipPhoto(activity, requestCode, resultCode, data);
                break;
            case AppConstant.requestCode_Video_Photo:
                if (mListener != null) {
                    mListener.onPlayVedio(activity, requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选图 回调
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void onActivityResult_SelectPicture(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_CANCELED and RESULT_OK is reported as a failure.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mListener != null) {
                mListener.onErr("选图取消!");
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Stays null when there is no data or no FILES extra. In that case the else branch
            // passes null to onSelectPhoto.
            ArrayList<String> arrayList_Files = null;
            if (data != null && data.hasExtra(AppConstant.FILES)) {
                arrayList_Files = data.getStringArrayListExtra(AppConstant.FILES);
            }
            // Cropping happens only for exactly one file. For example, with mIsClip true and 3
            // files picked, the list of 3 is reported unchanged.
            if (mIsClip && arrayList_Files != null && arrayList_Files.size() == 1) {//裁剪 返回图片
                // Reusing mOutputFileTake makes a picked file the crop input in the same way as a
                // camera shot.
                mOutputFileTake = new File(arrayList_Files.get(0));
                toClipPhoto(activity, mOutputFileTake, 360, 360);
            } else {//非裁剪 返回list
                if (mListener != null) {
                    mListener.onSelectPhoto(arrayList_Files);
                }
            }
        } else {
            if (mListener != null) {
                mListener.onErr("选图失败!");
            }
        }
    }

    /**
     * 拍照回调
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void onActivityResult_TakePhoto(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mListener != null) {
                mListener.onErr("拍照取消!");
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // mIsClip was set by toTakePhoto, and the file the camera just wrote is cropped to
            // 360x360.
            if (mIsClip) {//裁剪
                toClipPhoto(activity, mOutputFileTake, 360, 360);
            } else {//非裁剪
                if (mListener != null) {
                    // Reports the path chosen before the launch, because the camera wrote the
                    // image there.
                    mListener.onTakePhoto(mOutputFileTake.getPath());
                }
            }
        } else {
            if (mListener != null) {
                mListener.onErr("拍照失败!");
            }
        }
    }

    /**
     * 剪切回调
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void onActivityResult_ClipPhoto(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mListener != null) {
                mListener.onErr("剪辑取消!");
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (mListener != null) {
                // Reports the file named in EXTRA_OUTPUT when the crop was launched.
                mListener.onClipPhoto(mOutputFileClip.getPath());
            }
        } else {
            if (mListener != null) {
                mListener.onErr("剪辑失败!");
            }
        }
    }

    private void getPermissions(Activity activity) {
    }
}
