/*
 * Stand-in for OkGo 2.x, written for this project: only the members the project calls.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Request callback. onBefore runs on the thread that calls execute(); convertSuccess on the
 * worker thread; onSuccess, onError and then onAfter on the main thread.
 */
public abstract class AbsCallback<T> implements Converter<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    /** Called last, with the data on success or the exception on failure. */
    public void onAfter(T t, Exception e) {
    }
}
