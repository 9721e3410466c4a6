/*
 * Stand-in for the Hikvision HCNetSDK for Android (com.hikvision.netsdk), written for this
 * project from its callers: only the members the project uses.
 */
package com.hikvision.netsdk;

/**
 * Playback control output; the project passes none, so it only names the parameter type.
 */
public class NET_DVR_PLAYBACK_INFO {
}
