/*
 * Holds an application Context in a static field so code without a Context can fetch strings and
 * the cache path, and passes a non-zero session status code to the topmost activity when that
 * activity implements RemoteProc.
 */
package com.telbelio.app.ahuitu.manager;

import android.app.Activity;
import android.content.Context;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.util.CommUtil;

/**
 * 保存应用 Context, 供没有 Context 的类取资源; 并把服务器的会话状态码交给当前界面处理.
 */
public class ApplicationManager {
    private static Context sContext;

    public ApplicationManager(Context context) {
        // Stores the application context rather than the one passed in, so the static field does
        // not keep an activity alive.
        sContext = context.getApplicationContext();
    }

    /** 启动页设置之前(进程直接从其他界面恢复时)用应用对象的 Context */
    public static Context getApplicationContext() {
        return sContext != null ? sContext : GlobalParam.getAppContext();
    }

    public static String getResString(int resId) {
        return getApplicationContext().getString(resId);
    }

    public static String getAppVersionName(Context context) {
        return CommUtil.getAppVersionName(context);
    }

    public static String getCachedPath() {
        return getApplicationContext().getCacheDir().getPath();
    }

    /**
     * 会话状态码(1 他处登录, 2 过期, 3 网络变化, 4 未知)交给最上层能处理的界面, 0 不处理.
     */
    public static void dealUserLogin(int ichk) {
        if (ichk == 0) {
            return;
        }
        Activity top = ActivityManager.getTopActivity();
        // A null top, or one that does not implement RemoteProc, fails this check, so the code is
        // dropped.
        if (top instanceof RemoteProc) {
            ((RemoteProc) top).commremid(ichk);
        }
    }
}
