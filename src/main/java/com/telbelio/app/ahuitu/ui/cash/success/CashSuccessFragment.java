/*
 * Shows the screen reached after a cash-out: the amount comes from the fragment arguments and
 * appears in the share title. Sharing runs as a chain: the share button builds a ShareHelper once,
 * ShareHelper calls back onShare, and onShare checks WRITE_EXTERNAL_STORAGE. The share then
 * happens either at once or in onRequestPermissionsResult, and a refusal opens a dialog that leads
 * to the app's system settings. While attached to a CashActivity, the fragment takes over the back
 * key, so back and the title bar's right action both return to AccountActivity. UMShareAPI
 * receives this fragment's activity results and is released when the fragment is destroyed.
 */
package com.telbelio.app.ahuitu.ui.cash.success;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.account.AccountActivity;
import com.telbelio.app.ahuitu.ui.cash.BackKeyListener;
import com.telbelio.app.ahuitu.ui.cash.CashActivity;
import com.telbelio.app.ahuitu.util.ShareHelper;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class CashSuccessFragment extends Fragment implements BackKeyListener,ShareHelper.ShareListener {
    /**
     * Argument key under which the caller passes the amount as a String; initData reads it.
     */
    public static final String AMOUNT_KEY = "amount";
    /**
     * Address handed to ShareHelper as the page being shared.
     */
    public static final String SHARE_URL = "http://www.photoshare.example/wwwad/appdown.html";
    @BindView(R.id.success_title_bar)
    TitleView mSuccessTitleBar;
    @BindView(R.id.success_share_btn)
    Button mSuccessShareBtn;
    private View rootView;
    private String amount;
    private ShareHelper shareHelper;
    /**
     * Defaults to 153 and is overwritten by each requestPermissionsIfNeeded call. onShare passes
     * this field back in, so the code stays 153 unless an outside caller supplies another.
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    private int requestCode = 153;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    protected MyDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_success, container, false);
        // ButterKnife.bind fills the @BindView fields and wires share() to the button, so
        // initData, which uses mSuccessTitleBar, must run after it.
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData() {
        // 获取金额数据
        amount = getArguments().getString(AMOUNT_KEY);
        // A missing amount becomes "0", so the share title reads "…提现了0元" instead of containing
        // "null".
        amount = amount == null ? "0" : amount;
        // Only the right action is handled; it goes to the same place as the back key.
        mSuccessTitleBar.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                goToAccount();
            }
        });
    }

    private void goToAccount() {
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        // 清除栈顶部存在的栈链
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.success_share_btn)
    public void share() {
        // ShareHelper is built lazily on the first click, so the amount is fixed into the title at
        // that moment and later clicks reuse the same helper.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(getActivity(), CashSuccessFragment.SHARE_URL);
            // Registering this fragment as listener is what lets ShareHelper call onShare, which
            // starts the permission check.
            shareHelper.setListener(this);
            shareHelper.setTitle("我在晴川网提现了" + amount + "元");
            shareHelper.setContent("手机照片赚钱就在手机晴川");
        }
        shareHelper.share();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() != null) {
            // Forwards every activity result to UMShareAPI; the null check skips this once the
            // fragment has no activity.
            UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Releases UMShareAPI for the host activity; this is skipped if the fragment is
            // already detached.
            UMShareAPI.get(getActivity()).release();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a CashActivity host routes back presses here; any other host keeps its default back
        // behaviour.
        if (activity instanceof CashActivity) {
            ((CashActivity) activity).setKeyListener(this);
            ((CashActivity) activity).setInterceptBackKey(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration from onAttach so CashActivity stops sending back presses to a
        // detached fragment.
        if (getActivity() instanceof CashActivity) {
            ((CashActivity) getActivity()).setKeyListener(null);
            ((CashActivity) getActivity()).setInterceptBackKey(false);
        }
    }

    @Override
    public void onBackKey() {
        // Back leads to the account screen rather than to the previous cash step.
        goToAccount();
    }

    /**
     * Stores the code first, because onRequestPermissionsResult compares against the field. If
     * everything is granted it shares immediately; otherwise it requests only the permissions that
     * findDeniedPermissions returns.
     */
    public void requestPermissionsIfNeeded(String[] permissions, int requestCode) {
        this.requestCode = requestCode;
        if (allPermissionsGranted(permissions)) {
            startShareWhenMounted(this.requestCode);
        } else {
            List<String> deniedPermissions = findDeniedPermissions(permissions);
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), this.requestCode);
        }
    }

    private boolean allPermissionsGranted(String[] permissions) {
        boolean allGranted = true;
        // Below Android 6.0 (API 23) permissions are granted at install time, so this returns true
        // without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return allGranted;
        }
        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), s) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    private boolean allGranted(int[] grantResults) {
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // not granted. For example, [] gives false, and [GRANTED, DENIED] stops at the second
        // entry and gives false.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();

        for (String permission : permissions) {
            // A permission goes into the request list if it is not granted, or if the system
            // reports that a rationale should be shown.
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED ||
                    shouldShowRequestPermissionRationale(permission)) {
                deniedPermissions.add(permission);
            }
        }

        return deniedPermissions;
    }

    /**
     * Shares when external storage is mounted, otherwise shows a hint.
     **/
    public void startShareWhenMounted(int requestCode) {
        // Anything other than MEDIA_MOUNTED, such as read-only or removed storage, leads to the
        // no-sdcard tip instead of sharing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            shareHelper.doShare();
        } else {
            shareHelper.showNoSdcardTip();
        }
    }

    public void onPermissionDenied(int requestCode) {
        // Denials carrying any other request code are ignored.
        if (requestCode == this.requestCode) {
            // The text is inserted into str_permission_dialog as the name of the missing
            // permission.
            showPermissionDeniedDialog("读写手机存储");
        }
    }

    @Override
    public void onRequestPermissionsResult(int newRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(newRequestCode, permissions, grantResults);
        // Results for other request codes are passed only to super.
        if (newRequestCode == requestCode) {
            if (allGranted(grantResults)) {
                startShareWhenMounted(this.requestCode);
            } else {
                onPermissionDenied(requestCode);
            }
        }
    }

    protected void showPermissionDeniedDialog(String title) {
        // A new dialog is built on each denial and replaces the field. The positive button opens
        // settings and then dismisses; the negative button only dismisses.
        dialog = new MyDialog.DialogBuilder(getActivity())
                .setTitle("缺少权限")
                .setMessage(getString(R.string.str_permission_dialog, title))
                .setPositiveButton(getString(R.string.str_premission_setting),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openAppSettings();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    protected void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's details page in the system settings.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onShare() {
        // Called by ShareHelper before sharing. It passes the current requestCode so the later
        // result matches the check in onRequestPermissionsResult.
        requestPermissionsIfNeeded(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},requestCode);
    }
}
