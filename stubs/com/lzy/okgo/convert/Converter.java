/*
 * Stand-in for OkGo 2.x, written for this project: only the members the project calls.
 */
package com.lzy.okgo.convert;

import okhttp3.Response;

/**
 * Turns a response into the callback's data type. Runs on the OkHttp worker thread.
 */
public interface Converter<T> {

    T convertSuccess(Response response) throws Exception;
}
