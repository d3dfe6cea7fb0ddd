/*
 * Reports whether the user allows this app's notifications, using the support library's
 * compatibility check.
 */
package com.telbelio.app.ahuitu.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限.
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
