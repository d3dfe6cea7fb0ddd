/*
 * Statistics entry point that forwards page and event records to StatHelper. The constructor
 * stores itself in sTools, so the most recently constructed object is the one getBaiduTools
 * returns. When no instance exists yet, getBaiduTools creates one with GlobalParam.gGlobalParam as
 * its context.
 */
package com.telbelio.app.ahuitu.util.tools;

import android.content.Context;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.util.helper.StatHelper;

/**
 * G1 界面的统计入口, 由 StatHelper(百度统计)完成.
 */
public class BaiduStatisticsTools {
    private static BaiduStatisticsTools sTools;
    private final StatHelper mHelper;

    public BaiduStatisticsTools(Context context) {
        mHelper = StatHelper.getInstance(context);
        // Every construction replaces the shared instance, including constructions made outside
        // getBaiduTools.
        sTools = this;
    }

    public static BaiduStatisticsTools getBaiduTools() {
        if (sTools == null) {
            sTools = new BaiduStatisticsTools(GlobalParam.gGlobalParam);
        }
        return sTools;
    }

    public void init() {
        mHelper.init();
    }

    public void onEvent(String pageName, String eventId) {
        mHelper.recordEvent(pageName, eventId);
    }

    public void onPageStart(String pageName) {
        mHelper.onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        mHelper.onPageEnd(pageName);
    }
}
