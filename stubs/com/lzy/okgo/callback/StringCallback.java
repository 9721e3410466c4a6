/*
 * Stand-in for OkGo 2.x, written for this project: only the members the project calls.
 */
package com.lzy.okgo.callback;

import okhttp3.Response;

/**
 * Hands the response body over as text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        String s = response.body().string();
        response.close();
        return s;
    }
}
