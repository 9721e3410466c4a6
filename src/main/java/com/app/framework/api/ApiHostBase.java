/*
 * Holds the API host chosen once by init(): AppControl.isFormal() picks either the formal or the
 * test address from the subclass, each given the same service string. getApiUrlHost() returns null
 * until init() has run.
 */
package com.app.framework.api;

import com.app.framework.app.AppControl;

/**
 * 接口地址：init 时按 AppControl.isFormal() 取正式或测试地址
 */
public abstract class ApiHostBase {

    private String apiUrlHost;

    public void init(String service) {
        if (AppControl.isFormal()) {
            apiUrlHost = initApiUrlHost(service);
        } else {
            apiUrlHost = initApiUrlHost_test(service);
        }
    }

    public String getApiUrlHost() {
        return apiUrlHost;
    }

    /** 正式接口地址 */
    protected abstract String initApiUrlHost(String service);

    /** 测试接口地址 */
    protected abstract String initApiUrlHost_test(String service);

    /** 正式分享地址 */
    protected abstract String initShareUrlHost();

    /** 测试分享地址 */
    protected abstract String initShareUrlHost_test();
}
