package com.telbelio.app.ahuitu.util;

import java.io.File;

/**
 * 缓存目录大小.
 */
public class CacheUtil {

    /** 目录(含子目录)中文件的总字节数 */
    public static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    public static String formatSize(long size) {
        return FileUtil.getFileSize(size);
    }
}
