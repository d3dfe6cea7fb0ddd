/*
 * Helpers that hash text to lowercase hex MD5, read the app's version name, describe the device
 * and check mobile numbers. md5 encodes the text as UTF-8 and passes the bytes to byteToMD5, and
 * stringToMD5, md5_16 and chkString all build on md5. A failed encoding, digest or package lookup
 * returns an empty string instead of throwing.
 */
package com.telbelio.app.ahuitu.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 通用工具: MD5 摘要、版本号、机器信息、手机号检查.
 */
public class CommUtil {

    /** 32 位小写十六进制 MD5 */
    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            return byteToMD5(str.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String stringToMD5(String str) {
        return md5(str);
    }

    /** 32 位 MD5 的中间 16 位 */
    public static String md5_16(String str) {
        // Takes characters 8 to 23 of the 32-character hex, which are the middle 16 and cover
        // digest bytes 4 to 11.
        return md5(str).substring(8, 24);
    }

    public static String byteToMD5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff lifts the signed byte to 0..255 so %02x always prints two digits; byte
                // -1 becomes 255 and prints ff, and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** 请求校验值: 与 "t" 参数一起发送, 服务器用同样方法核对 */
    public static String chkString(String strtime) {
        return md5(strtime);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 机型和系统版本 */
    public static String GetMachineInfo() {
        // Values are joined by single spaces, with the word Android placed before the release
        // number.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** 11 位、以 1 开头的手机号 */
    public static boolean SimpleisMobile(String mobile) {
        // matches needs the whole string to fit, so only a 1 followed by exactly ten digits
        // passes; null gives false.
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
