/*
 * Stand-in for the Hikvision HCNetSDK for Android (com.hikvision.netsdk), written for this
 * project from its callers: only the members the project uses.
 */
package com.hikvision.netsdk;

/**
 * One recorded file found by a search.
 */
public class NET_DVR_FINDDATA_V30 {

    public int dwFileSize;
}
