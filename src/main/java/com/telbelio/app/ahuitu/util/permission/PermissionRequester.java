/*
 * Checks and requests runtime permissions for an activity or support fragment and reports granted
 * or denied to a Callback. requestPermissions stores the code, answers at once when all are held,
 * and otherwise asks for the missing ones through the fragment if there is one, else through
 * ActivityCompat. The host must pass its onRequestPermissionsResult here, where the stored code
 * filters results.
 */
package com.telbelio.app.ahuitu.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.telbelio.app.ahuitu.util.camera.model.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions for an activity or fragment; the code is 153 until
 * requestPermissions sets another.
 */
public class PermissionRequester implements PermissionContract {
    private int requestCode = 153;
    private PermissionContract.Callback callback;
    /**
     * In the fragment constructor this is the fragment's activity at that moment, null if the
     * fragment is not yet attached.
     */
    private Activity activity;
    private ActivityHolder host;

    public PermissionRequester(Activity act, PermissionContract.Callback callback){
        this.host = ActivityHolder.fromActivity(act);
        this.callback = callback;
        this.activity = act;
    }
    public PermissionRequester(Fragment fragment, PermissionContract.Callback callback){
        this.host = ActivityHolder.fromFragment(fragment);
        this.callback = callback;
        this.activity = fragment.getActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other code are ignored, so only the last requestPermissions call is
        // answered.
        if(requestCode == this.requestCode){
            // An empty grantResults array (a cancelled request) is reported as denied.
            if(allGranted(grantResults)){
               callback.onPermissionGranted(this.requestCode);
            }else {
               callback.onPermissionDenied(this.requestCode);
            }
        }
    }

    @Override
    public List<String> getPermissionsToRequest(String[] permissions) {
        List<String> list = new ArrayList<>();
        if(host.getFragment()!=null){

        }
        // Keeps each permission not yet granted or flagged for a rationale, so granted ones are
        // not asked for again.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                list.add(permission);
            }
        }
        return list;
    }

    @Override
    public boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // The loop returns false at the first non-granted entry; length > 0 makes an empty array
        // false.
        return grantResults.length > 0;
    }

    @Override
    public boolean hasPermissions(String[] permissions) {
        // Below API 23 permissions are granted at install, so no check is made.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity != null) {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
            // With no activity nothing is checked, and false sends requestPermissions to the
            // request path.
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        // Stored first so both the immediate grant and the later result use this code.
        this.requestCode = requestCode;
        if(hasPermissions(permissions)){
            if (callback != null) {
                callback.onPermissionGranted(this.requestCode);
            }
        }else {
            List<String> list = getPermissionsToRequest(permissions);
            if(host.getFragment()!=null){
                // Asking through the fragment delivers the result to the fragment's
                // onRequestPermissionsResult rather than the activity's.
                host.getFragment().requestPermissions(list.toArray(new String[list.size()]), this.requestCode);
            }else {
                ActivityCompat.requestPermissions(host.getActivity(), list.toArray(new String[list.size()]), this.requestCode);
            }
        }
    }
}
