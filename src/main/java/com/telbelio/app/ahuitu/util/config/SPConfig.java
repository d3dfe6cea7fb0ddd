/*
 * Static helpers over SharedPreferences: each call opens the named preferences file in private
 * mode, then reads or writes one key, so every call needs a Context, a file name and a key.
 */
package com.telbelio.app.ahuitu.util.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写: 文件名 + 键.
 */
public class SPConfig {

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getStringSPValue(Context context, String name, String key) {
        // A missing key reads as the empty string, so callers cannot tell a missing value from a
        // stored "".
        return sp(context, name).getString(key, "");
    }

    public static void saveStringSPValue(Context context, String name, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the call returns without waiting for the write.
        sp(context, name).edit().putString(key, value).apply();
    }

    public static boolean getBooleanSPValue(Context context, String name, String key, boolean def) {
        return sp(context, name).getBoolean(key, def);
    }

    public static void saveBooleanSPValue(Context context, String name, String key, boolean value) {
        sp(context, name).edit().putBoolean(key, value).apply();
    }
}
