/*
 * Stand-in for the Hikvision HCNetSDK for Android (com.hikvision.netsdk), written for this
 * project from its callers: only the members the project uses.
 */
package com.hikvision.netsdk;

/**
 * Device facts a login fills in: analog channels (count, first) and IP channels (count split in
 * a low and a high byte, first).
 */
public class NET_DVR_DEVICEINFO_V30 {

    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byStartDChan;
    public byte byHighDChanNum;
}
