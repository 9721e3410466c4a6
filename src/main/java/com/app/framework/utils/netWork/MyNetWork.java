package com.app.framework.utils.netWork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.framework.app.BaseApplication;

public class MyNetWork {

    public enum NetWorkState {
        NONE, MOBILE, WIFI
    }

    /**
     * The state of the active network: NONE without a connected one, MOBILE on cellular data,
     * WIFI on any other (unmetered) connection.
     */
    public static NetWorkState getConnectState() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetWorkState.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetWorkState.MOBILE;
        }
        return NetWorkState.WIFI;
    }
}
