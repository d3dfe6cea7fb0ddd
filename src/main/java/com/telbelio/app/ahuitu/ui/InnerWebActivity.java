/*
 * Shows an HTML string and title taken from the starting Intent in an InnerWebView, and offers
 * sharing through a dialog. InnerWebModel parses the Intent once in onCreate. Its flag decides
 * whether the right-hand title button is visible. Tapping that button first relaunches this screen
 * via jumpToWeb when the model reports a bound listener, then opens an HTShareDialog. The dialog's
 * choice picks one ShareTools call, and the shared umShareListener reports the result with a
 * toast. Back and right clicks, plus page start and end, are sent to the statistics tool.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.InnerWebModel;
import com.telbelio.app.ahuitu.ui.view.InnerWebView;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTShareDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.interfaces.OnDialogClickListener;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;
import com.telbelio.app.ahuitu.util.tools.ShareTools;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class InnerWebActivity extends HtAsynBasicActivity implements View.OnClickListener {


    private InnerWebView mInnerWebView;
    private InnerWebModel mModel;
    /**
     * The field initializer runs while the activity is constructed, before onCreate. The launcher
     * icon is the image for every share target.
     */
    private UMImage mImage = new UMImage(this,R.mipmap.ic_launcher);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_web);
        mInnerWebView = (InnerWebView) findViewById(R.id.inner_view);
        mInnerWebView.setOnClickListener(this);
        mModel  = new InnerWebModel();
        final Intent intent = this.getIntent();
        mModel.parseIntent(intent);
        String strhtml = mModel.getStrHtml();
        mInnerWebView.setTitle(mModel.getStrTitle());
        // A null or empty HTML string leaves the view without content; only the title is set.
        if (strhtml != null && strhtml.length() > 0) {
            mInnerWebView.loadDataWithBaseURL(strhtml);
        }
        // Only flags "0" and "1" show the right button; any other value, including null, hides it.
        if ("0".equals(mModel.getFlag()) || "1".equals(mModel.getFlag()))
        {
            mInnerWebView.setRightBtnVisable(true);
        }
        else{
            mInnerWebView.setRightBtnVisable(false);
        }
    }
    private void jumpToWeb()
    {
        if (mModel!=null) {
            final String strjumpclassname = mModel.getStrJumpClassName();
            final String strhtml = mModel.getStrHtml();
            // Class.forName only checks that the named class loads; a missing class throws, is
            // logged, and nothing starts. The started screen is always InnerWebActivity, carrying
            // the same HTML and the in-letter title.
            if (strjumpclassname != null) {
                try {
                    Class.forName(strjumpclassname);
                    final Intent mainIntent = new Intent(InnerWebActivity.this, InnerWebActivity.class);
                    mainIntent.putExtra("htmlstring", strhtml);
                    mainIntent.putExtra("ttitle", getString(R.string.str_in_letter));
                    InnerWebActivity.this.startActivity(mainIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ibtitleback:
                BaiduStatisticsTools.getBaiduTools().onEvent("inner_back_activity","inner_back_btn_back");
                finish();
                break;
            case R.id.btnright:
                BaiduStatisticsTools.getBaiduTools().onEvent("inner_back_activity","inner_back_btn_right");
                // With a bound listener both happen: the new screen is started and the share
                // dialog still opens here.
                if (mModel!=null && mModel.isBindListener())
                {
                    jumpToWeb();
                }
                final HTShareDialog dialog = new HTShareDialog(this);
                dialog.setDialogClickListener(new OnDialogClickListener() {

                    @Override
                    public void onItemClick(int position, long id, View handler) {

                    }

                    @Override
                    public void onClick(View v, Object o) {
                        // The dialog reports the chosen target as an Integer, compared with equals
                        // against the boxed type constants. Non-Integer values are ignored and the
                        // dialog stays open.
                        if (o instanceof Integer)
                        {
                            Integer types = (Integer)o;
                            if (HTShareDialog.TYPE_SHARE_QQ.equals(types))
                            {
                                ShareTools.shareQQ(InnerWebActivity.this, "您好", mImage, umShareListener);
                            }
                            else if (HTShareDialog.TYPE_SHARE_QZONE.equals(types))
                            {
                                ShareTools.shareQZone(InnerWebActivity.this, "您好", mImage, umShareListener);
                            }
                            else if (HTShareDialog.TYPE_SHARE_WECHAR.equals(types))
                            {
                                ShareTools.shareWeChat(InnerWebActivity.this, "www.baidu.com","您好", mImage, umShareListener);
                            }
                            else if (HTShareDialog.TYPE_SHARE_WEIBO.equals(types))
                            {
                                ShareTools.shareWeiBo(InnerWebActivity.this, "www.baidu.com","您好", mImage, umShareListener);
                            }
                            else if (HTShareDialog.TYPE_SHARE_WECHAR_C.equals(types))
                            {
                                ShareTools.shareWeChatCircle(InnerWebActivity.this, "baidu.com", "我是谁", mImage, umShareListener);
                            }
                            // Dismissed for any Integer, even one matching no share type.
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                // Full-screen sizing is applied after show().
                dialog.setDialogFullScreen(this.getWindowManager());
                break;
        }
    }
    /**
     * Each callback prefixes the platform name to a result string in a short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            Toast.makeText(InnerWebActivity.this,platform + getString(R.string.str_share_suc),Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(InnerWebActivity.this, platform + getString(R.string.str_share_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(InnerWebActivity.this, platform + getString(R.string.str_share_cancle), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onResume() {
        BaiduStatisticsTools.getBaiduTools().onPageStart("inner_back_activity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("inner_back_activity");
        super.onPause();
    }
}
