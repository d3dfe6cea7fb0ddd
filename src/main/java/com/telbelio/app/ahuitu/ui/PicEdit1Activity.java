/*
 * Runs the first step of editing the shared picture work held in
 * GlobalParam.gGlobalParam.mProcpic, which is where the picture's title is set. On creation it
 * marks the work with sale type 1 and not complete. It then starts an HttpFileAsynTrans task on
 * strPicpath, with the view's picture as the target, and fills PicEditFirstView from the work. The
 * title field scrolls the view to its bottom when it gains focus or on its second touch event. The
 * right button checks the title with checkInfo, stores it as strWorkname and opens KeyWordActivity
 * with the title as the "title_word" extra; back hides the keyboard and finishes.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.PicWork;
import com.telbelio.app.ahuitu.net.HttpFileAsynTrans;
import com.telbelio.app.ahuitu.ui.view.PicEditFirstView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.log.Log;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class PicEdit1Activity extends AppCompatActivity implements View.OnClickListener {
    private String mStrTitle;
    private PicEditFirstView mPicEditFirstView;
    /**
     * Read once when the activity object is built. Every later write through pw changes the same
     * shared object that the other edit screens read from GlobalParam.
     */
    private PicWork pw=GlobalParam.gGlobalParam.mProcpic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_edit1);
        mPicEditFirstView=(PicEditFirstView)findViewById(R.id.pic_edit_first_view);
        init();
    }

    public void init(){
        // If the view or the shared work is missing, no picture load and no click listeners are
        // set up, so neither title-bar button responds; setScrollListener below still runs.
        if(mPicEditFirstView!=null&&pw!=null){
            pw.iSaletype=1;
            pw.iComplete=0;
            HttpFileAsynTrans hfatpic=new HttpFileAsynTrans();
            hfatpic.rvshow=mPicEditFirstView.getPic();
            hfatpic.execute(pw.strPicpath);
            mPicEditFirstView.initView(pw);
            // onClick only acts on the ibtitleback and btnright ids, so clicks that arrive with
            // any other id, such as these two views' own, fall through to default.
            mPicEditFirstView.setOnClickListener(this);
            mPicEditFirstView.getScrollView().setOnClickListener(this);
        }
        setScrollListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void setScrollListener(){
       if(mPicEditFirstView!=null){
           mPicEditFirstView.getEditTitle().setOnFocusChangeListener(new View.OnFocusChangeListener() {
               @Override
               public void onFocusChange(View v, boolean hasFocus) {
                   if(hasFocus){
                          mPicEditFirstView.smoothToBottom(v);
                           Log.d("scrolly","edit_title_scroll");
                   }
               }
           });
           mPicEditFirstView.getEditTitle().setOnTouchListener(new View.OnTouchListener() {
               // The count includes every MotionEvent (down, each move, up), so smoothToBottom
               // fires only on exactly the second event and never again for this listener.
               int touchFlag = 0;

               @Override
               public boolean onTouch(View v, MotionEvent event) {
                   touchFlag += 1;
                   if (touchFlag == 2) {
                       mPicEditFirstView.smoothToBottom(v);
                   }
                   // Returning false leaves the EditText's own touch handling (focus, cursor
                   // placement) untouched.
                   return false;
               }
           });
       }
    }


    /**
     * Only strtitle is examined, and it must be non-null since length() is called at once. The
     * checks run in order: empty, then no Chinese character, then more than 15 UTF-16 chars. Each
     * failure shows its own toast and returns false. For example, "abc" fails the Chinese check,
     * while a 16-character Chinese title passes it but fails on length.
     */
    public boolean checkInfo(String strtitle,String strkey,String strsort) {
        boolean ret=false;
        if(strtitle.length()==0) {
            HTToast.makeText(this, getString(R.string.str_set_title_null, ""), Toast.LENGTH_SHORT).show();
            return  ret;
        } else
        if(!TextUtil.containsChinese(strtitle)) {
            HTToast.makeText(this, getString(R.string.str_set_title_chinese, ""), Toast.LENGTH_SHORT).show();
            return ret;
        } else
        if(strtitle.length()>15) {
            HTToast.makeText(this, getString(R.string.str_set_title_too_long, ""), Toast.LENGTH_SHORT).show();
            return ret;
        }
        ret=true;
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtitleback:
                BaiduStatisticsTools.getBaiduTools().onEvent("pic_edit1_activity","back_click");
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                imm.hideSoftInputFromWindow(mPicEditFirstView.getWindowToken(), 0);
                finish();
                break;
            case R.id.btnright:
                if(mPicEditFirstView!=null){
                    mStrTitle = mPicEditFirstView.getEditTitleInfo();
                    if(mStrTitle!=null){
                    // Navigation happens only when the title passes checkInfo. The "pic_edit2"
                    // event below is logged on every right-button click, valid or not.
                    boolean checkParam = checkInfo(mStrTitle, null, null);
                    if (checkParam) {
                        pw.strWorkname = mStrTitle;
                        Intent intent = new Intent(this, KeyWordActivity.class);
                        intent.putExtra("title_word",mStrTitle);
                        startActivity(intent);
                     }
                    }
                }
                BaiduStatisticsTools.getBaiduTools().onEvent("pic_edit1_activity","pic_edit2");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        BaiduStatisticsTools.getBaiduTools().onPageStart("pic_edit1_activity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("pic_edit1_activity");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // This dismisses the soft keyboard opened for the title field when the screen is torn
        // down, whatever way it was left.
        imm.hideSoftInputFromWindow(mPicEditFirstView.getWindowToken(), 0);
    }
}
