/*
 * Finds the download directory for update packages and starts the system installer for a
 * downloaded APK.
 */
package com.telbelio.app.ahuitu.util.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 更新包的下载目录与安装.
 */
public class UpdateUtils {

    /** 应用外部缓存下的 update 目录, 不可用时用内部缓存 */
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is the fallback; the update directory itself is not created here.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, "update").getPath();
    }

    /** 打开系统安装界面; Android 7.0 起经 authority 对应的 FileProvider 给出文件 */
    public static void installApk(Context context, String filePath, String authority) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the given context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
