/*
 * Lets the user choose between a signed and an unsigned option, posts that choice to the server,
 * and acts on the reply. SignStatusModel carries the state through the screen. It is first filled
 * from the launching Intent, and the two layout taps set its pre-sign value. jumpToSign packages
 * it to JSON and posts it, and getDataRtn parses the reply. A reply code of "1" saves the model,
 * requests fresh user info, and leaves for the main screen and then the audit screen.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.manager.ActivityManager;
import com.telbelio.app.ahuitu.model.SignStatusModel;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.view.SignStatusView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.log.Log;

public class CardStep3Activity extends HtAsynBasicActivity implements
        View.OnClickListener,RemoteProc {
    private SignStatusView mView ;
    private SignStatusModel mModel ;
    /**
     * Page addresses read from string resources in initParams; detail_show_info_tv1 reuses the
     * second one and detail_show_info_tv2 the fourth.
     */
    private String mWebBtn1Url;
    private String mWebBtn2Url;
    private String mWebBtn3Url;
    private String mWebBtn4Url;
    /**
     * Pre-sign values recorded by the layout taps: "1" for the signed layout, "0" for the unsigned
     * one.
     */
    private final static String TYPE_SIGN_USER = "1";
    private final static String TYPE_UNSIGN_USER = "0";
    /**
     * Reply code that getDataRtn treats as a successful submission.
     */
    private final static String TYPE_RESULT_OK = "1" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_status);
        mView = (SignStatusView)findViewById(R.id.sign_status_layout) ;
        // This activity is the click listener given to the composite view, and onClick dispatches
        // on the clicked view's id.
        mView.setOnClickListener(this);
        findViewById(R.id.ibtitleback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardStep3Activity.this.finish();
            }
        });
        mModel = new SignStatusModel() ;
        // The model is filled from the launching Intent before any tap can set the choice or
        // submit it.
        mModel.parseIntent(getIntent());
        initParams();
    }

    public void initParams() {
        mWebBtn1Url = getString(R.string.url_inner_web_btn1);
        mWebBtn2Url = getString(R.string.url_inner_web_btn2);
        mWebBtn3Url = getString(R.string.url_inner_web_btn3);
        mWebBtn4Url = getString(R.string.url_inner_web_btn4);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        // Each web entry opens WebDetailActivity with the page address under "turl", the app name
        // under "ttitle", and request code 1.
        switch (v.getId()) {
            case R.id.btn_step_next :
                jumpToSign() ;
                break;
            case R.id.un_signed_layout:
                // A tap both highlights its layout (false for unsigned, true for signed) and
                // records the choice that jumpToSign checks before posting.
                if (mView != null) mView.setBackgroundStatus(false);
                mModel.setPreSign(TYPE_UNSIGN_USER);
                break;
            case R.id.signed_layout:
                if (mView != null) mView.setBackgroundStatus(true);
                mModel.setPreSign(TYPE_SIGN_USER);
                break;
            case R.id.detail_show_info_tv1:
                intent = new Intent(this,WebDetailActivity.class);
                intent.putExtra("turl",mWebBtn2Url);
                intent.putExtra("ttitle",getString(R.string.app_name));
                startActivityForResult(intent, 1);
                break ;
            case R.id.detail_show_info_tv2:
                intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("turl", mWebBtn4Url);
                intent.putExtra("ttitle", getString(R.string.app_name));
                startActivityForResult(intent, 1);
                break;
            case R.id.inner_web_btn1:
                intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("turl", mWebBtn1Url);
                intent.putExtra("ttitle", getString(R.string.app_name));
                startActivityForResult(intent, 1);
                break;
            case R.id.inner_web_btn2:
                intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("turl", mWebBtn2Url);
                intent.putExtra("ttitle", getString(R.string.app_name));
                startActivityForResult(intent, 1);
                break;
            case R.id.inner_web_btn3:
                intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("turl", mWebBtn3Url);
                intent.putExtra("ttitle", getString(R.string.app_name));
                startActivityForResult(intent, 1);
                break;
            case R.id.inner_web_btn4:
                intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("turl", mWebBtn4Url);
                intent.putExtra("ttitle", getString(R.string.app_name));
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void getDataRtn(String strdata) {
        Log.i("SignTag",strdata);
        // An empty reply is skipped, and so is any reply after success has cleared mModel.
        // Otherwise the server message is shown whatever the code.
        if (!"".equals(strdata) && mModel != null) {
            mModel.parse(strdata);
            HTToast.makeText(this,mModel.getMessage(),Toast.LENGTH_SHORT).show();
            if (TYPE_RESULT_OK.equals(mModel.getCode())){
                // On success the user info is requested again, and the model is saved and then
                // dropped, so a later reply fails the null check above. The main screen is brought
                // forward, this activity finishes, and the audit screen opens on top.
                InfoTrans.GetUserInfo(this,this);
                mModel.save();
                mModel = null ;
                Intent intent = new Intent(this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                finish(); // 跳转到主界面
                ActivityManager.jumpToMain();
                Intent intent2 = new Intent(this,AuditActivity.class);
                startActivity(intent2);
            }
        }
    }

    private void jumpToSign() {
        // An empty pre-sign means no choice is recorded, so a prompt is shown instead of posting.
        if ("".equals(mModel.getPreSign())) {
            HTToast.makeText(this, getString(R.string.str_chance_sign), Toast.LENGTH_LONG).show();
        } else {
            String json = mModel.packageString();
            // Every space and newline is stripped from the packaged JSON before it is posted,
            // including spaces inside string values.
            json = json.replaceAll(" ", "").replace("\n", "").trim();
            InfoTrans.postSignStatus(this, this,json);
        }
    }
}
