/*
 * Sends the user account requests: fetching the login public key, logging in and storing the
 * returned user, reading and changing the profile and password, saving a problem, uploading an
 * image and reading store data. Most methods log an error and return on a null or empty argument
 * without calling back, so in that case the caller gets no reply. Login is the only method that
 * handles the reply itself: it keeps the token with the stored user and reports through an
 * AbsTagListener string.
 */
package com.app.data.apiUtils.apiUtils;

import com.app.data.apiUtils.ApiHost;
import com.app.data.bean.body.Login_body;
import com.app.data.bean.body.Password_body;
import com.app.data.bean.body.Problem_body;
import com.app.data.bean.body.UserInfo_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.abs.AbsListener.AbsTagListener;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.http.GsonConvert;
import com.app.framework.okgoUtil.OkGoUtil;
import com.app.framework.utils.StringUtils;
import com.app.loger.Loger;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiUtils_user {
    /**
     * 获取登录公钥
     */
    public void getPublicKey(StringCallback callBack) {
        // A plain GET with no body; the StringCallback receives the raw response text, unlike the
        // JsonCallback used elsewhere.
        OkGoUtil.getRequest().get(ApiHost.getUser().getPublicKey()).execute(callBack);
    }

    /**
     * 用户登录
     */
    public void user_login(Login_body data, final AbsTagListener<String> listener) {
        // On null data the method only logs and returns, so the listener is never called and a
        // caller waiting on it hears nothing.
        if (data == null) {
            Loger.e("data is null");
            return;
        }
        PostRequest post = OkGoUtil.getRequest().post(ApiHost.getUser().user_login());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, data.toJSONString());
        post.requestBody(requestBody).execute(new JsonCallback<RequestBean<DBUserModel>>() {
            @Override
            public void onSuccess(RequestBean<DBUserModel> status, Call call, Response response) {
                DBUserModel data = status.getData();
                // The token arrives on the response wrapper, not inside the user data, so it is
                // copied onto the model before storing. A response with null data throws
                // NullPointerException here.
                data.setToken(status.getToken());
                // The listener hears of success only if storing the user succeeds. If storing
                // fails, it hears of failure as from onError.
                if (DBUserModelUtil.getInstance().updateLastLoginUserModel(data)) {
                    if (listener != null) {
                        listener.onClick("登录成功!");
                    }
                } else if (listener != null) listener.onClick("");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base error handling runs first; then the listener gets the empty string,
                // which is the failure marker, while success sends a non-empty message.
                super.onError(call, response, e);
                if (listener != null) listener.onClick("");
            }
        });
    }

    /**
     * 获取本人信息
     */
    public void user_getUserInfo(String token, JsonCallback callBack) {
        // The token travels in the JSON body; an empty or null token stops here with only a log
        // line and no callback.
        if (StringUtils.isNullOrEmpty(token)) {
            Loger.e("data is null");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("token", token);
        PostRequest post = OkGoUtil.getRequest().post(ApiHost.getUser().user_getUserInfo());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        post.requestBody(requestBody).execute(callBack);
    }

    /**
     * 修改个人信息
     */
    public void user_changeUserInfo(UserInfo_body data, JsonCallback callBack) {
        if (data == null) {
            Loger.e("data is null");
            return;
        }
        PostRequest post = OkGoUtil.getRequest().post(ApiHost.getUser().user_changeUserInfo());
        // The body comes from the UserInfo_body's own toJSONString rather than GsonConvert.
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, data.toJSONString());
        post.requestBody(requestBody).execute(callBack);
    }

    /**
     * 修改密码
     */
    public void user_changePassword(Password_body data, JsonCallback callBack) {
        if (data == null) {
            Loger.e("data is null");
            return;
        }
        PostRequest post = OkGoUtil.getRequest().post(ApiHost.getUser().user_changePassword());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, data.toJSONString());
        post.requestBody(requestBody).execute(callBack);
    }

    /**
     * 保存问题
     */
    public void user_saveProblem(Problem_body data, JsonCallback callBack) {
        if (data == null) {
            Loger.e("data is null");
            return;
        }
        PostRequest post = OkGoUtil.getRequest().post(ApiHost.getUser().user_saveProblem());
        // Uses the same null guard and self-serialized body as user_changeUserInfo.
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, data.toJSONString());
        post.requestBody(requestBody).execute(callBack);
    }


    /**
     * 上传图片
     */
    public void user_uploadImage(String path, JsonCallback callBack) {
        if (StringUtils.isNullOrEmpty(path)) {
            Loger.e("data is null");
            return;
        }
        PostRequest post = OkGoUtil.getRequest().post(ApiHost.getUser().user_uploadImage());

        // The path is not checked for an existing file here; OkHttp reads the file only when the
        // body is written, so a missing file fails during the send.
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // A single form part named file carries the content, with the last path segment as its
        // filename, so /x/photo.jpg is sent as photo.jpg.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), fileBody).build();

        post.requestBody(body).execute(callBack);
    }

    /**
     * 获得门店信息
     */
    public void user_stationData(JsonCallback callBack) {
        // No arguments are needed, so an empty map is serialized and sent as the body.
        HashMap<String, Object> data = new HashMap<>();
        PostRequest post = OkGoUtil.getRequest().post(ApiHost.getUser().user_stationData());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        post.requestBody(requestBody).execute(callBack);
    }

}
