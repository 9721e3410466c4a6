/*
 * Shows one web page in a CommonWebView that fills the screen, with the title bar text and the
 * address read from the starting Intent. onCreate reads the extras first, then builds the title
 * bar, then wires the optional share button, then loads the page. With SHARE_BUT set, the title
 * bar's right text opens a system chooser that sends the title and address as plain text.
 */
package com.app.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.framework.intentManage.IntentManageBase_Tag;
import com.app.framework.widget.web.CommonWebView;

/**
 * 网页：标题栏显示 WEB_TITLE，页面加载 WEB_URL；SHARE_BUT 为 true 时标题栏右侧有“分享”，把地址发给其他应用。
 */
public class WebActivity extends BaseActivity {

    private CommonWebView mWebView;

    private String mTitle;

    private String mUrl;

    private boolean mIsShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new CommonWebView(this);
        setContentView(mWebView);
        // The extras are read before anything uses them: addTitleBar needs mTitle, onInitClick
        // needs mIsShare and loadUrl needs mUrl.
        onInitIntent();
        addTitleBar(mTitle);
        onInitClick();
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onInitIntent() {
        super.onInitIntent();
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(IntentManageBase_Tag.WEB_TITLE);
        mUrl = intent.getStringExtra(IntentManageBase_Tag.WEB_URL);
        mIsShare = intent.getBooleanExtra(IntentManageBase_Tag.SHARE_BUT, false);
    }

    @Override
    public void onInitClick() {
        super.onInitClick();
        // A missing SHARE_BUT extra reads as false, so no share text or listener is set.
        if (mIsShare) {
            TextView share = getTitleBar().getRightTextView();
            share.setText("分享");
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
                    intent.putExtra(Intent.EXTRA_TEXT, mUrl);
                    startActivity(Intent.createChooser(intent, "分享"));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
