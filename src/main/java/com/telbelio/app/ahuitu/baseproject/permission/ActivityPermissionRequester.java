/*
 * Requests Android runtime permissions for an Activity and reports the outcome to a Callback.
 * request asks only for the permissions not yet granted. handleResult reports granted only when
 * every result is granted. The two longer-named methods forward to request and handleResult.
 */
package com.telbelio.app.ahuitu.baseproject.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 Activity 上请求权限；已全部授予时直接回调 onPermissionGranted
 */
public class ActivityPermissionRequester implements PermissionRequester {

    private final Activity activity;
    private final Callback callback;

    public ActivityPermissionRequester(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void request(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        // For example, with CAMERA granted and READ_EXTERNAL_STORAGE not granted, only
        // READ_EXTERNAL_STORAGE is requested.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // With nothing left to ask, the callback fires synchronously here, and both the system
            // dialog and handleResult are skipped.
            callback.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        request(permissions, requestCode);
    }

    @Override
    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which the platform delivers when the request is interrupted,
        // counts as denial.
        if (grantResults.length == 0) {
            callback.onPermissionDenied(requestCode);
            return;
        }
        for (int result : grantResults) {
            // The first denied entry ends the check, so onPermissionDenied is called once even if
            // several permissions were refused.
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionDenied(requestCode);
                return;
            }
        }
        callback.onPermissionGranted(requestCode);
    }

    @Override
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        handleResult(requestCode, permissions, grantResults);
    }

    /**
     * 提示缺少的权限（permissionName 为 str_permission_dialog 的参数）
     */
    public void showDeniedTip(String permissionName) {
        ToastUtil.show(activity, activity.getString(R.string.str_permission_dialog, permissionName));
    }
}
