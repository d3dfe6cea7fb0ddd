/*
 * Formats the current time in the default time zone with a new SimpleDateFormat per call, so
 * threads share no formatter.
 */
package com.telbelio.app.ahuitu.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间文字.
 */
public class TimeZoneUtil {

    /** 本地时区的当前时间, 格式 yyyy-MM-dd HH:mm:ss */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
