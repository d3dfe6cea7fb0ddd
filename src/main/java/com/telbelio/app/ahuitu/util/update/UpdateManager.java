/*
 * Runs an in-app update download behind a modal progress dialog. startDownload shows the dialog,
 * then starts a DownloadTask that saves huituupdate.apk under UpdateUtils.getDownloadDir, with
 * this object as listener. Progress callbacks move the dialog's NumProgressBar. Completion closes
 * the dialog and hands the file to UpdateUtils.installApk with the authority package name plus
 * '.fileProvider'. An error only closes the dialog.
 */
package com.telbelio.app.ahuitu.util.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.telbelio.app.ahuitu.R;

/**
 * 更新管理
 */
public class UpdateManager implements Downloader.Listener {
    private Context context;
    private String url;
    private Downloader downloader;
    private ProgressDialog2 dialog = null;

    public UpdateManager(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void startDownload() {
        showDialog();
        if (url == null || context == null) {
            return;
        }
        if (downloader == null) {
            // Created once and reused on later calls, so the url given at construction applies to
            // every start.
            downloader = new DownloadTask(url, UpdateUtils.getDownloadDir(context), "huituupdate", context, this);
        }
        downloader.start3();
    }

    public void showDialog() {
        if (context != null) {
            dialog = new ProgressDialog2(context);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes back-key events that are not repeats, so the back button does not
                    // close the dialog while the download runs.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }

    }

    public void updateProgress(int progress) {
        // Requires showDialog to have run with a non-null context; otherwise dialog is null here.
        dialog.setProgress(progress);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(String fileUri) {
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            // A failure during install is printed and otherwise ignored; the dialog is already
            // gone by then.
            UpdateUtils.installApk(context, fileUri, context.getPackageName() + ".fileProvider");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int progress) {
        // Arrives through DownloadTask's Handler, in steps of ten.
        updateProgress(progress);
    }

    @Override
    public void onError() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public class ProgressDialog2 extends Dialog {
        private NumProgressBar progressBar;

        public ProgressDialog2(Context context) {
            super(context, R.style.Custom_Progress);
            initView();
        }

        public ProgressDialog2(Context context, int theme) {
            super(context, R.style.Custom_Progress);
            initView();
        }

        private void initView() {
            setContentView(R.layout.update_progress_layout);
            // A transparent window background leaves only the layout's own drawing visible around
            // the bar.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressBar = (NumProgressBar) findViewById(R.id.number_progress);
            // Touches outside the dialog do not close it.
            setCanceledOnTouchOutside(false);
        }

        public void setProgress(int progress) {
            progressBar.setProgress(progress);
        }
    }

}
