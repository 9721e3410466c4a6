/*
 * A WebViewClient that turns JavaScript on in the view's settings at both the start and the end of
 * each page load. It logs received errors through Loger and otherwise passes every callback to the
 * default WebViewClient.
 */
package com.app.framework.widget.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.loger.Loger;

public class CustomViewClient extends WebViewClient {
    private static final String TAG = "MyViewClient";
    private Activity mActivity = null;

    public CustomViewClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning the default result lets the WebView load the URL itself instead of handing it
        // to the host.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //设置webview支持java script脚本
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        //设置webview支持java script脚本
        WebSettings webSettings = view.getSettings();
        // Runs on each page start, so JavaScript is on again even if something turned it off
        // between loads.
        webSettings.setJavaScriptEnabled(true);


        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {

        // Only the description is logged. The error code and failing URL go on to super unchanged.
        Loger.i("onReceivedError " + description);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
