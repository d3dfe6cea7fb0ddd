/*
 * Shows a loading dialog with a message and hides it after a timeout on the given Handler. init
 * must be called first, because show returns silently while the dialog is null. Each show restarts
 * the timeout, and dismiss cancels it.
 */
package com.telbelio.app.ahuitu.baseproject.loading;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

/**
 * 与 HTBaseActivity 相同的加载框（R.layout.dialog），不能被用户取消，40 秒后自动隐藏
 */
public class DefaultLoadingHelper implements LoadingHelper {

    /**
     * 40000 ms, counted from the most recent show.
     */
    private static final long TIMEOUT_MILLIS = 40000;

    private final Activity activity;
    private final Handler handler;
    private Dialog loadingDialog;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public DefaultLoadingHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void init() {
        loadingDialog = new Dialog(activity, R.style.progress_dialog);
        loadingDialog.setContentView(R.layout.dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void show(String msg) {
        // Also skipped when the activity is finishing, because showing a dialog then can fail.
        if (loadingDialog == null || activity.isFinishing()) {
            return;
        }
        TextView tv = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        tv.setText(msg != null ? msg : activity.getString(R.string.str_waiting));
        loadingDialog.show();
        // Removing first keeps only one pending timeout. A show at 0 s and another at 30 s hide
        // the dialog at 70 s, not at 40 s.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    @Override
    public void dismiss() {
        // Cancelled even when the dialog is not showing, so a stale timeout cannot fire later.
        handler.removeCallbacks(timeout);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
