/*
 * Gives static access to strings, dimensions and display metrics through the global application
 * context, plus a status bar height read from an internal framework resource via reflection. Every
 * method besides getStatusBarHeight needs GlobalParam.getAppContext() to be non-null when called.
 */
package com.telbelio.app.ahuitu.util;

import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;

import com.telbelio.app.ahuitu.GlobalParam;

import java.lang.reflect.Field;

/**
 * Screen 屏幕工具类
 */

public class ScreenUtil {

    public static String getString(@StringRes int resId) {
        return GlobalParam.getAppContext().getResources().getString(resId);
    }

    public static float getDimension(@DimenRes int resId) {
        return GlobalParam.getAppContext().getResources().getDimension(resId);
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = GlobalParam.getAppContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = GlobalParam.getAppContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dpToPx(float dp) {
        DisplayMetrics metrics = GlobalParam.getAppContext()
                .getResources()
                .getDisplayMetrics();
        // Rounds to the nearest int using density: 10dp at density 3.0 gives 30.5, truncated to
        // 30.
        return (int) (metrics.density * dp + 0.5f);
    }

    /**
     * 通过反射系统内部资源获取status bar的高度, 失败时返回0
     */
    public static int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // Resource id fields are static, so this instance only serves as the receiver for
            // field.get.
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id, which getDimensionPixelSize then turns into a pixel
            // height for the current display; any failure along the way yields 0.
            int x = Integer.parseInt(field.get(obj).toString());
            return GlobalParam.getAppContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            return 0;
        }
    }

}
