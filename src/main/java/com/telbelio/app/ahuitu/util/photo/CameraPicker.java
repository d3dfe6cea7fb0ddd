/*
 * Runs pick-then-crop and capture-then-crop flows for an activity or fragment and reports the
 * cropped file to a Listener. pickImage and takePhoto store the crop destination and options, then
 * launch the gallery or camera; the host must forward onActivityResult, which sends a picked or
 * captured image to cropImage and, after a successful crop, resolves imageUri to a path for
 * onSuccess. The request codes route each result, and the Uri fields carry state from a launch to
 * its result.
 */
package com.telbelio.app.ahuitu.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telbelio.app.ahuitu.util.camera.model.ActivityHolder;
import com.telbelio.app.ahuitu.util.camera.model.ActivityRequest;
import com.telbelio.app.ahuitu.util.camera.model.PathSource;
import com.telbelio.app.ahuitu.util.camera.model.RequestOptions;

import java.io.File;

public class CameraPicker implements CameraCallback{
    public static final int REQUEST_CROP = 1000;
    public static final int REQUEST_PICK = 1001;
    public static final int REQUEST_TAKE_PHOTO=1002;

    private PathSource pickedImage;
    private RequestOptions cropOptions;
    private CameraCallback.Listener callback;
    private ActivityHolder host;
    /**
     * Where the camera writes the capture; imageUri below is the crop destination that gets
     * reported.
     */
    private Uri photoUri;
    private Uri imageUri;

    public CameraPicker(Activity act, CameraCallback.Listener callback){
        this.host = ActivityHolder.fromActivity(act);
        this.callback = callback;
    }
    public CameraPicker(Fragment fragment, CameraCallback.Listener callback){
        this.host = ActivityHolder.fromFragment(fragment);
        this.callback = callback;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void pickImage(Uri uri,RequestOptions options){
        this.imageUri = uri;
        this.cropOptions = options;
        // Uses launchCamera directly, so no check for a gallery app is made.
        CameraIntents.launchCamera(host,new ActivityRequest(CameraIntents.createPickIntent(),REQUEST_PICK));
    }

    @Override
    public void takePhoto(Uri uri,RequestOptions options) {
        this.imageUri = uri;
        this.cropOptions = options;
       // From API 23 the camera writes to a new temp file shared through the FileProvider; earlier
       // it writes straight to imageUri.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            photoUri = CameraIntents.createTempImageUri(host.getActivity());
        }else{
            photoUri = imageUri;
        }
        CameraIntents.startCameraIfAvailable(host,new ActivityRequest(CameraIntents.createCaptureIntent(photoUri),REQUEST_TAKE_PHOTO));
    }

    @Override
    public void cropImage(Uri srcUri, Uri destUrl, RequestOptions options) {
        // destUrl becomes imageUri so the REQUEST_CROP result reports this file.
        this.imageUri = destUrl;
        this.cropOptions = options;
        this.cropOptions = options;
        CameraIntents.launchCamera(host,new ActivityRequest(CameraIntents.createCropIntent(srcUri,destUrl,options),REQUEST_CROP));
    }

    @Override
    public void onRequestFailed(int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_PICK:
                // A cancelled or empty pick ends with no callback.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        cropImage(data.getData(),imageUri,cropOptions);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(null, e.getMessage());
                        }
                    }
                }
                break;
            case REQUEST_CROP:
                if (callback != null) {
                    // Any non-OK crop result is reported as a cancel.
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // getFilePath returns the file Uri's path or the content Uri's DATA
                            // column, or null when neither resolves.
                            pickedImage = PathSource.ofPath(CameraIntents.getFilePath(imageUri,host.getActivity()));
                            callback.onSuccess(pickedImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(null, e.getMessage());
                        }
                    } else {
                        callback.onCancel();
                    }
                }
                break;
            case REQUEST_TAKE_PHOTO:
                // A cancelled capture ends with no callback.
                if(resultCode == Activity.RESULT_OK){
                    try {
                        cropImage(photoUri, Uri.fromFile(new File(CameraIntents.resolveUriPath(host.getActivity(), imageUri))),cropOptions);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(null, e.getMessage());
                        }
                    }
                }
                break;

        }
    }

    private void clearCropOptions() {
        cropOptions = null;
    }
}
