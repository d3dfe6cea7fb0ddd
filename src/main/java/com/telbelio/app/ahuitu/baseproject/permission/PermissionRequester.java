/*
 * Abstracts runtime permission requests, so callers get a granted or denied answer for each
 * request code.
 */
package com.telbelio.app.ahuitu.baseproject.permission;

/**
 * 运行时权限请求：request 后把系统的结果交给 handleResult，全部授予回调 onPermissionGranted，否则 onPermissionDenied
 */
public interface PermissionRequester {

    /**
     * requestCode is the value passed to request, so one Callback can tell several requests apart.
     */
    interface Callback {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    void request(String[] permissions, int requestCode);

    void requestPermissions(String[] permissions, int requestCode);

    void handleResult(int requestCode, String[] permissions, int[] grantResults);

    void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
