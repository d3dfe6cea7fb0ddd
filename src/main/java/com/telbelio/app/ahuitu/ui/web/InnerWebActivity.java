/*
 * Hosts an InnerWebView showing HTML passed in the launching Intent, with back, right-button and
 * share actions. onCreate parses the Intent into a WebPageModel, sets the title, loads the HTML
 * when present and picks visible buttons from the model's flag. Clicks arrive in onClick; the
 * ShareListener callback onShare asks for storage write permission, and onPermissionGranted then
 * shares or shows a no-storage tip. Resume and pause record page start and end, and the share API
 * gets activity results and is released on destroy.
 */
package com.telbelio.app.ahuitu.ui.web;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.WebPageModel;
import com.telbelio.app.ahuitu.ui.HTBaseActivity;
import com.telbelio.app.ahuitu.util.ShareHelper;
import com.telbelio.app.ahuitu.util.helper.StatHelper;
import com.telbelio.app.ahuitu.widget.dialog.ShareDialog;
import com.umeng.socialize.UMShareAPI;

public class InnerWebActivity extends HTBaseActivity implements View.OnClickListener, ShareHelper.ShareListener {
    private WebPageModel webParams;
    private InnerWebView webView;
    private ShareHelper shareHelper;

    public static final String APP_AD_URL = "http://www.photo-app.example/wwwad/app.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_inner);
        webView = (InnerWebView) findViewById(R.id.inner_view);
        // The view forwards this listener to its back, right and share children, so onClick
        // receives their clicks by id.
        webView.setOnClickListener(this);
        webParams = new WebPageModel();
        Intent intent = getIntent();
        //从intent中获取参数
        webParams.parseIntent(intent);
        String html = webParams.getHtml();
        //设置标题
        webView.setTitle(webParams.getTitle());
        // Null or empty HTML leaves the web view unloaded.
        if (html != null && html.length() > 0)
            webView.loadHtml(html);
        //设置右侧按钮是否可见
        if ("0".equals(webParams.getFlag()) || "1".equals(webParams.getFlag())) {
            webView.setRightBtnVisable(true);
        } else
            webView.setRightBtnVisable(false);

        // The share icon is visible only for flag "1" with HTML containing the given success text;
        // otherwise it keeps its space but stays invisible.
        if ("1".equals(webParams.getFlag())) {
            if (html != null && html.contains("交易成功")) {
                webView.getImageView().setVisibility(View.VISIBLE);
            } else {
                webView.getImageView().setVisibility(View.INVISIBLE);
            }
        } else {
            webView.getImageView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only checks that the class named by the model can be loaded, then opens another
     * InnerWebActivity with the same HTML and a fixed title; a null name or an unloadable class
     * launches nothing.
     */
    private void launchInnerWeb() {
        if (webParams != null) {
            String clsName = webParams.getClassName();
            String html = webParams.getHtml();
            if (clsName != null) {
                try {
                    Class.forName(clsName);
                    Intent intent = new Intent(this, InnerWebActivity.class);
                    intent.putExtra("htmlstring", html);
                    intent.putExtra("ttitle", getString(R.string.str_in_letter));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtitleback:
                StatHelper.getInstance(this).recordEvent("inner_back_activity", "inner_back_btn_back");
                finish();
                break;
            case R.id.btnright:
                StatHelper.getInstance(this).recordEvent("inner_back_activity", "inner_back_btn_right");
                if (webParams != null) {
                    if (webParams.isRightButtonEnabled()) {
                        launchInnerWeb();
                    }
                }
                // The share dialog is shown whether or not the extra page was launched.
                ShareDialog dlg = new ShareDialog(this);
                dlg.show();
                dlg.setWindowManager(getWindowManager());
                break;
            case R.id.share_record_msg_iv:
                // Built on the first click and reused, keeping its URL, title, text and listener.
                if (shareHelper == null) {
                    shareHelper = new ShareHelper(this, APP_AD_URL);
                    shareHelper.setListener(this);
                    shareHelper.setTitle("我的图片被购买啦");
                    shareHelper.setContent("手机照片赚钱就在手机图趣");
                }
                shareHelper.share();
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        String sdCardState = Environment.getExternalStorageState();
        // Shares only when external storage is mounted; requestCode is not checked, so every grant
        // takes this path.
        if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            shareHelper.doShare();
        } else {
            shareHelper.showNoSdcardTip();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
    }

    @Override
    public void onShare() {
        //先检测权限
        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        StatHelper.getInstance(this).onPageStart("inner_back_activity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatHelper.getInstance(this).onPageEnd("inner_back_activity");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

}
