/*
 * Contract for checking and requesting runtime permissions under a request code, with the platform
 * result routed back so a Callback hears granted or denied for that code.
 */
package com.telbelio.app.ahuitu.util.permission;

import android.support.annotation.NonNull;

import java.util.List;

public interface PermissionContract{
    interface Callback{
        void onPermissionGranted(int requestCode);
        void onPermissionDenied(int requestCode);
    }

    List<String> getPermissionsToRequest(String[] permissions);

    boolean allGranted(int[] grantReslt);

    boolean hasPermissions(String[] permissions);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void requestPermissions(@NonNull String[] permissions, int requestCode);
}
