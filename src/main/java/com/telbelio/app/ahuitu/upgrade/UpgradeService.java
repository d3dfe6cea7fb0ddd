/*
 * Downloads an update package in the background, shows its progress in a notification, then hands
 * the finished file to the installer. onStartCommand reads the title and URL extras, posts the
 * ongoing notification and starts a Downloader that reports back through the Callback methods
 * below. Progress updates rewrite the notification's custom view under the single NOTIFICATION_ID.
 * Success cancels the notification and starts installation, while failure cancels it and stops the
 * service.
 */
package com.telbelio.app.ahuitu.upgrade;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainActivity;

public class UpgradeService extends Service implements Downloader.Callback {
    /**
     * Keys for the intent extras read in onStartCommand.
     */
    public static final String EXTRA_DOWNLOAD_URL = "download_url";
    public static final String EXTRA_TITLE = "title";

    /**
     * Used both for the channel created on Android O and later and for both notification builders.
     */
    public static final String CHANNEL_ID = "channel_1";
    private static final String CHANNEL_NAME = "channel_name_1";
    private static final String CHANNEL_DESCRIPTION = "this is channel_1!";
    /**
     * Shared by every notify and cancel call, so each update replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 0;

    private static final String PROGRESS_TEXT_FORMAT = "正在下载%s";
    /**
     * After onStartCommand this holds the title-filled text, not a pattern; updateProgress appends
     * the percent to it.
     */
    private String progressTextFormat = PROGRESS_TEXT_FORMAT;
    private String downloadUrl;
    private Downloader downloader;

    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private NotificationChannel notificationChannel;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            progressTextFormat = String.format(PROGRESS_TEXT_FORMAT, intent.getStringExtra(EXTRA_TITLE));
            downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            // Must run before showNotification, which uses the notificationManager field directly,
            // and before channel creation, which returns early while that field is null.
            getNotificationManager();
            showNotification();
            // The downloader is created only on the first start; a later start reuses it with the
            // first URL and calls start again.
            if (downloader == null) {
                downloader = new DownloadTask(downloadUrl, ApkInstaller.getDownloadDir(GlobalParam.getAppContext()), "huituupdate", this, this);
            }
            downloader.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    //创建通知渠道
    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                return;
            }
            notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    //显示通知
    private void showNotification() {
        notification = buildNotification("准备下载", R.mipmap.ic_launcher);
        // The assignment replaces any flags the builder set, leaving only the ongoing flag, so the
        // user cannot swipe the notification away during the download.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // The custom layout replaces the standard content; its text starts as the title-filled
        // message, and updateProgress fills its progress bar later.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_show);
        contentView.setTextViewText(R.id.tv_download_state, progressTextFormat);
        notification.contentView = contentView;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    //构建通知
    private Notification buildNotification(String title, int iconId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //创建通知渠道
            createNotificationChannel();
            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                    .setContentIntent(createPendingIntent())
                    .setContentTitle(title)
                    .setSound(null)//设置声音
                    .setSmallIcon(iconId)//小图标
                    .setWhen(System.currentTimeMillis())//系统时间
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), iconId));//大图标
            Notification notification = builder.build();
            return notification;
        } else {
            // Below Android O, NotificationCompat ignores the channel id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setContentIntent(createPendingIntent());
            builder.setContentTitle(title);
            builder.setSound(null);
            builder.setSmallIcon(iconId);
            builder.setWhen(System.currentTimeMillis());
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), iconId));
            Notification notification = builder.build();
            return notification;
        }
    }

    //创建PendingIntent对象
    private PendingIntent createPendingIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        //取消pendingIntent执行的Intent
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Cancels any alarm registered with an equal PendingIntent; the returned intent opens
        // MainActivity when the notification is tapped.
        am.cancel(pendingIntent);

        return pendingIntent;
    }

    //更新下载进度
    private void updateProgress(int progress) {
        if (progress < 100) { //下载过程中
            // Edits the RemoteViews already held by notification, which the notify call below
            // reposts; e.g. progress 42 shows the text followed by (42%) and the bar at 42 of 100.
            RemoteViews contentView = notification.contentView;
            contentView.setTextViewText(R.id.tv_download_state,
                    progressTextFormat + "(" + progress + "%)");
            contentView.setProgressBar(R.id.pb_download, 100, progress, false);
        } else { //下载完成
            // The flags are replaced so that a tap removes the notification, and the custom view
            // is dropped so the builder's standard layout shows instead.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.contentView = null;

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("completed", "yes");
            //更新参数,注意flags要使用FLAG_UPDATE_CURRENT
            PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            stopSelf();
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDownloadSuccess(String path) {
        if (notificationChannel != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is deleted only when this service created it, which happens only on
            // Android O or later.
            notificationManager.deleteNotificationChannel(CHANNEL_ID);
        }
        notificationManager.cancel(NOTIFICATION_ID);
        try {
            // The FileProvider authority is the package name plus .fileProvider; any exception
            // from installing is only printed.
            ApkInstaller.install(this, path, getPackageName() + ".fileProvider");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        updateProgress(progress);
    }

    @Override
    public void onDownloadFailed() {
        // Removes the progress notification and stops the service; nothing retries the download
        // here.
        notificationManager.cancel(NOTIFICATION_ID);
        stopSelf();
    }

    @Override
    public void onDownloadStart() {

    }
}
