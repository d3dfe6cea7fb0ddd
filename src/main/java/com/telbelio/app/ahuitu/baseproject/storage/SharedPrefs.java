/*
 * Writes settings through PreferenceUtil into the default preferences file.
 */
package com.telbelio.app.ahuitu.baseproject.storage;

import android.content.Context;

import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;

/**
 * 设置项的写入（PreferenceUtil 的默认配置文件）
 */
public class SharedPrefs {

    private final Context context;

    private SharedPrefs(Context context) {
        // Keeping only the application context means a SharedPrefs never holds an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static SharedPrefs of(Context context) {
        return new SharedPrefs(context);
    }

    public void put(String key, Object value) {
        PreferenceUtil.put(context, key, value);
    }
}
