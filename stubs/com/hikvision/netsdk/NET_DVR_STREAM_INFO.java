/*
 * Stand-in for the Hikvision HCNetSDK for Android (com.hikvision.netsdk), written for this
 * project from its callers: only the members the project uses.
 */
package com.hikvision.netsdk;

/**
 * The channel a playback reads.
 */
public class NET_DVR_STREAM_INFO {

    public int dwChannel;
}
