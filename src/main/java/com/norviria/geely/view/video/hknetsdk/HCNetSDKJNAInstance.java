/*
 * Loads the native hcnetsdk library via JNA on first use and shares that one proxy.
 */
package com.norviria.geely.view.video.hknetsdk;

import com.sun.jna.Native;

public enum HCNetSDKJNAInstance {
	CLASS;


	private static volatile HCNetSDKByJNA netSdk = null;

	public static HCNetSDKByJNA getInstance() {
		if (netSdk == null) {
			synchronized (HCNetSDKByJNA.class) {
				// Rechecked under the lock so racing first callers load the library only once.
				if (netSdk == null) {
					netSdk = Native.loadLibrary("hcnetsdk", HCNetSDKByJNA.class);
				}

			}
		}
		return netSdk;
	}

}
