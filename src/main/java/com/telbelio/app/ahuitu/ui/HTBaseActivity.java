/*
 * Base activity giving subclasses a loading dialog that dismisses itself after 40 seconds, a
 * lazily created container for Rx disposables, and permission requests handled by
 * PermissionRequester. A permission dialog can also open the app's system settings page. onCreate
 * builds the loading dialog, so showLoading and hideLoading rely on it having run. onDestroy
 * dismisses the dialogs, clears the main-thread handler, calls ToastUtil.cancel and disposes
 * pending requests.
 */
package com.telbelio.app.ahuitu.ui;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.permission.PermissionContract;
import com.telbelio.app.ahuitu.util.permission.PermissionRequester;
import com.telbelio.app.ahuitu.widget.MyDialog;

/**
 * Activity基类
 */
public class HTBaseActivity extends AppCompatActivity implements PermissionContract.Callback {

    private static final String TAG = "HtActivity";

    protected HTBaseActivity baseActivity;
    /**
     * Null until the first addDisposable; cancelRequests disposes it but leaves the field set.
     */
    protected CompositeDisposable requestManager;
    /**
     * Main-looper handler that runs the loading timeout; onDestroy removes every callback it
     * holds.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private Dialog loadingDialog;
    /**
     * The last timeout posted, kept so the next showLoading can cancel it before posting a new
     * one.
     */
    private Runnable loadingTimeout;
    protected PermissionContract permissionRequester;
    protected MyDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = this;
        initLoadingDialog();
    }

    public void initLoadingDialog() {
        // The dialog is built once per activity and is not cancelable, so the back key does not
        // close it; the code here closes it only through hideLoading, the timeout or onDestroy.
        loadingDialog = new Dialog(this, R.style.progress_dialog);
        loadingDialog.setContentView(R.layout.dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("卖力加载中");
    }

    /**
     * 取消请求
     */
    public void cancelRequests() {
        if (requestManager != null) {
            requestManager.dispose();
        }
    }

    /**
     * 添加请求
     */
    public void addDisposable(Disposable d) {
        if (requestManager == null) {
            requestManager = new CompositeDisposable();
        }
        // A CompositeDisposable that has been disposed disposes anything added later, so after
        // cancelRequests new disposables are cancelled at once.
        requestManager.add(d);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A dialog still showing when the activity is destroyed would leak its window, so it
            // is dismissed before the handler is cleared.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            handler.removeCallbacksAndMessages(null);
        }
        ToastUtil.cancel();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        cancelRequests();
        super.onDestroy();
    }

    /**
     * 显示loading
     */
    public void showLoading(String msg) {
        // A null message falls back to the str_waiting string, not the text set in
        // initLoadingDialog.
        if (msg != null) {
            TextView tv = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
            tv.setText(msg);
        }
        else {
            TextView tv = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
            tv.setText(getString(R.string.str_waiting));
        }
        loadingDialog.show();
        // 进行超时处理
        handler.removeCallbacks(loadingTimeout);
        handler.postDelayed(loadingTimeout = new Runnable() {

            @Override
            public void run() {
                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        }, 40000);
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        // The pending timeout is not removed here; when it fires it finds the dialog not showing
        // and does nothing.
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 申请权限
     * @param permissions 需要申请的权限数组
     * @param requestCode 请求码
     */
    public void checkPermissions(String[] permissions, int requestCode) {
        if (permissionRequester == null) {
            // Created on first use with this activity as both host and callback, and reused for
            // later requests.
            permissionRequester = new PermissionRequester(this, this);
        }
        permissionRequester.requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results reach the requester only after checkPermissions has created it.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    protected void showPermissionTip() {
        String permissionName = "一些必要";
        showPermissionDialog(permissionName);
    }

    protected void showPermissionDialog(String permissionName) {
        // An earlier permission dialog is dismissed first, so only one is open at a time.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        permissionDialog = new MyDialog.DialogBuilder(this)
                .setTitle("缺少权限")
                .setMessage(getString(R.string.str_permission_dialog, permissionName))
                .setPositiveButton(getString(R.string.str_premission_setting),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAppSettings();
                                permissionDialog.dismiss();
                            }
                        })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionDialog.dismiss();
                    }
                })
                .create();
        permissionDialog.show();
    }

    /**
     * 跳转应用的设置页
     */
    protected void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI for this app makes the system open its details page, where permissions
        // can be changed.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }
}
