/*
 * Turns JSON text into an object of the given class, using a fresh Gson for each call; parse is
 * the same call.
 */
package com.telbelio.app.ahuitu.util;

import com.google.gson.Gson;

/**
 * JSON 文本转对象(Gson); 格式错误时抛出 JsonSyntaxException.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    public static <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }
}
