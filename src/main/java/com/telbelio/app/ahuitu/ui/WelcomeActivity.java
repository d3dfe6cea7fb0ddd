/*
 * Splash screen that decides which screen the app opens next. onCreate starts a one-second fade.
 * When the fade starts, it posts a five-second fallback timer, sends a version request with this
 * activity as its callback and, for a logged-in user, starts a batch of account data loads. The
 * version reply, the fallback timer and the update dialog all end in redirectTo, which cancels the
 * timer and opens the intro, main or login screen. A sensitive-word list is fetched in parallel
 * and cached to a file.
 */
package com.telbelio.app.ahuitu.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.net.HttpAsynTrans;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.util.update.UpdateManager;
import com.telbelio.app.ahuitu.service.UploadIntentService;
import com.telbelio.app.ahuitu.util.CommUtil;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.config.SPConfig;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

import java.io.File;

import org.json.JSONObject;

public class WelcomeActivity extends AppCompatActivity implements RemoteProc {
    private static final String TAG = "WelcomeActivity";
    /**
     * Created when the fade starts. It holds the delayed fallback that calls redirectTo after five
     * seconds; showNoticeDialog and redirectTo both clear it.
     */
    private Handler mHandler;
    private WelcomeActivity mContext;
    /**
     * The most recent version request. getDataRtn replaces it with the second request, so
     * redirectTo clears the callback of whichever request was sent last.
     */
    private HttpAsynTrans mHatver;
    UpdateManager mUpdateManager;
    /**
     * Download address taken from the version reply, read when the user picks download in the
     * update dialog.
     */
    private String mUrl;
    GlobalParam glparam = null;
    private int iprocid = 0;

    /**
     * Fallback that leaves the splash screen if nothing has navigated away within five seconds of
     * the fade starting.
     */
    private Runnable mRunable = new Runnable() {

        @Override
        public void run() {
            redirectTo();
        }
    };


    /**
     * Returns the text of the bundled sensitive_words.json asset, or null when the read gives
     * null; getSensitiveWord caches it when the server reply is "-998".
     */
    public static String getDefaultData() {
        String data = GeneralUtil.readStringFromAssets(ApplicationManager.getApplicationContext()
                .getAssets(), "sensitive_words.json");
        if (data == null) {
            data = null;
        }
        return data;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View pview = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(pview);

        BaiduStatisticsTools baiduStatisticsTools = new BaiduStatisticsTools(this);
        baiduStatisticsTools.init();
        //添加Application 获取Context
        new ApplicationManager(getApplicationContext());
        // 获取相关的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions are requested only on Android 6.0 and above; requestPermissions
            // returns at once, so the steps below run while the prompt is still on screen.
            String[] mPermissionList = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_SETTINGS
            };
            requestPermissions(mPermissionList, 100);
        }

        mContext = this;
        glparam = (GlobalParam) getApplication();
        // 展示欢迎界面动画
        AlphaAnimation aa = new AlphaAnimation(0.9f, 1.0f);
        // The fade runs from 0.9 to 1.0 alpha over 1000 ms; all follow-up work hangs off
        // onAnimationStart rather than onAnimationEnd, so it does not wait for the fade to finish.
        aa.setDuration(1000);
        pview.startAnimation(aa);

        // 获取从后台获取新的敏感词，保存为本地文件
        getSensitiveWord();

        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The fallback is posted before any request is sent, so the screen moves on even
                // if the version check never answers; a later redirectTo or update dialog removes
                // it.
                mHandler = new Handler();
                mHandler.postDelayed(mRunable, 5000);
                iprocid = 0;

                glparam.getUserNamePwd();
                glparam.getUID();
                glparam.getUUID();
                //检查新版本
                HttpAsynTrans hatver;
                hatver = new HttpAsynTrans();
                mHatver = hatver;
                String strver = CommUtil.getAppVersionName(mContext);
                Log.i(TAG, strver);
                // Setting rp to this activity routes the reply from the version URL (host, API
                // path and current version name) to getDataRtn below.
                hatver.rp = mContext;
                hatver.execute(getString(R.string.urlhost) + getString(R.string.urlapiver) +
                        strver);

                UploadIntentService.startGetUpIp(WelcomeActivity.this,
                        null, null);
                // Account data loads only for a logged-in user. The mobile-data upload flag is
                // true only when the stored "2g3g4g" value is exactly "true", and false for any
                // other value, including null.
                if (glparam.getLogin()) {
                    //上传流量上传设置
                    if ("true".equals(HDbManager.getUserinfo("2g3g4g"))) {
                        glparam.isUp2g3g4g = true;
                    } else {
                        glparam.isUp2g3g4g = false;
                    }
                    //获取未发布的作品
                    InfoTrans.GetNopubworks(mContext);

                    //获取已发布的作品上传进度
                    InfoTrans.GetReleasepic(mContext);

                    //更新用户信息
                    InfoTrans.GetUserInfo(mContext, null);

                    // 账户金额
                    InfoTrans.GetBalance(mContext, null);
                    // 充值提现记录
                    InfoTrans.GetAcctrecord(mContext, null);
                    // 交易信息记录
                    InfoTrans.GetTraderecord(mContext, null);

                    //消息提醒
                    InfoTrans.GetRemind(mContext, null);

                    //私信
                    InfoTrans.GetLetterRecv(mContext, null);
                    InfoTrans.GetLetterSend(mContext, null);

                    //获取收藏信息
                    InfoTrans.GetFavorite(mContext, null);

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

    }

    /**
     * 提示用户是否更新版本
     */
    private void showNoticeDialog() {
        // Cancels the five-second fallback so the dialog stays up until the user chooses.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("更新");
        builder.setMessage("有新的版本更新");
        // Download keeps the splash screen open and hands mUrl to UpdateManager; no redirect
        // follows on this path.
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mUpdateManager = new UpdateManager(mContext, mUrl);
                mUpdateManager.startDownload();
            }
        });
        // "Later" finishes this screen and then goes on through redirectTo as if no update had
        // been found.
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 版本检查完毕，进入下一个界面
                mContext.finish();
                redirectTo();
            }
        });
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }

    private void redirectTo() {
        // Removing the pending fallback is needed because otherwise the Handler would call this
        // method a second time after navigation has begun.
        if (mHatver != null) {
            mHatver.rp = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The version name saved under key "first" in the "sp_name" preferences records which
        // version last showed the intro. Example: saved "1.0" and running "1.1" shows the intro
        // and saves "1.1", so the next launch goes to main or login.
        String savedVersion = SPConfig.getStringSPValue(WelcomeActivity.this, "sp_name",
                "first");
        Intent intent = null;
        if (!ApplicationManager.getAppVersionName(WelcomeActivity.this).equals(savedVersion)) {
            // 启动引导界面
            // 并保存版本号到sp中
            SPConfig.saveStringSPValue(WelcomeActivity.this, "sp_name",
                    "first", ApplicationManager.getAppVersionName(WelcomeActivity.this));
            intent = new Intent(WelcomeActivity.this, IntroduceActivity.class);
        } else {
            // Once the intro has been seen for this version, the login flag alone picks
            // MainActivity or LoginActivity.
            if (glparam.getLogin()) {
                intent = new Intent(WelcomeActivity.this, MainActivity.class);
            } else {
                intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        this.finish();
    }

    protected void getSensitiveWord() {
        // The list is cached as sensitive_keyword in the app cache directory; each write replaces
        // the previous contents.
        final File file = new File(getCacheDir() + "/sensitive_keyword");
        InfoTrans.getSensitiveWords(this, new RemoteProc() {

            @Override
            public void getDataRtn(String strdata) {
                // A "-998" reply writes the bundled asset copy instead, if the asset could be
                // read; an empty reply leaves the cached file as it was.
                if (strdata.equals("-998")) {
                    String strWords = getDefaultData();
                    if (strWords != null) {
                        GeneralUtil.writeStringCache(file, String.valueOf(strWords));
                        Log.d("data_return", strWords);
                    }
                } else {
                    if (strdata != null && strdata.length() > 0) {
                        GeneralUtil.writeStringCache(file, String.valueOf(strdata));
                        Log.d("data_return", strdata);
                    }
                }
            }

            @Override
            public void commremid(int istate) {

            }
        });
    }

    /**
     * Reply to the first version request made in onAnimationStart. "-998" goes straight to the
     * next screen; any other reply triggers a GET to the update URL, and the "version" field of
     * that JSON reply is compared with the installed version name.
     */
    public void getDataRtn(String strdata) {
        Log.i(TAG, strdata);
        if (strdata.equals("-998")) {
            redirectTo();
        } else {
            HttpAsynTrans httpAsynTrans = new HttpAsynTrans();
            mHatver = httpAsynTrans;
            httpAsynTrans.httptype = "GET";
            httpAsynTrans.rp = new RemoteProc() {

                @Override
                public void getDataRtn(String strdata) {
                    try {
                        JSONObject object = new JSONObject(strdata);
                        String version = object.optString("version");
                        mUrl = object.optString("addr");
                        // Only an exact string match with the installed version name counts as
                        // current; any difference, older or newer, shows the update dialog.
                        // Example: installed "2.3" and reply "2.4" show the dialog, while reply
                        // "2.3" redirects. A missing "version" field gives "" from optString,
                        // which also shows the dialog.
                        if (ApplicationManager.getAppVersionName(getApplicationContext()).equals(version)) {
                            Log.i(TAG, "版本检查完毕");
                            com.telbelio.app.ahuitu.util.log.Log.i("VDebug", "版本匹配");
                            redirectTo();
                        } else {
                            showNoticeDialog();
                        }
                    } catch (Exception e) {
                        // A reply that is not valid JSON falls through to the next screen, so a
                        // bad reply cannot leave the user stuck on the splash screen.
                        redirectTo();
                    }
                }

                @Override
                public void commremid(int istate) {

                }
            };
            httpAsynTrans.execute(getString(R.string.url_version_update));
        }
    }

    public void commremid(int istate) {

    }
}
