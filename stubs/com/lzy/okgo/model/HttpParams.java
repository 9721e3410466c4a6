/*
 * Stand-in for OkGo 2.x, written for this project: only the members the project calls.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Set;

import okhttp3.MediaType;

/**
 * Request parameters, one value per name; a GET sends them in the URL query.
 */
public class HttpParams {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
        }
    }

    public String get(String key) {
        return urlParamsMap.get(key);
    }

    public Set<String> getNames() {
        return urlParamsMap.keySet();
    }
}
