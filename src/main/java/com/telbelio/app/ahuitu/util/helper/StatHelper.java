/*
 * Wraps the StatService analytics calls behind a lazily created singleton that holds the
 * application context. init() sets the app key, session timeout, send strategy and debug mode.
 * recordEvent, onPageStart and onPageEnd forward their page and event names to the service, and
 * each method acts only when a context is held.
 */
package com.telbelio.app.ahuitu.util.helper;

import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;

public class StatHelper {
    public static final String TAG = "BaiduTools";

    /**
     * app key
     */
    public static final String APP_KEY = "YOUR_BAIDU_APP_KEY";

    private Context context;
    private static StatHelper instance;

    private StatHelper(Context con) {
        context = con;
    }

    /**
     * 单例
     * @param context Context
     * @return StatInstance
     */
    public static StatHelper getInstance(Context context) {
        // The context from the first call fixes the instance; contexts passed on later calls are
        // ignored. Keeping the application context rather than the given one stops the singleton
        // from holding on to an Activity.
        if (instance == null)
            instance = new StatHelper(context.getApplicationContext());
        return instance;
    }

    public void init() {
        if (context != null) {
            StatService.setAppKey(APP_KEY);
            StatService.setSessionTimeOut(30);
            StatService.setOn(context.getApplicationContext(), 1);
            StatService.setLogSenderDelayed(0);
            // Logs are sent on the APP_START strategy, using the application context rather than
            // the stored one directly.
            StatService.setSendLogStrategy(context.getApplicationContext(), SendStrategyEnum.APP_START, 0, false);
            // Turns off the service's debug mode.
            StatService.setDebugOn(false);
        }
    }

    /**
     * 点击事件统计
     *
     * @param pageName String 页面名称
     * @param eventId  String 事件名称
     */
    public void recordEvent(String pageName, String eventId) {
        if (context != null) {
            // An event with a null page name or a null event id is dropped without any report.
            if (pageName != null && eventId != null) {
                StatService.onEvent(context, pageName, eventId);
            }
        }

    }

    /**
     * 活动页面统计--页面顺序开始
     *
     * @param pageName String 页面名称
     */
    public void onPageStart(String pageName) {
        if (context != null) {
            // The page name is passed through unchecked, unlike recordEvent; onPageEnd below does
            // the same.
            StatService.onPageStart(context, pageName);
        }
    }

    /**
     * 活动页面统计--页面顺序结束
     *
     * @param pageName String 页面名称
     */
    public void onPageEnd(String pageName) {
        if (context != null) {
            StatService.onPageEnd(context, pageName);
        }
    }
}
