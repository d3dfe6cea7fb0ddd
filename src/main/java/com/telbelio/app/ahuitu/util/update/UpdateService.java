/*
 * Started Service that downloads an update file named in its start Intent and shows progress in an
 * ongoing notification. onStartCommand reads the title and url extras, posts the notification, and
 * starts a DownloadTask with this service as listener. Progress callbacks rewrite the
 * notification's custom view. Completion removes the notification and starts installation; an
 * error removes it and stops the service. Binding is not supported.
 */
package com.telbelio.app.ahuitu.util.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainActivity;

/**
 * 启动一个服务更新
 */
public class UpdateService extends Service implements Downloader.Listener {
    public static final String EXTRA_DOWNLOAD_URL = "download_url";
    public static final String EXTRA_TITLE = "title";
    /**
     * %s receives the EXTRA_TITLE value; a title of 'v2' gives 正在下载v2.
     */
    private static final String TITLE_FORMAT = "正在下载%s";
    private String titleFormat = TITLE_FORMAT;
    private String downloadUrl;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private Downloader downloader;

    private static final int NOTIFICATION_ID = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing title extra is null, and String.format renders it as the text 'null'.
            this.titleFormat = String.format(TITLE_FORMAT, intent.getStringExtra(EXTRA_TITLE));
            this.downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            showNotification();
            // Later start commands reuse the first task, with the url it was created with, instead
            // of reading the new extra.
            if (this.downloader == null) {
                downloader = new DownloadTask(downloadUrl, UpdateUtils.getDownloadDir(GlobalParam.getAppContext()), "huituupdate", this, this);
            }
            this.downloader.start3();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示通知
     */
    private void showNotification() {
        long when = System.currentTimeMillis();
        notification = new Notification(R.mipmap.ic_launcher, "准备下载", when);
        // The ongoing flag stops the user from swiping the notification away during the download.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_show);
        contentView.setTextViewText(R.id.tv_download_state, this.titleFormat);
        notification.contentView = contentView;
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity. FLAG_UPDATE_CURRENT updates the extras of a
        // matching existing PendingIntent instead of creating a second one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void updateNotification(int progress) {
        // Below 100, the same RemoteViews is edited in place; progress 40 shows the title plus
        // '(40%)' and fills the bar to 40 of 100.
        if (progress < 100) {
            RemoteViews contentView = notification.contentView;
            contentView.setTextViewText(R.id.tv_download_state, this.titleFormat + "(" + progress + "%)");
            contentView.setProgressBar(R.id.pb_download, 100, progress, false);
        } else {
            // At 100 or more, the notification becomes auto-cancel, loses its custom view, and the
            // service stops itself.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.contentView = null;
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("completed", "yes");
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            stopSelf();
        }
        // Re-posting with the same id replaces the shown notification rather than adding a new
        // one.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(String fileUri) {
        // Removes the ongoing notification before installation starts, so it does not linger.
        this.notificationManager.cancel(NOTIFICATION_ID);
        try {
            UpdateUtils.installApk(UpdateService.this, fileUri, getPackageName() + ".fileProvider");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int progress) {
        updateNotification(progress);
    }

    @Override
    public void onError() {
        this.notificationManager.cancel(NOTIFICATION_ID);
        // Ends the service after a failed download.
        stopSelf();
    }



}
