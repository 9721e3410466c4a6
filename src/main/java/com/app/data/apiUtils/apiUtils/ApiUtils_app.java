/*
 * Asks the app host's update endpoint for update information by posting a fixed JSON body that
 * names this client and its system type, and hands the reply to the given JsonCallback.
 */
package com.app.data.apiUtils.apiUtils;

import com.app.data.apiUtils.ApiHost;
import com.app.data.callback.JsonCallback;
import com.app.framework.http.GsonConvert;
import com.app.framework.okgoUtil.OkGoUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ApiUtils_app {
    public void app_upData( JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // Both values are fixed strings, so every call sends the same body.
        data.put("softId", "smartshop_android");
        data.put("systemType", "1");
        PostRequest post = OkGoUtil.getRequest().post(ApiHost.getApp().app_upData());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        post.requestBody(requestBody);
        post.execute(callBack);
    }
}
