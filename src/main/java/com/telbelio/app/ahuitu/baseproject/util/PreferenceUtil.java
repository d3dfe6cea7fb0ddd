/*
 * Static pass-throughs to SpCache for reading, writing and removing single preference keys, in the
 * default file or a named one.
 */
package com.telbelio.app.ahuitu.baseproject.util;

import android.content.Context;

import com.telbelio.app.ahuitu.util.SpCache;

/**
 * 简单设置项的读写（SpCache 的默认配置文件，或调用处给出的文件名）；读出值的类型由默认值的类型决定
 */
public class PreferenceUtil {

    /**
     * Callers cast the returned Object, so the default must already have the type they cast to,
     * for example false for a boolean flag.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        return SpCache.getDefaultValue(context, key, defaultValue);
    }

    public static Object get(String prefName, Context context, String key, Object defaultValue) {
        return SpCache.getValue(prefName, context, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SpCache.putDefaultValue(context, key, value);
    }

    public static void remove(Context context, String key) {
        SpCache.removeDefault(context, key);
    }

    public static void remove(String prefName, Context context, String key) {
        SpCache.removeValue(prefName, context, key);
    }
}
