/*
 * Static helpers around file and stream I/O: cache text and PNG images on disk, read files and
 * assets as UTF-8 through one shared reader, fetch a bitmap over HTTP, turn a content Uri into a
 * file path and zip a folder's files, plus email and string format checks. No state is kept, and
 * most I/O failures become null or a silent no-op rather than an exception.
 */
package com.telbelio.app.ahuitu.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.telbelio.app.ahuitu.manager.ApplicationManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件缓存、资源读取、格式检查等通用方法.
 */
public class GeneralUtil {

    /** 应用的外部缓存目录, 不可用时为 null */
    public static File getExternalCacheDir() {
        // Gives null when external storage is not mounted, so callers must check the result before
        // using it.
        if (!isSdcardExisting()) {
            return null;
        }
        return ApplicationManager.getApplicationContext().getExternalCacheDir();
    }

    public static boolean isSdcardExisting() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 把字符串写入缓存文件(覆盖) */
    public static void writeStringCache(File file, String data) {
        try {
            // FileOutputStream truncates an existing file, so old text is replaced. A null data
            // throws NullPointerException, which is not caught.
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(data.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 读取缓存文件, 文件不存在时返回 null */
    public static String readStringCache(File file) {
        // A null file, a missing file and a read error all give null.
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readStringFromAssets(AssetManager assets, String name) {
        try {
            return readStream(assets.open(name));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Drains the stream, closes it in every case, then decodes once at the end. A multi-byte UTF-8
     * character split across two 4096-byte reads is therefore still rebuilt correctly.
     */
    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        try {
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } finally {
            in.close();
        }
        return bos.toString("UTF-8");
    }

    public static boolean checkMobilePhonenumber(String mobile) {
        return CommUtil.SimpleisMobile(mobile);
    }

    public static boolean checkEmail(String email) {
        // The whole string must match: word characters, dots, plus or hyphen, then @ and a domain
        // with at least one dot. A domain with no dot fails, and null gives false.
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** 非 ASCII 字符转为 UTF-8 的 %XX 形式, 其余不变 */
    public static String toUtf8String(String s) {
        StringBuilder sb = new StringBuilder();
        // Example: 'a中' gives a%E4%B8%AD, since 中 is three UTF-8 bytes and each becomes %XX in
        // upper-case hex.
        for (char c : s.toCharArray()) {
            if (c < 128) {
                sb.append(c);
            } else {
                for (byte b : String.valueOf(c).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            }
        }
        return sb.toString();
    }

    /** 以逗号连接 */
    public static String listToString(List<String> list) {
        // An empty list gives "", and a null list throws NullPointerException.
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public static void saveImageToCache(Bitmap bitmap, String name, Context context) {
        if (bitmap == null) {
            return;
        }
        try {
            // Overwrites the file called name in the internal cache directory, and
            // loadImageFromCache must use the same name to read it. PNG is lossless, so the
            // quality of 100 has no effect.
            OutputStream out = new FileOutputStream(new File(context.getCacheDir(), name));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap loadImageFromCache(String name, Context context) {
        File file = new File(context.getCacheDir(), name);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static Bitmap getUrlBitmap(String url) {
        try {
            // This is blocking network I/O, which Android forbids on the main thread. A malformed
            // URL is an IOException too and gives null.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /** 图片 Uri 对应的文件路径 */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Only the first row's DATA column is read and an empty result gives null. The cursor is
        // closed in both cases.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    /** 把目录(或文件)压缩成 zip */
    public static void zip(String src, String zipPath) {
        try {
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));
            try {
                File f = new File(src);
                // A plain file becomes the only entry. From a directory only its direct regular
                // files are added, since subfolders fail isFile(). A path that cannot be listed
                // leaves an empty archive.
                File[] files = f.isDirectory() ? f.listFiles() : new File[]{f};
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile()) {
                            // Entries carry the file name alone, so the archive is flat.
                            zos.putNextEntry(new ZipEntry(file.getName()));
                            InputStream in = new FileInputStream(file);
                            try {
                                byte[] buf = new byte[4096];
                                int len;
                                while ((len = in.read(buf)) != -1) {
                                    zos.write(buf, 0, len);
                                }
                            } finally {
                                in.close();
                            }
                            zos.closeEntry();
                        }
                    }
                }
            } finally {
                zos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
