/*
 * Base OkGo callback that turns an HTTP response into a typed result and shows failures as toasts.
 * convertSuccess runs off the UI thread. It parses the body through GsonConvert, using the generic
 * type a subclass fixes, and then either returns the RequestBean or throws; a 401 response also
 * alerts the shared login-state listener. onError picks a message from the network state or the
 * exception and posts it to a Handler, which filters it and shows a toast on the Looper of the
 * thread that created the callback.
 */
package com.app.data.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.data.utils.LogStateChangeListent;
import com.app.framework.data.RequestBean;
import com.app.framework.http.GsonConvert;
import com.app.framework.utils.netWork.MyNetWork;
import com.app.framework.utils.toast.ToastUtils;
import com.app.loger.Loger;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    public final String TAG = "API_Request";
    private Headers headers;
    private Activity mActivity;

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Messages with what 0 carry the text to toast. Empty or null text is dropped, so an exception
     * with no message shows nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String errorMessage = (String) msg.obj;
                    if (TextUtils.isEmpty(errorMessage)) {
                        return;
                    }
                    // This matches onError's own no-network marker and any exception text
                    // containing these phrases, and replaces the raw text with one fixed notice.
                    if (errorMessage.contains("Failed to connect to") || errorMessage.contains("No address associated with hostname")) {
                        ToastUtils.show("似乎已断开与互联网的连接");
                        return;
                    }
                    ToastUtils.show((String) msg.obj);
                    break;
            }
        }
    };

    public JsonCallback() {
    }

    /**
     * The Activity is stored and exposed through getActivity; nothing else in this class reads it.
     */
    public JsonCallback(Activity mActivity) {
        this();
        this.mActivity = mActivity;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    /**
     * 该方法是子线程处理，不能做ui相关的工作
     * 主要作用是解析网络返回的 response 对象，生产onSuccess回调中需要的数据对象
     * 这里的解析工作不同的业务逻辑基本都不一样,所以需要自己实现,以下给出的时模板代码,实际使用根据需要修改
     */

    @SuppressWarnings("unchecked")
    @Override
    public T convertSuccess(Response response) throws Exception {
        //以下代码是通过泛型解析实际参数,泛型必须传
        Type genType = getClass().getGenericSuperclass();
        //这里获取的就是RequestBean<Login_Data.class>,然后getActualTypeArguments就是Login_Data
        Type dataType = ((ParameterizedType) genType).getActualTypeArguments()[0];
        // The type argument must itself be parameterized, for example a subclass of
        // JsonCallback<RequestBean<Login_Data>>; JsonCallback<String> stops here.
        if (!(dataType instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }
        ParameterizedType parameterizedType = (ParameterizedType) dataType;
        //这里获取的就是RequestBean
        Type bodyType = parameterizedType.getRawType();
        //这里就是data的实际类型
        Type typeArgument = parameterizedType.getActualTypeArguments()[0];

        Loger.d(TAG, response.toString());

        // The body is read once as a character stream, and every branch closes the response after
        // parsing or before throwing.
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        // RequestBean<Void> means there is no data field, so the body is parsed as a plain
        // RequestBean and returned without checking the HTTP status.
        if (typeArgument == Void.class) {
            //无数据类型,表示没有data数据的解析
            RequestBean requestBean = GsonConvert.fromJson(jsonReader, RequestBean.class);
            response.close();
            return ((T) requestBean);
        } else if (bodyType == RequestBean.class) {
            //有数据的类型,表示有data
            RequestBean requestBean = GsonConvert.fromJson(jsonReader, dataType);
            int http_state = response.code();
            response.close();
            // Only 200 succeeds. For example, a 500 whose body message is "x" throws
            // IllegalStateException("x"), and that exception is what onError receives and shows.
            if (http_state == HttpURLConnection.HTTP_OK) {
                return ((T) requestBean);
            } else if (http_state == HttpURLConnection.HTTP_UNAUTHORIZED) {
                //未授权，通知登录状态变化，需要重新登录
                if (LogStateChangeListent.mLogStateChangeListener != null) {
                    // The listener is a shared static field that may be unset, hence the null
                    // check; the message is still thrown afterwards so that onError shows it.
                    LogStateChangeListent.mLogStateChangeListener.onChange(requestBean.getMessage());
                }
                throw new IllegalStateException(requestBean.getMessage());
            } else {
                throw new IllegalStateException(requestBean.getMessage());
            }
        } else {
            response.close();
            // A raw type other than RequestBean, such as List<Login_Data>, falls here and cannot
            // be parsed.
            throw new IllegalStateException("基类错误无法解析!");
        }
    }

    /**
     * 网络请求失败提示，包括未连接网络和后台服务器异常
     */
    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // A null exception produces no toast. With an exception, the connection state decides the
        // text: no network sends the marker that the Handler maps to the no-internet notice, and
        // otherwise the exception's own message is sent.
        if (e != null) {
            MyNetWork.NetWorkState state = MyNetWork.getConnectState();
            if (state == MyNetWork.NetWorkState.NONE) {
                //无网络
                Message message = mHandler.obtainMessage();
                message.what = 0;
                message.obj = "Failed to connect to";
                // sendMessage hands the text to the Handler, so the toast is shown on the
                // Handler's Looper even though onError may be called from another thread.
                mHandler.sendMessage(message);
            } else {
                //提示异常信息
                Message message = mHandler.obtainMessage();
                message.what = 0;
                message.obj = e.getMessage();
                mHandler.sendMessage(message);
            }
        }
    }
}
