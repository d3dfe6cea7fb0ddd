/*
 * Drives the settings screen through its NewSettingView delegate. On view-ready it sets the upload
 * switch from stored preferences, shows the version and the image cache size, and loads the unread
 * feedback badge. onResume refreshes the cached verification state, which handleSignClick later
 * branches on. onClick routes each row's id to a child screen, a confirmation dialog, sharing or
 * logout. Sharing runs share click, then onShare, then the permission request, then
 * onPermissionGranted, and that last step relies on shareHelper having been built by the share
 * click.
 */
package com.telbelio.app.ahuitu.ui.setting;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.PasswordModel;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.Count;
import com.telbelio.app.ahuitu.model.bean.FeedBackAllBean;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.feedback.FeedBackActivity;
import com.telbelio.app.ahuitu.ui.feedback.FeedBackAllActivity;
import com.telbelio.app.ahuitu.ui.feedback.FeedBackUtil;
import com.telbelio.app.ahuitu.ui.infos.InfosActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.psw.PSWChangeActivity;
import com.telbelio.app.ahuitu.ui.setting.manager.AccountManagerActivity;
import com.telbelio.app.ahuitu.ui.sign.SignActivity;
import com.telbelio.app.ahuitu.ui.status.StatusActivity;
import com.telbelio.app.ahuitu.ui.web.WebActivity;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.CacheUtil;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.util.ShareHelper;
import com.telbelio.app.ahuitu.util.SpCache;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.helper.StatHelper;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewSettingActivity extends ActivityPresenter<NewSettingView> implements View.OnClickListener,ShareHelper.ShareListener {
    public static int instanceIndex = 0;
    public static final String APP_DOWNLOAD_URL = "http://www.photo-market.example/wwwad/appdown.html";
    /**
     * The most recently built dialog from showDialog, showBindPhoneDialog or showClearCacheDialog.
     * Their button listeners dismiss through this field, so they act on whichever of those dialogs
     * was built last.
     */
    private MyDialog dialog;
    /**
     * Created on the first share click and reused after that; onPermissionGranted dereferences it,
     * so that path depends on the share row having been tapped first.
     */
    private ShareHelper shareHelper;
    /**
     * Copy of the session's verification state taken in onResume; handleSignClick branches on this
     * copy rather than reading the session again.
     */
    private int verifyState;
    /**
     * Appended to the parent of getCacheDir() to get the databases folder that the logout
     * confirmation deletes.
     */
    private static final String DATABASES_DIR = "/databases";
    /**
     * Read here in onViewReady and written by the switch listener in NewSettingView, so the switch
     * shows the last value the user set.
     */
    public static final String UPLOAD_ALLOW_KEY = "upload_allow";//是否允许上传权限
    /**
     * Byte total of the image_cache folder, measured once in onViewReady.
     */
    private long cacheSize;
    /**
     * Assigned in the onSubscribe callback of the 5-second observer started by the feedback row. It
     * stays null until then, which is why onDestroy checks for null.
     */
    private Disposable feedBackDisposable;

    /**
     * View准备完毕
     *
     * @param savedInstanceState
     */
    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // Falls back to false when the key was never written; the cast unboxes the stored value
        // for setChecked.
        boolean checkState = (boolean) SpCache.getDefaultValue(this, UPLOAD_ALLOW_KEY, false);
        this.viewDelegate.mSwithEditAuth.setChecked(checkState);
        viewDelegate.mSettingTitleBar.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        this.viewDelegate.mTvAndroidVersion.setText("Ver " + AppUtil.getVersionName(this));
        try {
            // Sums the image_cache folder under GlobalParam's cache dir; if this throws, the label
            // keeps its layout text and cacheSize stays 0.
            cacheSize = CacheUtil.getFolderSize(new File(GlobalParam.getInstance().getCacheDir()+"/image_cache"));
            viewDelegate.mCashSizeTv.setText(""+CacheUtil.formatSize(cacheSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also rerun from onActivityResult when a child returns FeedBackAllActivity.RESULT_READ.
        loadUnreadCount();
    }

    /**
     * Asks the server for the current user's new feedback count on the io scheduler and delivers
     * it on the main thread, so the delegate can touch views. A count above zero shows the badge
     * and zero hides it. Failures are ignored, leaving the badge as it was.
     */
    private void loadUnreadCount() {
        ApiRequests.getAppApiCustom().getNewFeedBackCount(String.valueOf(UserSession.getInstance().getUserId()), GlobalParam.getUserAgent())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Count>(this) {
                    @Override
                    public void onData(Count count) {
                        LogUtil.d("red_point",count.getCount()+"");
                        viewDelegate.updateFeedBackCount(count.getCount());
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again every time the screen comes to the front, so a state changed in a child
        // screen such as SignActivity shows on return.
        verifyState = UserSession.getInstance().getVerifyState();
        viewDelegate.updateVerifyStatus(verifyState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        // Each id matches a row that NewSettingView registers with this activity as its click
        // listener; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.setting_personal_info:
                startActivity(new Intent(this, InfosActivity.class));
                break;
            case R.id.setting_sign:
                handleSignClick();
                break;
            case R.id.setting_account:
                startActivity(new Intent(this, AccountManagerActivity.class));
                break;
            case R.id.setting_password:
                handlePasswordClick();
                break;
            case R.id.setting_pic_ink:
                startActivity(new Intent(this, WatermarkActivity.class));
                break;
            case R.id.setting_cache_clean:
                showClearCacheDialog();
                break;
            case R.id.setting_help:
                String helpUrl = getString(R.string.url_web_app_help_info);
                WebActivity.start(this, getString(R.string.str_app_help), helpUrl);
                break;
            // Starts the feedback fetch and then a 5-second timer whose tick opens the blank
            // feedback form. Either fetch handler disposes the timer, so a fetch that answers in 1
            // s opens only the screen it chooses.
            case R.id.setting_feedback:
                //意见反馈
                Observable.just("")
                        .throttleFirst(3, TimeUnit.SECONDS)
                        .flatMap(new Function<String, ObservableSource<BaseBean<List<FeedBackAllBean>>>>() {
                            @Override
                            public ObservableSource<BaseBean<List<FeedBackAllBean>>> apply(String s) throws Exception {
                                return FeedBackUtil.getAllFeedBacks();
                            }
                        })
                        .subscribe(new BaseObserver<List<FeedBackAllBean>>(){
                            @Override
                            public void onData(List<FeedBackAllBean> feedBackList) {
                                // Cancels the 5-second fallback so that only the screen chosen
                                // here opens.
                                feedBackDisposable.dispose();
                                // A null list is handled the same as an empty one: the form opens
                                // with the nofbs extra set to true.
                                if (feedBackList == null || feedBackList.size() == 0) {
                                    Intent viewfb = new Intent(NewSettingActivity.this, FeedBackActivity.class);
                                    viewfb.putExtra("nofbs",true);
                                    NewSettingActivity.this.startActivity(viewfb);
                                } else {
                                    // The same result code that onActivityResult here watches
                                    // for to reload the unread count.
                                    setResult(FeedBackAllActivity.RESULT_READ);
                                    // The final false argument is passed on to
                                    // FeedBackAllActivity.start unchanged.
                                    FeedBackAllActivity.start(NewSettingActivity.this, feedBackList, false);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // On failure the form opens without the nofbs extra, unlike the
                                // empty-list case above.
                                feedBackDisposable.dispose();
                                Intent viewfb = new Intent(NewSettingActivity.this, FeedBackActivity.class);
                                NewSettingActivity.this.startActivity(viewfb);
                            }
                        });
                // Subscribed after the fetch. Its onSubscribe callback is what fills feedBackDisposable
                // for the fetch handlers above.
                Observable.timer(5, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Reached only if the fetch has not disposed this timer within 5 seconds.
                        Intent viewfb = new Intent(NewSettingActivity.this, FeedBackActivity.class);
                        NewSettingActivity.this.startActivity(viewfb);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        feedBackDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                break;
            case R.id.setting_about:
                StatHelper.getInstance(this).recordEvent("setting_activity", "about_view_click");
                String urlprefix = getString(R.string.urlhost);
                String urllast = getString(R.string.urlabout);
                // The about URL is the urlhost string resource followed by urlabout. It is passed
                // in the turl and ttitle extras rather than through WebActivity.start as the help
                // row is.
                String urlabout = urlprefix + urllast;
                Intent about = new Intent(this, WebActivity.class);
                about.putExtra("turl", urlabout);
                about.putExtra("ttitle", getString(R.string.str_aboutus));
                startActivity(about);
                break;
            case R.id.setting_share:
                //分享
                if (shareHelper == null) {
                    shareHelper = new ShareHelper(this, APP_DOWNLOAD_URL);
                    shareHelper.setListener(this);
                    shareHelper.setTitle("手机照片也能赚钱");
                    shareHelper.setContent("照片出售首选手机示例图");
                }
                shareHelper.share();
                break;
            case R.id.setting_out:
                StatHelper.getInstance(NewSettingActivity.this).recordEvent("setting_activity", "logout_click");
                // Cleared as soon as the logout row is tapped, before the user confirms, so it
                // stays false even if the dialog is cancelled.
                GlobalParam.getInstance().isFlagE = false;
                logoutDialog = new MyDialog.DialogBuilder(this).setMessage("确定退出吗？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes the app's databases directory and zeroes MainActivity's
                                // static unread counter before logout() restarts MainActivity.
                                FileUtil.deleteDirectory(getCacheDir().getParent() + DATABASES_DIR);
                                MainActivity.unreadCount = 0;
                                logout();
                                logoutDialog.cancel();

                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logoutDialog.cancel();
                            }
                        }).create();
                logoutDialog.show();
                break;
        }
    }

    /**
     * 处理签约点击
     */
    public void handleSignClick() {
        // A user type of 99 skips the phone check further down and goes straight to signing.
        int isVarify = UserSession.getInstance().getUserInfo().type;
        String tel = UserSession.getInstance().getPhone();
        int companyVerify = UserSession.getInstance().getCompanyState();//公司认证状态
        // A verifyState of 1 opens the status screen. A value of 3 or 4 offers a dialog that opens
        // a QQ chat. A value of 2 shows a notice. A value of 0 checks the company state and the
        // phone. Any other value does nothing.
        if (verifyState == 1) {
            startActivity(new Intent(this, StatusActivity.class));
        } else if (verifyState == 3 || verifyState == 4) { // 认证未通过
            showDialog(null, getString(R.string.connectservice), getString(R.string.connectsubmit), "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    NavigationUtil.openQqChat(NewSettingActivity.this);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (verifyState == 2) { //个人信息不完整
            showDialog(null, getString(R.string.fillinfos), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    },
                    null);
        } else if (verifyState == 0) { //未认证
            // While the company state is 1, signing is blocked and only a notice is shown.
            if (companyVerify == 1) {//公司待审核
                showDialog(null, getString(R.string.str_conpany_unverify), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        },
                        null);
            } else {
                if (isVarify != 99) {//认证状态为其他状态
                    // The phone counts as missing when it is blank or is the literal text "null";
                    // for example, getPhone returning "null" shows the bind-phone dialog instead
                    // of SignActivity.
                    if (TextUtil.isBlankString(tel) || "null".equals(tel)) {
                        showBindPhoneDialog();
                    } else {
                        startActivity(new Intent(this, SignActivity.class));
                    }
                } else {//认证状态为99
                    startActivity(new Intent(this, SignActivity.class));
                }
            }
        }
    }

    /**
     * Builds and shows a dialog and stores it in dialog so that the passed listeners can dismiss
     * it. Callers pass null text and a null listener for a button they don't want.
     */
    public void showDialog(String title, String message, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        dialog = new MyDialog.DialogBuilder(this).setTitle(title).setMessage(message).setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).create();
        dialog.show();
    }

    private void showBindPhoneDialog() {
        // Has only a positive button, which dismisses the dialog and navigates with
        // NavigationUtil.startCashActivity(1, this, 0).
        dialog = new MyDialog.DialogBuilder(this).setTitle(null).setMessage("身份认证先要绑定手机号！").setPositiveButton("去绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NavigationUtil.startCashActivity(1, NewSettingActivity.this, 0);
            }
        }).setNegativeButton(null, null).create();
        dialog.show();
    }

    /**
     * 清理缓存
     */
    private void showClearCacheDialog() {
        dialog = new MyDialog.DialogBuilder(this).setTitle(null).setMessage("是否清理？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearCache();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    /**
     * 清理缓存
     */
    private void clearCache() {
        // Glide's clearDiskCache runs on the io scheduler, off the main thread. The result is
        // observed on the main thread, where the size label is set to "0B" and a toast is shown.
        // An error only hides the loading indicator, so the label keeps the old size.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                com.bumptech.glide.Glide.get(GlobalParam.getAppContext()).clearDiskCache();
                e.onNext("");
            }
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoading(null);
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hideLoading();
                viewDelegate.mCashSizeTv.setText("0B");
                ToastUtil.showToast(NewSettingActivity.this, "清理完毕！");
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoading();
            }
        });
    }

    private void handlePasswordClick() {
        String tel = UserSession.getInstance().getPhone();
        // Type 99 accounts decide locally: with no usable phone they get a notice, and otherwise
        // they get set mode.
        int isVerify = UserSession.getInstance().getUserInfo().type;
        if (isVerify == 99) {
            if (TextUtil.isBlankString(tel) || "null".equals(tel)) {
                showNoPhoneDialog();
            } else {
                openPasswordChange(true);
            }
        } else {
            // Other accounts ask the server. parseChangeCode maps the reply, then 2 opens change
            // mode (isSet false) and 1 opens set mode (true). Any other code opens nothing.
            PasswordModel.checkChangeStatus(new PasswordModel.ResultCallback<Integer>(){
                @Override
                public Integer parseResult(String data) {
                    LogUtil.d("psw_state",data);
                    return PasswordModel.parseChangeCode(data);
                }

                @Override
                public void onSuccess(Integer pswState) {
                    if (pswState == 2) {
                        openPasswordChange(false);
                    } else if (pswState == 1) {
                        openPasswordChange(true);
                    }
                }

                @Override
                public void onError() {
                    ToastUtil.showToast(NewSettingActivity.this,getString(R.string.str_net_error));
                }
            });
        }
    }

    /**
     * Passes isSet to PSWChangeActivity as the boolean extra "set".
     */
    private void openPasswordChange(boolean isSet){
        Bundle bundle = new Bundle();
        bundle.putBoolean("set", isSet);
        Intent intent = new Intent(this, PSWChangeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showNoPhoneDialog(){
        // 没有手机号提示
        showDialog(null, "该账号没有绑定手机号，请于先于示例图网网页端进行手机号绑定。", "知道了", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, null);
    }

    private MyDialog logoutDialog;

    /**
     * Starts MainActivity with NEW_TASK and CLEAR_TASK, which replaces the whole back stack, and
     * passes launcher_login true; it then finishes this screen.
     */
    private void logout() {
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getRunningTasks(1);
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.putExtra("launcher_login", true);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // doShare runs only when external storage is mounted; otherwise the helper shows its
        // no-sdcard tip.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            shareHelper.doShare();
        } else {
            shareHelper.showNoSdcardTip();
        }
    }

    @Override
    public void onShare() {
        // Asks for write permission with request code 153. onPermissionGranted does not check the
        // code, so any grant passed to it starts the share.
        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},153);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_READ from a child only reloads the badge. Any other result is forwarded to
        // UMShareAPI so the share SDK receives it.
        if (resultCode == FeedBackAllActivity.RESULT_READ) {
            loadUnreadCount();
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if the feedback row was never tapped.
        if(feedBackDisposable != null){
            feedBackDisposable.dispose();
        }
        // Releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }
}
