/*
 * Shows the terms of service by loading the fixed address in Constants.Terms_Url into a plain
 * WebView when the activity is created.
 */
package com.norviria.geely.activity.me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.norviria.geely.R;
import com.norviria.geely.utils.Constants;

/**
 * 设置-服务条款
 */
public class TermsActivity extends AppCompatActivity {
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        webview = (WebView) findViewById(R.id.webview);
        webview.loadUrl(Constants.Terms_Url);
    }
}
