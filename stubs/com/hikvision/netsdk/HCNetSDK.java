/*
 * Stand-in for the Hikvision HCNetSDK for Android (com.hikvision.netsdk), written for this
 * project from its callers: only the members the project uses.
 */
package com.hikvision.netsdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A camera device (an NVR with 16 IP channels from channel 1) that is always reachable: every
 * login succeeds, live and recorded play answer fresh handles, a recorded-file search finds two
 * files on any channel for a range that starts before now (none after the device's present), and
 * a snapshot is a real JPEG of a solid frame. Nothing fails, so NET_DVR_GetLastError always
 * answers 0. All calls return at once.
 */
public class HCNetSDK {

    /** NET_DVR_FindNextFile_V30 results: a file was found; the search has no more files. */
    private static final int FILE_FOUND = 1000;
    private static final int NO_MORE_FILES = 1003;
    private static final int RECORDED_FILES_PER_SEARCH = 2;
    private static final int RECORDED_FILE_SIZE = 128 * 1024 * 1024;

    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private int nextUserId;
    private int nextHandle;
    /** Open searches: handle to the number of files still to report. */
    private final Map<Integer, Integer> searches = new HashMap<>();
    private ExceptionCallBack exceptionCallBack;

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    public boolean NET_DVR_Init() {
        return true;
    }

    public boolean NET_DVR_SetLogToFile(int logLevel, String logDir, boolean autoDel) {
        return true;
    }

    public boolean NET_DVR_Cleanup() {
        return true;
    }

    /** Logs in and fills the device facts; answers the new user id. */
    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password, NET_DVR_DEVICEINFO_V30 deviceInfo) {
        deviceInfo.byChanNum = 0;
        deviceInfo.byStartChan = 1;
        deviceInfo.byIPChanNum = 16;
        deviceInfo.byStartDChan = 1;
        deviceInfo.byHighDChanNum = 0;
        return nextUserId++;
    }

    public boolean NET_DVR_Logout_V30(int userId) {
        return true;
    }

    public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        exceptionCallBack = callBack;
        return true;
    }

    public int NET_DVR_GetLastError() {
        return 0;
    }

    /**
     * Puts a JPEG snapshot of the channel (352 x 288, one colour) at the start of {@code buffer}
     * and its length in {@code sizeReturned}; false if it does not fit in {@code bufferSize}.
     */
    public boolean NET_DVR_CaptureJPEGPicture_NEW(int userId, int channel, NET_DVR_JPEGPARA jpegPara, byte[] buffer,
                                                  int bufferSize, INT_PTR sizeReturned) {
        Bitmap frame = Bitmap.createBitmap(352, 288, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(40, 70, 110));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        byte[] bytes = jpeg.toByteArray();
        if (bytes.length > bufferSize) {
            return false;
        }
        System.arraycopy(bytes, 0, buffer, 0, bytes.length);
        sizeReturned.iValue = bytes.length;
        return true;
    }

    public synchronized int NET_DVR_RealPlay_V40(int userId, NET_DVR_PREVIEWINFO previewInfo, RealPlayCallBack callBack) {
        return nextHandle++;
    }

    public boolean NET_DVR_StopRealPlay(int realHandle) {
        return true;
    }

    /** Moves live play to another surface (null: none); 0 is success. */
    public int NET_DVR_RealPlaySurfaceChanged(int realHandle, int regionNum, SurfaceHolder holder) {
        return 0;
    }

    /** Moves playback to another surface (null: none); 0 is success. */
    public int NET_DVR_PlayBackSurfaceChanged(int playHandle, int regionNum, SurfaceHolder holder) {
        return 0;
    }

    /** Starts a recorded-file search; answers its handle. A range that starts after now finds nothing. */
    public synchronized int NET_DVR_FindFile_V30(int userId, NET_DVR_FILECOND fileCond) {
        int handle = nextHandle++;
        NET_DVR_TIME start = fileCond.struStartTime;
        Calendar from = Calendar.getInstance();
        from.set(start.dwYear, start.dwMonth - 1, start.dwDay, start.dwHour, start.dwMinute, start.dwSecond);
        searches.put(handle, from.after(Calendar.getInstance()) ? 0 : RECORDED_FILES_PER_SEARCH);
        return handle;
    }

    /** Fills the next found file and answers FILE_FOUND, or answers NO_MORE_FILES. */
    public synchronized int NET_DVR_FindNextFile_V30(int findHandle, NET_DVR_FINDDATA_V30 findData) {
        Integer left = searches.get(findHandle);
        if (left == null || left == 0) {
            return NO_MORE_FILES;
        }
        searches.put(findHandle, left - 1);
        findData.dwFileSize = RECORDED_FILE_SIZE;
        return FILE_FOUND;
    }

    public synchronized boolean NET_DVR_FindClose_V30(int findHandle) {
        searches.remove(findHandle);
        return true;
    }

    public synchronized int NET_DVR_PlayBackByTime_V40(int userId, NET_DVR_VOD_PARA vodPara) {
        return nextHandle++;
    }

    /** Playback commands (1 start, 3 pause, 4 resume); all accepted. */
    public boolean NET_DVR_PlayBackControl_V40(int playHandle, int controlCode, byte[] inBuffer, int inLength,
                                               NET_DVR_PLAYBACK_INFO outInfo) {
        return true;
    }

    public boolean NET_DVR_StopPlayBack(int playHandle) {
        return true;
    }

    /** Pan/tilt/zoom command {@code command}, started (stop 0) or stopped (stop 1); all accepted. */
    public boolean NET_DVR_PTZControl_Other(int userId, int channel, int command, int stop) {
        return true;
    }
}
