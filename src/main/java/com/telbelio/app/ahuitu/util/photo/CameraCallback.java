/*
 * Hooks a host forwards, plus starters that pick, capture or crop an image into a target Uri using
 * crop options.
 */
package com.telbelio.app.ahuitu.util.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telbelio.app.ahuitu.util.camera.model.RequestOptions;

public interface CameraCallback {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    boolean onBackPressed();

    void pickImage(Uri uri,RequestOptions options);

    void takePhoto(Uri uri,RequestOptions options);

    void cropImage(Uri srcUri, Uri destUrl, RequestOptions options);

    void onRequestFailed(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Outcome of a flow: success with the image, failure with a message, or cancel.
     */
    public interface Listener{
        void onSuccess(CameraBase file);
        void onFailure(CameraBase file, String errorMessage);
        void onCancel();
    }
}
