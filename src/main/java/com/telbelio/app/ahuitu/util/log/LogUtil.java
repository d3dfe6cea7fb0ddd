/*
 * Static logging facade: the five level methods v, d, i, w and e each check Log.isLogOpen() and
 * forward to android.util.Log, and every other method is an alias that calls one of them. Toggling
 * the shared flag in Log therefore silences or enables all of them together.
 */
package com.telbelio.app.ahuitu.util.log;

/**
 * 日志工具: 各级别都转给 android.util.Log, 由 Log.isLogOpen() 控制.
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        if (Log.isLogOpen()) android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (Log.isLogOpen()) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (Log.isLogOpen()) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (Log.isLogOpen()) android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (Log.isLogOpen()) android.util.Log.e(tag, String.valueOf(msg));
    }

    /**
     * The aliases map as follows: log, logDebug and debug go to the debug level; print and info go
     * to info; verbose, warn and error go to their matching levels.
     */
    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
