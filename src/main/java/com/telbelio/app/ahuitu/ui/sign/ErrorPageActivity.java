/*
 * Error screen whose title-bar text, heading, body and button label come from four string arrays,
 * indexed by the page type taken from the launch intent. It hides the submit button or one
 * title-bar icon depending on that type. Every way out, including back, title icons and submit,
 * finishes with RESULT_OK and reports which one was used in EXTRA_EXIT_TYPE, so callers must check
 * that code rather than the result code.
 */
package com.telbelio.app.ahuitu.ui.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.HTBaseActivity;
import com.telbelio.app.ahuitu.widget.TitleView;

/**
 * error page
 * there are 3 types of error page ,determine by intent,
 * default 3.
 */

public class ErrorPageActivity extends HTBaseActivity implements View.OnClickListener, TitleView.OnTitleClickListener {
    public static final String EXTRA_PAGE_TYPE="page_type";
    public static final String EXTRA_EXIT_TYPE="exit_type";


    public static final int TYPE_FIRST=0;
    public static final int TYPE_SECOND=1;
    public static final int TYPE_THIRD=2;
    public static final int TYPE_DEFAULT=3;

    /**
     * Exit codes sent back under EXTRA_EXIT_TYPE.
     */
    public static final int EXIT_LEFT=2001;
    public static final int EXIT_RIGHT=2002;
    public static final int EXIT_SUBMIT_TYPE1=2003;
    public static final int EXIT_SUBMIT_TYPE0=2004;

    private TitleView titleView;
    private TextView titleTv,contentTv;
    private Button submitButton;
    private int pageType;
    private String[] barMessages,titles,contents,buttonTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_error);
        bindViews();
        // initData must follow bindViews because showPage writes into the views found there.
        initData();
    }

    private void bindViews(){
        titleView= (TitleView) findViewById(R.id.error_page_bar);
        titleTv= (TextView) findViewById(R.id.error_title_tv);
        contentTv= (TextView) findViewById(R.id.error_content_tv);
        submitButton= (Button) findViewById(R.id.error_submit);
        submitButton.setOnClickListener(this);
        titleView.setMyListener(this);
    }

    private void initData(){
        barMessages=getResources().getStringArray(R.array.error_bar_msg);
        titles=getResources().getStringArray(R.array.error_title);
        contents=getResources().getStringArray(R.array.error_content);
        buttonTexts=getResources().getStringArray(R.array.error_page_btn);

        // A missing extra gives TYPE_DEFAULT (3).
        pageType=getIntent().getIntExtra(EXTRA_PAGE_TYPE,TYPE_DEFAULT);
        showPage(pageType);
        // On the third type only the title bar or back key can close the page.
        if (pageType==TYPE_THIRD)
            submitButton.setVisibility(View.GONE);
        // TYPE_FIRST keeps only the left icon and every other type keeps only the right one,
        // matching EXIT_LEFT and EXIT_RIGHT below.
        if (pageType==TYPE_FIRST)
            titleView.getIvRight().setVisibility(View.GONE);
        else
            titleView.getIvLeft().setVisibility(View.GONE);
    }

    private void showPage(int type){
        // Types 0 to 2 index the arrays, so each array needs at least three entries; type 1, for
        // example, reads element 1 of each. For type 3 the texts from the layout stay as they are.
        if (type<=2){
            titleView.setTitle(barMessages[type]);
            titleTv.setText(titles[type]);
            contentTv.setText(contents[type]);
            submitButton.setText(buttonTexts[type]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.error_submit:
                // For TYPE_DEFAULT the button is shown but neither branch matches, so a tap leaves
                // the page open.
                if (pageType==TYPE_FIRST) {
                    finishWithResult(EXIT_SUBMIT_TYPE0);
                }else if(pageType==TYPE_SECOND) {
                    finishWithResult(EXIT_SUBMIT_TYPE1);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            // Back reports the same code as the visible title icon: EXIT_LEFT for TYPE_FIRST,
            // EXIT_RIGHT otherwise. Returning false leaves every key unconsumed.
            if (pageType==TYPE_FIRST) finishWithResult(EXIT_LEFT);
            else finishWithResult(EXIT_RIGHT);
        }
        return false;
    }

    @Override
    public void onRightClick() {
        finishWithResult(EXIT_RIGHT);
    }

    @Override
    public void onLeftClick() {
        finishWithResult(EXIT_LEFT);
    }

    private void finishWithResult(int exitType){
        Intent intent=new Intent();
        intent.putExtra(EXTRA_EXIT_TYPE,exitType);
        setResult(RESULT_OK,intent);
        finish();
    }
}
