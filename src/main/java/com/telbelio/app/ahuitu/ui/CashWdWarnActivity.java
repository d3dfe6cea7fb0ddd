/*
 * Shows the withdrawal success screen and lets the user share from it. Tapping the share control
 * opens HTShareDialog, which reports the chosen target as an Integer. That value is matched
 * against the dialog's type constants and passed to the matching ShareTools method with fixed text
 * and the launcher icon image. Every share call reports back through umShareListener, which shows
 * a toast naming the platform and the outcome.
 */
package com.telbelio.app.ahuitu.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.view.CashWdWarnView;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTShareDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.interfaces.OnDialogClickListener;
import com.telbelio.app.ahuitu.util.tools.ShareTools;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 提现成功界面
 */
public class CashWdWarnActivity extends HtAsynBasicActivity {
    private CashWdWarnView mView;
    private static final String TAG = "CashWdWarnActivity";
    /**
     * Image attached to every share, built from the launcher icon when the activity instance is
     * constructed.
     */
    private UMImage mImage = new UMImage(this,R.mipmap.ic_launcher) ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_wd_warn);
        init();
    }

    public void init() {
        mView = (CashWdWarnView) findViewById(R.id.cash_wd_warn_view);
        findViewById(R.id.ibtitleback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashWdWarnActivity.this.finish();
            }
        });
        findViewById(R.id.withdraw_cash_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShareable();
            }
        });
    }

    public void setShareable() {
        // Declared final so the Runnable below can dismiss the same dialog once a share has
        // started.
        final HTShareDialog dialog = new HTShareDialog(this);
        dialog.setDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onItemClick(int i, long l, View view) {

            }

            @Override
            public void onClick(View view, Object t) {
                // Only Integer payloads are acted on; any other payload leaves the dialog open.
                if (t instanceof Integer) {
                    final Integer integer = (Integer) t;
                    Log.d(TAG,integer.toString());
                    // The share call and the dismissal are posted to the UI thread, so they run
                    // there whichever thread delivers this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An Integer that matches none of the five types shares nothing, but
                            // the dialog is still dismissed.
                            if (HTShareDialog.TYPE_SHARE_QQ.equals(integer)) {
                                ShareTools.shareQQ(CashWdWarnActivity.this,"您好", mImage,umShareListener);
                            } else if (HTShareDialog.TYPE_SHARE_QZONE.equals(integer)) {
                                ShareTools.shareQZone(CashWdWarnActivity.this,"您好", mImage,umShareListener);
                            } else if (HTShareDialog.TYPE_SHARE_WECHAR.equals(integer)) {
                                ShareTools.shareWeChat(CashWdWarnActivity.this, "www.baidu.com", "您好", mImage,umShareListener);
                            } else if (HTShareDialog.TYPE_SHARE_WEIBO.equals(integer)) {
                                ShareTools.shareWeiBo(CashWdWarnActivity.this, "www.baidu.com", "您好", mImage, umShareListener);
                            } else if(HTShareDialog.TYPE_SHARE_WECHAR_C.equals(integer)) {
                                ShareTools.shareWeChatCircle(CashWdWarnActivity.this, "baidu.com", "我是谁", mImage,umShareListener);
                            }
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        dialog.show();
        // Full-screen sizing is applied after show(), using this activity's window manager.
        dialog.setDialogFullScreen(getWindowManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared result callback for all five targets; each toast is the platform's string form
     * followed by a resource message for success, error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(CashWdWarnActivity.this, platform + getString(R.string.str_share_suc), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CashWdWarnActivity.this, platform + getString(R.string.str_share_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CashWdWarnActivity.this, platform + getString(R.string.str_share_cancle), Toast.LENGTH_SHORT).show();
        }
    };

}
