package com.telbelio.app.ahuitu.util;

import android.content.Context;
import android.util.Base64;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 应用信息、口令摘要与校验串、上传服务器地址; 摘要与 G1 相同, 由 CommUtil 完成.
 */
public class AppUtil {

    public static String getVersionName(Context context) {
        return CommUtil.getAppVersionName(context);
    }

    public static String getDeviceInfo() {
        return CommUtil.GetMachineInfo();
    }

    public static boolean isPhoneNumber(String phone) {
        return CommUtil.SimpleisMobile(phone);
    }

    public static boolean isValidPhone(String phone) {
        return CommUtil.SimpleisMobile(phone);
    }

    /** 32 位 MD5 */
    public static String md5(String str) {
        return CommUtil.md5(str);
    }

    public static String md5Hex(String str) {
        return CommUtil.md5(str);
    }

    /** 登录口令的摘要, 与 G1 登录相同(32 位 MD5) */
    public static String hashPassword(String password) {
        return CommUtil.md5(password);
    }

    public static String encryptPassword(String password) {
        return hashPassword(password);
    }

    /** 令牌片段: 与 GlobalParam.makeChkStr() 相同, 取 MD5 的中间 16 位 */
    public static String hash(String str) {
        return CommUtil.md5_16(str);
    }

    /** 请求参数 c: 时间串 t 的校验值 */
    public static String signRequest(String time) {
        return CommUtil.chkString(time);
    }

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** 上传用的文件短名 */
    public static String convertName(String name) {
        return name.trim();
    }

    /**
     * 上传服务器的地址(如 "127.0.0.1:18080") 转为可连 TCP 的主机: 去掉协议、路径和端口, 再解析成 IP.
     * 解析失败时返回主机名.
     */
    public static String resolveServerUrl(String url) {
        String host = url.trim();
        int i = host.indexOf("://");
        if (i >= 0) {
            host = host.substring(i + 3);
        }
        i = host.indexOf('/');
        if (i >= 0) {
            host = host.substring(0, i);
        }
        i = host.lastIndexOf(':');
        if (i >= 0) {
            host = host.substring(0, i);
        }
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return host;
        }
    }
}
