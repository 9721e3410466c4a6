/*
 * Stand-in for the Hikvision HCNetSDK for Android (com.hikvision.netsdk), written for this
 * project from its callers: only the members the project uses.
 */
package com.hikvision.netsdk;

/**
 * Snapshot quality and size (0xff: the current resolution).
 */
public class NET_DVR_JPEGPARA {

    public short wPicQuality;
    public short wPicSize;
}
