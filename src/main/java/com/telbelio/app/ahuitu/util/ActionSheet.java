package com.telbelio.app.ahuitu.util;

import android.app.Activity;

import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;

/**
 * 需要登录的操作: 已登录时执行 onConfirm; 未登录时打开登录界面并回调 onCancel.
 */
public class ActionSheet {
    private Activity activity;
    private ActionSheetListener listener;

    public ActionSheet(Activity activity, ActionSheetListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        if (LoginManager.getInstance().isLogin()) {
            listener.onConfirm();
        } else {
            LoginActivity.start(activity);
            listener.onCancel();
        }
    }

    public interface ActionSheetListener {
        void onConfirm();

        void onCancel();
    }
}
