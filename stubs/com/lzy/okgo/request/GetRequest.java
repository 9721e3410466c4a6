/*
 * Stand-in for OkGo 2.x, written for this project: only the members the project calls.
 */
package com.lzy.okgo.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET request; its params go into the URL query.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetRequest params(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    @Override
    protected Request.Builder generateRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (String name : params.getNames()) {
            urlBuilder.addQueryParameter(name, params.get(name));
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
