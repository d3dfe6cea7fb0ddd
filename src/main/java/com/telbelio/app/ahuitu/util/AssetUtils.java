package com.telbelio.app.ahuitu.util;

import android.content.res.AssetManager;

import java.io.File;

/**
 * 资源与缓存文件的读写(由 GeneralUtil 完成), 以及 TextUtil 的文字检查.
 */
public class AssetUtils extends TextUtil {

    public static boolean hasSpecialChars(CharSequence str) {
        return containsSpecialChars(str);
    }

    /** 评论内容转为 Html 文本: 换行变为 <br> */
    public static String formatContent(String content) {
        return content == null ? "" : content.replace("\n", "<br>");
    }

    /** 读取 assets 中的文本, 失败时为 null */
    public static String readAsset(AssetManager assets, String name) {
        return GeneralUtil.readStringFromAssets(assets, name);
    }

    public static String readAsString(AssetManager assets, String name) {
        return readAsset(assets, name);
    }

    /** 读取文本文件, 文件不存在时为 null */
    public static String readFile(File file) {
        return GeneralUtil.readStringCache(file);
    }

    /** 写入文本文件(覆盖), 需要时先建目录 */
    public static void writeFile(File file, String data) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        GeneralUtil.writeStringCache(file, data);
    }

    public static void writeToFile(File file, String data) {
        writeFile(file, data);
    }
}
