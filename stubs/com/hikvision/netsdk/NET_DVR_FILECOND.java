/*
 * Stand-in for the Hikvision HCNetSDK for Android (com.hikvision.netsdk), written for this
 * project from its callers: only the members the project uses.
 */
package com.hikvision.netsdk;

/**
 * A recorded-file search: channel, file type, lock state and time span.
 */
public class NET_DVR_FILECOND {

    public int lChannel;
    public int dwFileType;
    public int dwIsLocked;
    public NET_DVR_TIME struStartTime;
    public NET_DVR_TIME struStopTime;
}
