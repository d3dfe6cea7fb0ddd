/*
 * Contract for picking or capturing an image into a file path; implementations must also receive
 * the host's activity results through handleActivityResult.
 */
package com.telbelio.app.ahuitu.util.photo;

import android.content.Intent;

import com.telbelio.app.ahuitu.util.camera.model.RequestOptions;

/**
 * 选图或拍照并裁剪到给定文件路径; 结果经 CameraCallback.Listener 返回.
 */
public interface PhotoPicker extends CameraCallback {

    void pickFromGallery(String path, RequestOptions options);

    void takePhoto(String path, RequestOptions options);

    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
