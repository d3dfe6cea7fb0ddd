/*
 * Entry to the signing flow: reads the sign type from UserSession and treats -1 as not yet signed.
 * A signed user is sent straight to IdentityActivity and this activity closes. Otherwise the view
 * shows the sign info, and startIdentity opens IdentityActivity for result; a RESULT_OK reply to
 * REQUEST_SIGN closes this page as well.
 */
package com.telbelio.app.ahuitu.ui.sign;

import android.content.Intent;
import android.os.Bundle;

import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.sign.identity.IdentityActivity;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

/**签约页面
 *
 */
public class SignActivity extends ActivityPresenter<SignView> implements TitleView.OnTitleClickListener {

    public static final int REQUEST_SIGN=99;

    private boolean signed=false;
    private int signType=-1;

    @Override
    protected void initData() {
        super.initData();
        signType= UserSession.getInstance().getSignType();
        // Any value other than -1 counts as signed.
        signed=(signType==-1?false:true);

        // Sign info must be set before refreshView so the view draws the current state.
        viewDelegate.setSignInfo(signType,signed);
        viewDelegate.refreshView();

        viewDelegate.setTitleListener(this);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        /*已经签约过直接跳转到实名验证界面*/
        if (signed){
            // Started without a result because this activity finishes straight away.
            openIdentityDirect(signType);
            finish();
        }

    }



    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("page_finish","re_enter");
        // Other request codes or results leave the page open.
        if (requestCode==REQUEST_SIGN&&resultCode==RESULT_OK){
            LogUtil.d("page_finish","finish");
            finish();
        }
    }

    /**
     * Passes the same extras as openIdentityDirect but waits for a result, so onActivityResult can
     * close this page afterwards.
     */
    void startIdentity(int signType){
        Intent intent=new Intent(this,IdentityActivity.class);
        intent.putExtra("isSigned",signed);
        intent.putExtra("signtype",signType);
        startActivityForResult(intent,REQUEST_SIGN);
    }

    private void openIdentityDirect(int signType){
        Intent intent=new Intent(this,IdentityActivity.class);
        intent.putExtra("isSigned",signed);
        intent.putExtra("signtype",signType);
        startActivity(intent);
    }
}
