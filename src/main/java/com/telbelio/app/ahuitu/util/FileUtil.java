/*
 * File and directory helpers built on java.io.File, plus formatting of byte counts and splitting
 * of file names. The image cache path is built from the global application's files directory and a
 * string resource. Asset reads go through GeneralUtil. Downloads are streamed from an OkHttp
 * ResponseBody to disk after the parent folders are created.
 */
package com.telbelio.app.ahuitu.util;

import android.content.Context;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

import okhttp3.ResponseBody;

/**
 * 文件与目录工具.
 */
public class FileUtil {

    /** 本地图片缓存目录(files/www/), 以 / 结尾 */
    public static String getWWWpath() {
        // Needs GlobalParam.gGlobalParam to be set; the trailing slash lets callers append a file
        // name directly.
        return GlobalParam.gGlobalParam.getFilesDir() + "/"
                + GlobalParam.gGlobalParam.getString(R.string.wwwpath) + "/";
    }

    public static String getAppDir(Context context) {
        return context.getFilesDir().getPath();
    }

    public static void createPath(String path) {
        // mkdirs also creates missing parents; its result is ignored, so callers can test the path
        // with checkFilePathExists.
        new File(path).mkdirs();
    }

    public static boolean checkFilePathExists(String path) {
        // True for directories as well as files, unlike checkFileExists, which needs a regular
        // file.
        return new File(path).exists();
    }

    public static boolean checkFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** 路径或 url 的最后一段 */
    public static String getFileName(String path) {
        // With no slash, lastIndexOf gives -1 and the whole string comes back; a/b/c.jpg gives
        // c.jpg.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileExtension(String name) {
        // The last dot decides, so archive.tar.gz gives gz.
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(i + 1);
    }

    public static String getFileNameWithoutExtension(String name) {
        int i = name.lastIndexOf('.');
        return i < 0 ? name : name.substring(0, i);
    }

    /** 字节数显示为 B/KB/MB */
    public static String getFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Below 1024 the count shows in whole bytes; 1536 gives 1.50KB and 3145728 gives 3.00MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        }
        return df.format(size / (1024.0 * 1024.0)) + "MB";
    }

    /** 删除目录及其内容 */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        // listFiles returns null when the path is not a readable directory, so a plain file skips
        // the loop and is deleted directly.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f.getPath());
                } else {
                    f.delete();
                }
            }
        }
        // The result reflects only this last delete, which succeeds only if the loop above emptied
        // the directory.
        return dir.delete();
    }

    public static String readAssetFile(Context context, String name) {
        return GeneralUtil.readStringFromAssets(context.getAssets(), name);
    }

    public static String getFromAssets(Context context, String name) {
        return readAssetFile(context, name);
    }

    /** 把下载的内容写到文件并返回该文件 */
    public static File writeResponseToFile(ResponseBody body, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // Missing folders are created first so that FileOutputStream can open the file.
            parent.mkdirs();
        }
        InputStream in = body.byteStream();
        try {
            // Nested finally blocks close the output and then the input even when a read or write
            // throws; an existing file is overwritten.
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    public static File saveResponseBody(ResponseBody body, String path) throws IOException {
        return writeResponseToFile(body, path);
    }
}
