/*
 * Holds the server base address for the data API and hands out the URL builders for each API area.
 * initApiUrlHost and initApiUrlHost_test return the given URL, or a fixed default when it is null
 * or empty. The ApiHost_* builders then append paths to getApiUrlHost() taken from the shared
 * instance.
 */
package com.app.data.apiUtils;

import com.app.data.apiUtils.apiHost.ApiHost_app;
import com.app.data.apiUtils.apiHost.ApiHost_tour;
import com.app.data.apiUtils.apiHost.ApiHost_user;
import com.app.data.apiUtils.apiHost.ApiHost_video;
import com.app.framework.api.ApiHostBase;
import com.app.framework.utils.StringUtils;

/**
 * api路径
 */
public class ApiHost extends ApiHostBase {

    private ApiHost() {
    }

    private static ApiHost instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApiHost getInstance() {
        if (instance == null) {
            instance = new ApiHost();
        }
        return instance;
    }

    @Override
    protected String initApiUrlHost(String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            //正式环境
            url = "https://backend.example/data";
        }
        return url;
    }

    @Override
    protected String initApiUrlHost_test(String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            //测试环境
            url = "https://backend.example/data";
        }
        return url;
    }

    @Override
    protected String initShareUrlHost() {
        return "";
    }

    @Override
    protected String initShareUrlHost_test() {
        return "";
    }

    private static ApiHost_app app = new ApiHost_app();

    private static ApiHost_user user = new ApiHost_user();
    private static ApiHost_video video = new ApiHost_video();
    /**
     * Building the tour holder calls getInstance() while this class is still being set up, so the
     * singleton already exists once the class has loaded.
     */
    private static ApiHost_tour tour = new ApiHost_tour();

    public static ApiHost_app getApp() {
        return app;
    }

    public static ApiHost_user getUser() {
        return user;
    }

    public static ApiHost_video getVideo() {
        return video;
    }

    public static ApiHost_tour getTour() {
        return tour;
    }
}
