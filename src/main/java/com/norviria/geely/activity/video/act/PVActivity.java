/*
 * Initializes a device SDK through HKUtils and logs into one device whose address, port and
 * credentials are held in fields. onCreate binds the surface view and then calls initHkSdk. A
 * failed init or login only shows a toast. A successful login calls prvePlayVideoView, which hides
 * the soft keyboard. onDestroy logs out and cleans up the SDK. The SurfaceHolder callbacks have
 * empty bodies.
 */
package com.norviria.geely.activity.video.act;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.InputMethodManager;

import com.app.framework.activity.BaseActivity;
import com.norviria.geely.R;
import com.norviria.geely.utils.HKUtils;

public class PVActivity extends BaseActivity implements SurfaceHolder.Callback {
    private SurfaceView pv_surfaceview;

    /**
     * Login handle returned by hKLogin. It starts at -1, and a value below 0 means the login
     * failed.
     */
    private int m_LogoID = -1;
    private int m_PlayID = -1;

    private String deviceIp = "192.168.0.79";
    private int devicePort = 8000;
    private String deviceLoginName = "admin";
    private String deviceLoginPassWord = "YOUR_DEVICE_PASSWORD";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pv);

        onInitView();

        initHkSdk();
    }

    @Override
    public void onInitView() {

        pv_surfaceview = findViewById(R.id.pv_surfaceview);

        super.onInitView();
    }

    private void initHkSdk() {
        try {
            boolean isInit = HKUtils.initHKSdk();
            if (isInit) {
                // Passes the current handle in and replaces it with the result. Only a result of 0
                // or more leads on to prvePlayVideoView.
                m_LogoID = HKUtils.hKLogin(m_LogoID, deviceIp, devicePort, deviceLoginName, deviceLoginPassWord);
                if (m_LogoID < 0) {
                    showToast("设备登录失败!");
                } else {
                    prvePlayVideoView();

                }
            } else {
                showToast("SDK 初始化失败!");
            }
        } catch (Exception ex) {
            // hKLogin catches its own exceptions, so one caught here comes from SDK init.
            ex.printStackTrace();
            showToast("SDK 初始化失败!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The login made in onCreate ends with this screen, and the SDK is cleaned up with it.
        m_LogoID = HKUtils.hKLoginOut(m_LogoID);
        // Runs after the logout so that the handle is released before the SDK is cleaned up.
        HKUtils.HKCleanup();
    }

    private void prvePlayVideoView() {
        // Hides the soft keyboard for the window that holds the surface view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pv_surfaceview.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
