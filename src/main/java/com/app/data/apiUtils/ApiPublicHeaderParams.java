/*
 * Supplies the common headers and parameters that the OkGo setup attaches to requests, through a
 * single instance created on first use.
 */
package com.app.data.apiUtils;

import com.app.framework.app.BaseApplication;
import com.app.framework.okgoUtil.OkGoPublicHeadParamsImpl;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

/**
 * OkGo公共头参数提交
 */
public class ApiPublicHeaderParams  implements OkGoPublicHeadParamsImpl {

    private ApiPublicHeaderParams() {
    }

    private static ApiPublicHeaderParams instance;

    public static ApiPublicHeaderParams getInstance() {
        if (instance == null) {
            instance = new ApiPublicHeaderParams();
        }
        return instance;
    }

    @Override
    public HttpHeaders getHttpHeaders() {
        // A new header set is built on each call, so the token is read from BaseApplication every
        // time and a changed login takes effect on the next request.
        HttpHeaders httpHeaders = new HttpHeaders();
        //请求添加头
        httpHeaders.put(ApiParamsKey.token, BaseApplication.getInstance().getToken());
        httpHeaders.put(ApiParamsKey.Referer, "examplecorp");
        return httpHeaders;
    }

    @Override
    public HttpParams getHttpParams() {
        return new HttpParams();
    }
}
