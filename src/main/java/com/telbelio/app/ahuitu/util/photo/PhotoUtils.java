/*
 * Builds crop options through CameraIntents and resolves image paths on external storage, creating
 * the parent directory when it is missing.
 */
package com.telbelio.app.ahuitu.util.photo;

import android.os.Environment;

import com.telbelio.app.ahuitu.util.camera.model.RequestOptions;

import java.io.File;

/**
 * 裁剪参数与存储卡上的图片路径.
 */
public class PhotoUtils {

    /** 裁剪为 width x height 像素 */
    public static RequestOptions createCropOptions(int width, int height) {
        return CameraIntents.buildCropOptions(width, height);
    }

    /** 存储卡上 dir 目录中的 name 文件路径(如 "/ht/images/head/"), 目录不存在时先建 */
    public static String buildPhotoPath(String name, String dir) {
        // dir and name are joined by plain concatenation, so dir must end with a separator:
        // "/ht/images/head/" plus "a.jpg" gives <storage>/ht/images/head/a.jpg.
        File file = new File(Environment.getExternalStorageDirectory(), dir + name);
        if (!file.getParentFile().exists()) {
            // The result of mkdirs is not checked, so the path is returned even if the directory
            // could not be created.
            file.getParentFile().mkdirs();
        }
        return file.getPath();
    }
}
