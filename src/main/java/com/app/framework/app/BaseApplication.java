/*
 * Base Application holding process-wide state: the instance itself, the login user, token and
 * account, and the Activity last seen created or resumed. onCreate stores the instance first, so
 * the init hooks and anything reached from them, such as MyPreference, can call getInstance(). It
 * then registers the lifecycle tracker and runs the four hooks in a fixed order, with the
 * AppControl switches set before the host is chosen.
 */
package com.app.framework.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.app.framework.okgoUtil.OkGoPublicHeadParamsImpl;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;

/**
 * Application 基类：启动时依次调用 initAppControl()、initApiHost()、initThirdParty()、initUserInfo()，
 * 并保存登录用户、token、账号等全局数据。
 *
 * @param <T> 用户数据类型
 */
public abstract class BaseApplication<T> extends Application {

    /**
     * Null until onCreate runs; getInstance() and getAppUserBase() both return this same object.
     */
    private static BaseApplication instance;

    private Activity currentActivity;

    private int appMode;

    private String token;

    private String account;

    /**
     * Held unchecked as T; BaseFragment.getDBUserModel casts it to DBUserModel, so the subclass's
     * T must fit that cast.
     */
    private T userInfo_model;

    public static BaseApplication getInstance() {
        return instance;
    }

    /** 用户相关的全局数据(账号等) */
    public static BaseApplication getAppUserBase() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycle());
        initAppControl();
        // the api host can be pointed elsewhere with -Dapi.host=...; empty keeps the code's default
        initApiHost(System.getProperty("api.host", ""));
        initThirdParty();
        initUserInfo();
    }

    /** 设置运行开关(AppControl) */
    protected void initAppControl() {
    }

    /** 设置接口地址 */
    public abstract void initApiHost(String service);

    /** 第三方库初始化 */
    protected void initThirdParty() {
        // A subclass that overrides this without calling super skips both library setups.
        Fresco.initialize(this);
        OkGo.init(this);
    }

    /** 读取登录用户 */
    protected void initUserInfo() {
    }

    /** 用新的公共请求头和参数替换旧的 */
    public void updatePublicHeaderParams(OkGoPublicHeadParamsImpl params) {
        OkGo.getInstance().addCommonHeaders(params.getHttpHeaders()).addCommonParams(params.getHttpParams());
    }

    public Context getContext() {
        return this;
    }

    /** 当前在前台(最近创建或恢复)的 Activity */
    public Activity getCurrentActivity() {
        // Falls back to the manager's last added Activity before any Activity is tracked or once
        // the tracked one has been destroyed.
        if (currentActivity != null) {
            return currentActivity;
        }
        return AppActivityManager.getAppManager().currentActivity();
    }

    public void setAppMode(int appMode) {
        this.appMode = appMode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public T getUserInfo_model() {
        return userInfo_model;
    }

    public void setUserInfo_model(T userInfo_model) {
        this.userInfo_model = userInfo_model;
    }

    private class ActivityLifecycle implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed Activity is the tracked one: if A resumes, then B is
            // created and A is destroyed, B stays tracked.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
