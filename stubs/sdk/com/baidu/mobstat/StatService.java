/*
 * Stand-in for the Baidu Mobile Stat SDK (not served by any registry): page and event statistics.
 * Nothing is sent anywhere; the settings are kept and each event and page start/end is counted in
 * memory (logged when debug is on).
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatService {

    private static final String TAG = "StatService";

    private static String appKey;
    private static int sessionTimeOut;
    private static int logSenderDelayed;
    private static SendStrategyEnum sendStrategy;
    private static boolean debugOn;
    private static final Map<String, Integer> counts = new HashMap<>();

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setSessionTimeOut(int seconds) {
        sessionTimeOut = seconds;
    }

    /**
     * Turns on the collection given by flags (1: exception log). There is no collector here.
     */
    public static void setOn(Context context, int flags) {
    }

    public static void setLogSenderDelayed(int seconds) {
        logSenderDelayed = seconds;
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int timeInterval,
            boolean onlyWifi) {
        sendStrategy = strategy;
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void onEvent(Context context, String eventId, String label) {
        count("event:" + eventId + ":" + label);
    }

    public static void onPageStart(Context context, String pageName) {
        count("pageStart:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        count("pageEnd:" + pageName);
    }

    private static synchronized void count(String key) {
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
        if (debugOn) {
            Log.d(TAG, key + " = " + counts.get(key));
        }
    }
}
