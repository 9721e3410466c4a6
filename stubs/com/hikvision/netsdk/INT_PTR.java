/*
 * Stand-in for the Hikvision HCNetSDK for Android (com.hikvision.netsdk), written for this
 * project from its callers: only the members the project uses.
 */
package com.hikvision.netsdk;

/**
 * An int the SDK writes back.
 */
public class INT_PTR {

    public int iValue;
}
