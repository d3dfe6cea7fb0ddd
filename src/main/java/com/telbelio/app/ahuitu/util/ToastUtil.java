/*
 * Every public show variant ends in make(), which cancels the toast still held in sToast before
 * creating and showing the next one, so at most one toast from here is on screen. All variants use
 * the short duration except showLong, and the success, warning and error forms look the same.
 */
package com.telbelio.app.ahuitu.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具: 各方法都显示 android.widget.Toast, 同时只留最后一个.
 */
public class ToastUtil {
    /**
     * The last toast shown here, or null after cancel().
     */
    private static Toast sToast;

    public static void show(Context context, CharSequence text) {
        make(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getText(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showLong(Context context, CharSequence text) {
        make(context, text, Toast.LENGTH_LONG);
    }

    public static void showSuccess(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showWarning(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showError(Context context, CharSequence text) {
        show(context, text);
    }

    /** 收起正在显示的提示 */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            // Clearing the field makes repeated cancel() calls no-ops.
            sToast = null;
        }
    }

    public static void dismiss() {
        cancel();
    }

    private static void make(Context context, CharSequence text, int duration) {
        cancel();
        // The application context keeps the static toast from holding on to an activity. Creating
        // a toast needs a Looper thread, normally the main thread.
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }
}
