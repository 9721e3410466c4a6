/*
 * Wraps the camera vendor's network SDK. It covers SDK start-up, device login, registering an
 * exception callback, JPEG snapshots from a live channel or a playback stream into the DCIM/Camera
 * folder, logout and SDK shutdown. Callers keep the integer user handle that hKLogin returns, and
 * any negative value means no session. The class also keeps the last handle in static state shared
 * by every caller. initHKSdk must succeed before the other calls and HKCleanup comes last. Saved
 * pictures are announced through ImageUtils.sendBroadcastFile and a toast.
 */
package com.norviria.geely.utils;

import android.os.Environment;
import android.util.Log;
import android.view.Gravity;

import com.app.framework.utils.imageViewAuto.ImageUtils;
import com.app.framework.utils.toast.ToastUtils;
import com.norviria.geely.view.video.hknetsdk.HCNetSDKJNAInstance;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_JPEGPARA;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class HKUtils {

    private static final String TAG = "HKUtils";

    /**
     * Ends with a separator, so camerPaht + name and new File(camerPaht, name) name the same file.
     * Both capture methods write here.
     */
    private static String camerPaht = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator; // 定义图片的存放路径
    /**
     * Filled in by the SDK during NET_DVR_Login_V30. Nothing in this class reads it afterwards.
     */
    private static NET_DVR_DEVICEINFO_V30 netDvrDeviceinfoV30 = null;
    /**
     * Last handle from loginDevice, shared by all callers. A failed login sets it back to -1.
     */
    private static int m_LogoID = -1;

    public static boolean initHKSdk() {
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
            return false;
        }
        // Reached only after NET_DVR_Init succeeds, so the SDK log goes to this folder only once
        // the SDK is running.
        HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, "/mnt/sdcard/sdklog/", true);
        return true;
    }

    /**
     * Logs in only when loginId is negative; otherwise it reuses the stored m_LogoID and ignores
     * the value passed. Calling with 5 while m_LogoID is -1 therefore returns -1. A new exception
     * callback is registered on every call. If that registration fails the method returns -1,
     * while m_LogoID still holds the session handle.
     */
    public static int hKLogin(int loginId, String ip, int port, String name, String pro) {
        try {
            if (loginId < 0) {  // 注册
                m_LogoID = loginDevice(ip, port, name, pro);
            }
            if (m_LogoID < 0) {
                Log.e(TAG, "This device logins failed!");
                return -1;
            }
            //设置异常消息回调
            ExceptionCallBack fExceptionCallBack = getExceptionCallBack();
            if (fExceptionCallBack == null) {
                Log.e(TAG, "ExceptionCallBack object is failed!");
                return -1;
            }
            if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(fExceptionCallBack)) {
                Log.e(TAG, "NET_DVR_SetExceptionCallBack is failed!" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                return -1;
            }
            Log.i(TAG, "Login sucess");
            return m_LogoID;
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Reached only after an exception, and returns whatever handle is stored at that point.
        return m_LogoID;
    }

    /**
     * Returns the SDK user handle. It returns -1 when the login fails, or when it throws before
     * the handle is assigned.
     */
    private static int loginDevice(String ip, int port, String name, String pro) {
        int m_UserId = -1;
        try {
            netDvrDeviceinfoV30 = new NET_DVR_DEVICEINFO_V30();
            if (netDvrDeviceinfoV30 == null) {
                Log.e(TAG, "HKNetDvrDeviceInfoV30 new is failed!");
                return -1;
            }
            m_UserId = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, name, pro, netDvrDeviceinfoV30);
            if (m_UserId < 0) {
                Log.e(TAG, "NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                return -1;
            }
            Log.i(TAG, "NET_DVR_Login is Successful!");
        } catch (Exception err) {
            err.printStackTrace();
        }
        return m_UserId;
    }

    private static ExceptionCallBack getExceptionCallBack() {
        return new ExceptionCallBack() {
            @Override
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                // Only prints. The three numbers are joined with no separator, so type 1, user 2
                // and handle 3 print as 123.
                System.out.println("recv exception, type:" + iType + iUserID + iHandle);
            }
        };
    }

    /**
     * Returns the value the caller should store as its new handle. That is -1 after any logout
     * attempt, even a failed one, and the input unchanged when it is already negative.
     */
    public static int hKLoginOut(int loginId) {
        if (loginId > -1) {
            if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(loginId)) {
                Log.e(TAG, "NET_DVR_Logout failed!" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
            return -1;
        }
        return loginId;
    }

    public static void captureJPEGPicture(int UserID, int lChannel) {
        if (UserID > -1) {
            try {
                //jpeg图像信息结构体
                NET_DVR_JPEGPARA lpJpegPara = new NET_DVR_JPEGPARA();
                lpJpegPara.wPicQuality = 1;
                lpJpegPara.wPicSize = 0xff;
                // One MiB (1,048,576 bytes), passed with its length so the SDK knows how much room
                // it has.
                byte[] sJpegPicBuffer = new byte[1024 * 1024];        //JPEG图像缓冲区
                INT_PTR lpSizeReturned = new INT_PTR();            //实际图像大小
                lpSizeReturned.iValue = 0;
                boolean iRet = HCNetSDK.getInstance().NET_DVR_CaptureJPEGPicture_NEW(UserID, lChannel, lpJpegPara, sJpegPicBuffer, sJpegPicBuffer.length, lpSizeReturned);
                // copyOf trims the buffer to the size the SDK reported, so a 200,000-byte picture
                // is saved as 200,000 bytes. A reported size of 0 gives an empty array, which
                // saveImage rejects. The else branch logs the SDK error code even when only the
                // save failed.
                if (iRet && saveImage(java.util.Arrays.copyOf(sJpegPicBuffer, lpSizeReturned.iValue))) {
                    ToastUtils.showNoticeToast("设备截图成功，请到系统相册查看！", Gravity.CENTER, 0, 0);
                    Log.e(TAG, "NET_DVR_CaptureJPEGPicture Succ!");
                } else {
                    Log.e(TAG, "NET_DVR_CaptureJPEGPicture failed!" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    public static void playBackCaptureFile(int playHandle) {
        try {
            // The millisecond timestamp names the file. The SDK writes the file itself, and
            // outFile only serves the gallery broadcast.
            String path = System.currentTimeMillis() + ".jpg";
            File outFile = new File(camerPaht, path);
            boolean captured = HCNetSDKJNAInstance
                    .getInstance().NET_DVR_PlayBackCaptureFile(playHandle, camerPaht + path);
            if (captured) {
                ImageUtils.sendBroadcastFile(outFile, path);
                ToastUtils.showNoticeToast("回放截图成功，请到系统相册查看！", Gravity.CENTER, 0, 0);
            } else {
                Log.e(TAG, "NET_DVR_PlayBackCaptureFile failed!" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    /**
     * Returns whether the image was written and broadcast.
     */
    private static boolean saveImage(byte[] sImage) {
        // Arrays under three bytes, such as an empty capture, are refused before any file is
        // created.
        if (sImage.length < 3) {
            return false;
        }
        // Two saves in the same millisecond get the same name. createNewFile then leaves the
        // existing file in place and the stream overwrites it.
        String path = System.currentTimeMillis() + ".jpg";
        File outFile = new File(camerPaht, path);
        try {
            outFile.createNewFile();
            // closed also when the write throws
            try (FileOutputStream out = new FileOutputStream(outFile);
                 BufferedOutputStream buffOutputStream = new BufferedOutputStream(out)) {
                buffOutputStream.write(sImage);
                buffOutputStream.flush();
                buffOutputStream.close();
                out.flush();
                out.close();
            }
            Log.e(TAG, "saveImage succ");
        } catch (Exception err) {
            err.printStackTrace();
            return false;
        }
        // Reached only when the write above succeeded.
        ImageUtils.sendBroadcastFile(outFile, path);
        return true;
    }

    /**
     * Pairs with initHKSdk and belongs after the last hKLoginOut.
     */
    public static void HKCleanup() {
        HCNetSDK.getInstance().NET_DVR_Cleanup();
    }


}
