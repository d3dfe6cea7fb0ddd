/*
 * Extends PermissionRequester with a denial dialog. The activity is kept so the dialog can be
 * built on it and, when the positive button is pressed, so it can open this app's page in system
 * settings, where the user can grant the permission by hand. The negative button only closes the
 * dialog.
 */
package com.telbelio.app.ahuitu.util.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * PermissionRequester 加上权限被拒后的说明对话框(可去系统设置打开).
 */
public class PermissionHelperImpl extends PermissionRequester {
    private Activity activity;

    public PermissionHelperImpl(Activity activity, PermissionContract.Callback callback) {
        super(activity, callback);
        this.activity = activity;
    }

    /** permissionName 为权限的说明, 如 "读写手机存储" */
    public void showDeniedDialog(String permissionName) {
        new AlertDialog.Builder(activity)
                .setMessage("需要" + permissionName + "权限, 请在设置中打开")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" URI built from this app's package name makes the settings
                        // screen open on this app's details page rather than on the general app
                        // list.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Alias for showDeniedDialog; both show the same dialog.
     */
    public void showDeniedTip(String permissionName) {
        showDeniedDialog(permissionName);
    }
}
