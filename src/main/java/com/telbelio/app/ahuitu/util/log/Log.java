/*
 * Logging wrapper whose methods forward to android.util.Log only while the static flag sLogOpen is
 * true; LogUtil reads the same flag through isLogOpen().
 */
package com.telbelio.app.ahuitu.util.log;

/**
 * 日志开关包装: 只有 isLogOpen() 为真时才写 android.util.Log.
 */
public class Log {
    private static boolean sLogOpen = true;

    public static boolean isLogOpen() {
        return sLogOpen;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches
        // android.util.Log.
        if (sLogOpen) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (sLogOpen) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sLogOpen) android.util.Log.e(tag, String.valueOf(msg));
    }
}
