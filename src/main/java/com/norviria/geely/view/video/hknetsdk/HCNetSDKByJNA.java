package com.norviria.geely.view.video.hknetsdk;

import com.sun.jna.Library;

/**
 * HCNetSDK calls made through JNA (see HCNetSDKJNAInstance, which loads "hcnetsdk").
 */
public interface HCNetSDKByJNA extends Library {

	boolean NET_DVR_CloseSound();

	boolean NET_DVR_PlayBackCaptureFile(int lPlayHandle, String sFileName);
}
