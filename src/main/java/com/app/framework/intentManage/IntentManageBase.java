/*
 * Base class for in-app navigation. Every start call launches from the activity that
 * BaseApplication reports as current, and subclasses supply the login check through toLogin. Web
 * pages open either in the system browser through ACTION_VIEW or in WebActivity, with the URL,
 * title and share flag passed as extras.
 */
package com.app.framework.intentManage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.app.framework.activity.WebActivity;
import com.app.framework.app.BaseApplication;

public abstract class IntentManageBase {

    /**
     * Receives true from isLoginToDOActivity and false from isLoginNoToActivity, and its result is
     * passed back unchanged by both.
     */
    protected abstract boolean toLogin(boolean isToDO);

    /** 处理登陆 带操作 */
    public boolean isLoginToDOActivity() {
        return toLogin(true);
    }

    /** 不带操作 */
    public boolean isLoginNoToActivity() {
        return toLogin(false);
    }

    /**
     * The start methods use this value without a null check, so they need a current activity to be
     * registered with BaseApplication.
     */
    public Activity getCurrentActivity() {
        return BaseApplication.getInstance().getCurrentActivity();
    }

    public void startActivity(Class cls) {
        startActivity(new Intent(getCurrentActivity(), cls));
    }

    public void startActivity(Intent intent) {
        getCurrentActivity().startActivity(intent);
    }

    public void startActivityForResult(Class cls, int requestCode) {
        startActivityForResult(new Intent(getCurrentActivity(), cls), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        getCurrentActivity().startActivityForResult(intent, requestCode);
    }

    /** 打开系统浏览器 */
    public void SystemWebViewActivity(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void toWebActivity(String title, String url, boolean isShare) {
        Intent intent = new Intent(getCurrentActivity(), WebActivity.class);
        intent.putExtra(IntentManageBase_Tag.WEB_URL, url);
        intent.putExtra(IntentManageBase_Tag.WEB_TITLE, title);
        intent.putExtra(IntentManageBase_Tag.SHARE_BUT, isShare);
        startActivity(intent);
    }
}
