/*
 * Base activity that owns the shared UI plumbing: a loading dialog helper driven by a main-looper
 * handler, toasts, a lazily created composite of Rx subscriptions, permission requests with a
 * settings dialog, and a status bar tinted on setContentView(int). onCreate creates the loading
 * helper, so showLoading and hideLoading do nothing before it. onDestroy undoes all of it before
 * calling super: pending handler messages, the loading dialog, the toast, the permission dialog
 * and the subscriptions.
 */
package com.telbelio.app.ahuitu.baseproject;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.permission.ActivityPermissionRequester;
import com.telbelio.app.ahuitu.baseproject.permission.PermissionRequester;
import com.telbelio.app.ahuitu.baseproject.loading.DefaultLoadingHelper;
import com.telbelio.app.ahuitu.baseproject.loading.LoadingHelper;
import com.telbelio.app.ahuitu.util.StatusBarUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;

/**
 * JAVA UI 基础Activity
 * 其中实现了 Loading 的控制
 */
public class BaseUIActivity extends AppCompatActivity implements PermissionRequester.Callback {

    protected static final String TAG = "base_activity";

    protected io.reactivex.disposables.CompositeDisposable disposables;

    protected LoadingHelper loadingHelper;

    /**
     * Bound to the main looper, so posted work runs on the UI thread; onDestroy removes every
     * pending callback and message.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected PermissionRequester permissionHelper;

    protected BaseUIActivity activity;

    protected MyDialog permissionDialog;//权限管理窗口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        loadingHelper = new DefaultLoadingHelper(this, handler);
        loadingHelper.init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Runs after the layout is set, and only for the int overload; setContentView(View) is not
        // overridden here.
        setStatusBarColor();
    }

    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onDestroy() {

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }

        ToastUtil.cancel();

        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        clearDisposables();

        super.onDestroy();
    }

    public void clearDisposables() {
        if (disposables != null) {
            // After dispose the composite stays disposed, and RxJava disposes anything later added
            // to it at once, so addDisposable after onDestroy does not keep a subscription alive.
            disposables.dispose();
        }
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // Created on first use, so activities without subscriptions never allocate it.
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void showMessage(String s) {
        ToastUtil.show(this, s);
    }

    public void showLoading(String s) {
        if (loadingHelper != null) {
            loadingHelper.show(s);
        }
    }

    public void hideLoading() {
        // Skipped while finishing; onDestroy dismisses the helper anyway.
        if (loadingHelper != null && !isFinishing()) {
            loadingHelper.dismiss();
        }
    }

    /**
     * 请求权限
     * @param permissions
     * @param requestCode
     */
    public void requestAppPermissions(String[] permissions, int requestCode) {
        // The requester is created on the first request and reused, and it receives this activity
        // as its callback.
        if (permissionHelper == null) {
            permissionHelper = new ActivityPermissionRequester(this, this);
        }
        permissionHelper.request(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results only reach the requester if a request went through requestAppPermissions.
        if (permissionHelper != null) {
            permissionHelper.handleResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 权限成功
     * @param requestCode
     */
    @Override
    public void onPermissionGranted(int requestCode) {

    }

    /**
     * 权限拒绝
     * @param requestCode
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * Uses a generic phrase as the permission name in the dialog message.
     */
    protected void showDefaultPermissionDialog() {
        showPermissionDialog("一些必要");
    }

    protected void showPermissionDialog(String permissionName) {
        // Any earlier dialog is dismissed first, so at most one permission dialog is held and
        // onDestroy can close it.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        permissionDialog = new MyDialog
                .DialogBuilder(this)
                .setTitle("缺少权限")
                .setMessage(getString(R.string.str_permission_dialog, permissionName))
                .setPositiveButton(getString(R.string.str_premission_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons dismiss the dialog; the positive one first opens this app's
                        // system settings page.
                        openAppSettings();
                        permissionDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        permissionDialog.dismiss();
                    }
                }).create();
        permissionDialog.show();
    }

    protected void openAppSettings() {
        Intent openAppDetail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's package name makes the settings screen show this app's
        // details.
        openAppDetail.setData(Uri.parse("package:" + getPackageName()));
        startActivity(openAppDetail);
    }
}
