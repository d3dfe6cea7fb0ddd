package com.telbelio.app.ahuitu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片文件: 尺寸、文件头、按目标尺寸缩小解码.
 */
public class BitmapUtils {

    /** {宽, 高}, 读不出时为 {0, 0} */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** 文件前 3 个字节的大写十六进制, 如 JPEG 为 "FFD8FF"; 读不出时为 "" */
    public static String readFileMagic(String path) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream in = new FileInputStream(path);
            byte[] head = new byte[3];
            int n = in.read(head);
            in.close();
            for (int i = 0; i < n; i++) {
                sb.append(String.format("%02X", head[i] & 0xff));
            }
        } catch (IOException e) {
            return "";
        }
        return sb.toString();
    }

    /** 按 2 的倍数缩小解码, 使宽高不小于 width x height 的最小采样 */
    public static Bitmap loadScaledBitmap(String path, int width, int height) {
        int[] size = getImageSize(path);
        int sample = 1;
        while (size[0] / (sample * 2) >= width && size[1] / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
