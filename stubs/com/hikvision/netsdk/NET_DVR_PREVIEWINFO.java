/*
 * Stand-in for the Hikvision HCNetSDK for Android (com.hikvision.netsdk), written for this
 * project from its callers: only the members the project uses.
 */
package com.hikvision.netsdk;

import android.view.SurfaceHolder;

/**
 * What to play live: channel, stream (0 main, 1 sub), blocking, protocol (0 TCP) and the surface.
 */
public class NET_DVR_PREVIEWINFO {

    public int lChannel;
    public int dwStreamType;
    public int bBlocked;
    public byte byProtoType;
    public SurfaceHolder hHwnd;
}
