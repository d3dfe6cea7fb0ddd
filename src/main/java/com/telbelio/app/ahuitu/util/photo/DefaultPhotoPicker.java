/*
 * Adapts CameraPicker to the PhotoPicker interface by turning file paths into file URIs and
 * passing activity results through unchanged.
 */
package com.telbelio.app.ahuitu.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telbelio.app.ahuitu.util.camera.model.RequestOptions;

import java.io.File;

/**
 * CameraPicker 以文件路径为目标的用法.
 */
public class DefaultPhotoPicker extends CameraPicker implements PhotoPicker {

    public DefaultPhotoPicker(Activity activity, CameraCallback.Listener callback) {
        super(activity, callback);
    }

    @Override
    public void pickFromGallery(String path, RequestOptions options) {
        // No directory is created here; PhotoUtils.buildPhotoPath is the helper that makes the
        // parent directory.
        pickImage(Uri.fromFile(new File(path)), options);
    }

    @Override
    public void takePhoto(String path, RequestOptions options) {
        takePhoto(Uri.fromFile(new File(path)), options);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must call this from its onActivityResult, so that CameraPicker sees
        // the results of the requests it started.
        onActivityResult(requestCode, resultCode, data);
    }
}
