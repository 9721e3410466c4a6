package com.app.framework.intentManage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.app.framework.activity.WebActivity;
import com.app.framework.app.BaseApplication;

public abstract class IntentManageBase {

    /**
     * isToDO separates the two public entry points below; subclasses define what each means.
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
     * All navigation below starts from this activity. If the application reports none, the calls
     * that use it throw NullPointerException.
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = BaseApplication.getInstance().getCurrentActivity();
        return currentActivity;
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
        // The receiving screen reads these extras by key name, so a key renamed here must be
        // renamed there too.
        Intent intent = new Intent(getCurrentActivity(), WebActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEB_TITLE", title);
        intent.putExtra("SHARE_BUT", isShare);
        startActivity(intent);
    }
}
