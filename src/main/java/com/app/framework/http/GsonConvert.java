/*
 * Parses and writes JSON with one shared Gson instance; the Type overload serves generic targets
 * such as PageInfo<List<X>>, which a Class cannot describe.
 */
package com.app.framework.http;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * 描述:Gson解析与序列化
 */
public class GsonConvert {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(JsonReader reader, Type typeOfT) {
        return gson.fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Class<T> classOfT) {
        return gson.fromJson(reader, classOfT);
    }

    public static String toJSONString(Object object) {
        return gson.toJson(object);
    }
}
