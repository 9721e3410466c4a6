/*
 * Stand-in for the Hikvision HCNetSDK for Android (com.hikvision.netsdk), written for this
 * project from its callers: only the members the project uses.
 */
package com.hikvision.netsdk;

import android.view.Surface;

/**
 * What to play back: channel (struIDInfo, ready to fill), time span, stream type and surface.
 */
public class NET_DVR_VOD_PARA {

    public NET_DVR_STREAM_INFO struIDInfo = new NET_DVR_STREAM_INFO();
    public NET_DVR_TIME struBeginTime;
    public NET_DVR_TIME struEndTime;
    public byte byStreamType;
    public Surface hWnd;
}
