/*
 * Stand-in for the Hikvision HCNetSDK for Android (com.hikvision.netsdk), written for this
 * project from its callers: only the members the project uses.
 */
package com.hikvision.netsdk;

/**
 * Told about device exceptions (lost connection and the like).
 */
public interface ExceptionCallBack {

    void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
