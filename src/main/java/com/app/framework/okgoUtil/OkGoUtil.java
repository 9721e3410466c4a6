/*
 * Single access point returning the OkGo singleton for starting requests.
 */
package com.app.framework.okgoUtil;

import com.lzy.okgo.OkGo;

/**
 * 描述:网络请求入口
 */
public class OkGoUtil {

    public static OkGo getRequest() {
        return OkGo.getInstance();
    }
}
