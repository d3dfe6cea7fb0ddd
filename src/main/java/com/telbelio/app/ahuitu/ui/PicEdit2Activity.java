/*
 * Runs the second edit step on the same shared PicWork and sends the whole work to the server.
 * init sets iSaletype from the stored "signed" user info and shows the hint panel unless mGlparam
 * says it was dismissed. It also wires two radio groups: one sets authority to 4 or 0, the other
 * sets pictag to 1–4. The right button validates those choices, then postData packs the work with
 * PicEditInfoModel and POSTs it through HttpAsynTrans, with this activity as the receiver.
 * getDataRtn handles the reply: on status "OK" it hands the work to the database handler, marks it
 * complete and returns to MainActivity.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.telbelio.app.ahuitu.AppDefine;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.PicWork;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.model.PicEditInfoModel;
import com.telbelio.app.ahuitu.model.UserModel;
import com.telbelio.app.ahuitu.net.HttpAsynTrans;
import com.telbelio.app.ahuitu.ui.view.PicEditNextView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTDialog;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class PicEdit2Activity extends HtAsynBasicActivity implements View.OnClickListener {
    /**
     * This is the status string that mModel.getStatus() must equal for a submission to count as
     * successful.
     */
    private static final String GET_RIGHT="OK";
    private static final String HTTP_POST="POST";
    private static final int PIC_ATG_ONE=1;
    private static final int PIC_ATG_TWO=2;
    private static final int PIC_ATG_THREE=3;
    private static final int PIC_ATG_FOUR=4;
    private static final String TAG="PicEdit2Activity";
    private PicEditNextView mPicEditNextView;
    private UserModel mUserModel;
    /**
     * The same instance builds the request body in postData and parses the reply in getDataRtn.
     */
    private PicEditInfoModel mModel = new PicEditInfoModel();
    private PicWork mPW = GlobalParam.gGlobalParam.mProcpic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_edit2);
        mPicEditNextView=(PicEditNextView)findViewById(R.id.pic_edit_next_view) ;
        init();
    }

    public void init(){
        mUserModel=new UserModel();
        if(mPicEditNextView!=null){
            mPicEditNextView.setOnClickListener(this);
            mPicEditNextView.initView(mPW);

            //判断是否是签约用户

            if("1".equals(HDbManager.getUserinfo("signed"))){
                mPicEditNextView.setSalesModeView(true);
                // Signed users get sale type 1 and everyone else 0, overriding the 1 that
                // PicEdit1Activity set on the same work.
                mPW.iSaletype=1;
            }
            else{
                mPicEditNextView.setSalesModeView(false);
                mPW.iSaletype=0;
            }

            // The hint panel stays hidden when mGlparam reports the state stored by saveBtnStatus,
            // which the text_warning_delete_btn case in onClick calls.
            if(mGlparam.getBtnStatus()){
                mPicEditNextView.getTextInfoLayout().setVisibility(View.GONE);
            }
            else{
                mPicEditNextView.getTextInfoLayout().setVisibility(View.VISIBLE);
            }

            // Only rbpicedityes gives authority 4 and shows the extra layout; any other checked id
            // gives 0 and hides it. Back resets authority to 1, a value neither branch sets.
            mPicEditNextView.getProtrait().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if(checkedId==R.id.rbpicedityes){
                        mPW.authority = 4;
                        mPicEditNextView.getIncludeLayout().setVisibility(View.VISIBLE);
                    }
                    else{
                        mPW.authority=0;
                        mPicEditNextView.getIncludeLayout().setVisibility(View.GONE);
                    }
                    Log.d("check_id", mPW.authority + "");
                }
            });
            mPicEditNextView.getEditAuthorityBtn().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // An id outside the four buttons leaves pictag at its previous value.
                    if(checkedId==R.id.radio_btn1){
                        mPW.pictag=1;
                    }
                    else
                        if(checkedId==R.id.radio_btn2){
                            mPW.pictag=2;
                        }
                        else
                        if(checkedId==R.id.radio_btn3)
                        {
                            mPW.pictag=3;
                        }
                        else
                            if(checkedId==R.id.radio_btn4)
                            {
                                mPW.pictag=4;
                            }
                    Log.d(TAG,"check_id"+mPW.pictag);
                }
            });
            findViewById(R.id.btnright).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Authority 4 requires a chosen tag (pictag > 0) and a non-blank trimmed
                    // description, each failure shown with its own toast. For example, pictag 2
                    // with "  " trims to "" and is refused without posting. Any other authority
                    // posts at once with no tag or description checks.
                    if (mPW.authority==4) {
                        if (mPicEditNextView != null&&mPW.pictag>0) {
                            String str=mPicEditNextView.getEditAuthorityEt().getText().toString().trim();
                            if(str!=null&&str.length()>0){
                                mPW.tagDescription=str;
                            postData(mPW);}
                            else
                                HTToast.makeText(PicEdit2Activity.this, getString(R.string.str_send_content_null), Toast.LENGTH_LONG).show();

                        }
                        else
                                HTToast.makeText(PicEdit2Activity.this, getString(R.string.str_check_bt_true), Toast.LENGTH_LONG).show();
                    } else {
                        postData(mPW);
                    }

            }
            });
        }
    }
    @Override
    public void getDataRtn(String strdata) {
        Log.d(TAG,strdata.toString());
        // This closes the wait indicator that postData opened, before any branch, so it goes away
        // on both error and success replies.
        hideWait();
        // The reply "-998" only produces the str_net_error toast; it is never parsed.
        if (strdata.equals("-998")) {
            HTToast.makeText(this,getString(R.string.str_net_error),Toast.LENGTH_SHORT).show();
            return;
        }
       if(mModel!=null){
           mModel.parse(strdata);
           if (mModel.getStatus().equals(GET_RIGHT)){
               Message msg=new Message();
               msg.what=AppDefine.MSG_DB_EDITFILE;
               msg.obj=mPW;
               // The database edit is not done here; it is sent as MSG_DB_EDITFILE to the handler
               // of mCommhandlerthread, with the work object itself as msg.obj.
               GlobalParam.gGlobalParam.mCommhandlerthread.GetDbHandler().sendMessage(msg);
               mPW.iComplete=1;
               Intent intent=new Intent(this,MainActivity.class);
               // CLEAR_TOP removes every activity above an existing MainActivity in the task,
               // including the edit screens, and SINGLE_TOP delivers the intent to that instance
               // rather than creating a new one.
               intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(intent);
               finish();
           }else{
               // A status other than "OK" leaves the user on this screen with the work unchanged,
               // so the right button can be pressed again.
               HTToast.makeText(this, getString(R.string.str_submit_pic_error), Toast.LENGTH_SHORT).show();
           }
       }
    }

    public void postData(PicWork pw){
        // A null work does nothing, and no wait indicator is shown, so getDataRtn is the only
        // place that hides it.
        if(pw!=null){
            showWait(null);
            HttpAsynTrans hatpostedit = new HttpAsynTrans();
            hatpostedit.httptype = HTTP_POST;
            hatpostedit.rp = this;
            hatpostedit.trandata = mModel.packageString(pw);
            Log.i(TAG, hatpostedit.trandata);
            // strFnumber is appended directly after urlapieditwork with no separator added, so the
            // resource paths must supply any slash.
            hatpostedit.execute(getString(R.string.urlhost)+ getString(R.string.urlapieditwork) + pw.strFnumber);
        }
        return;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibpricehelp:
                BaiduStatisticsTools.getBaiduTools().onEvent("pic_edit2_activity","help");
                    HTDialog dialog=new HTDialog(this);
                    dialog.showTextDialog(getString(R.string.str_price_help),getString(R.string.str_dialog_ensure));
            break;
            case R.id.text_warning_delete_btn:
                if(mPicEditNextView!=null){
                    mGlparam.saveBtnStatus();
                    mPicEditNextView.getTextInfoLayout().setVisibility(View.GONE);
                }
                break;
            case R.id.ibtitleback:
                BaiduStatisticsTools.getBaiduTools().onEvent("pic_edit2_activity","back_click");
                // Back clears this screen's authority, tag and description from the shared work.
                // The iSaletype set in init is not reset.
                mPW.authority = 1;
                mPW.pictag=0;
                mPW.tagDescription="";
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        BaiduStatisticsTools.getBaiduTools().onPageStart("pic_edit2_activity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("pic_edit2_activity");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // This dismisses the soft keyboard left open by the description field when the screen goes
        // away.
        imm.hideSoftInputFromWindow(mPicEditNextView.getWindowToken(), 0);
    }
}
