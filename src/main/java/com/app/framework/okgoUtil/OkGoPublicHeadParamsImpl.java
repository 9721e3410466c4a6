/*
 * Supplies the headers and parameters that BaseApplication.updatePublicHeaderParams hands to OkGo
 * as common ones.
 */
package com.app.framework.okgoUtil;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

/**
 * 描述:OkGo公共头和公共参数
 */
public interface OkGoPublicHeadParamsImpl {

    HttpHeaders getHttpHeaders();

    HttpParams getHttpParams();
}
