/*
 * Displays one site message whose HTML, title, sender and sender id come in as intent extras, and
 * offers back and reply actions. The type extra defaults to 0 and picks the view's mode: 0 calls
 * isSendBox(false), and any other value calls isSendBox(true). Reply passes the sender, the title
 * and the sender id on to ReplyLetterActivity.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.view.StationLetterView;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class StationLetterActivity extends HtAsynBasicActivity implements View.OnClickListener {
    private static final String TAG = StationLetterActivity.class.getSimpleName();

    private String strltitle;
    /** 发件人*/
    private String strsender;
    /** 发件人id*/
    private String strsenderid;
    /** 站内信类型*/
    private int mType;
    private static final int MESSAGE_RECIVE = 0;
    private StationLetterView mSLView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_letter);

        mSLView = (StationLetterView) findViewById(R.id.station_letter_view);

        mSLView.setOnClickListener(this);

        Intent intent = getIntent();
        String strhtml = intent.getStringExtra("htmlstring");
        strltitle = intent.getStringExtra("ltitle");
        strsender = intent.getStringExtra("sender");
        strsenderid = intent.getStringExtra("senderid");
        mType = intent.getIntExtra("type", 0);
        Log.d(TAG, "" + mType);

        if (mType == 0 && mSLView != null) {
            mSLView.isSendBox(false);
        } else {
            mSLView.isSendBox(true);
        }

        // A missing or empty htmlstring extra leaves the view without loaded content.
        if (strhtml != null && strhtml.length() > 0) {
            mSLView.loadDataWithBaseURL(strhtml);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ibtitleback and btnright ids act; a click with any other id is ignored.
        switch (view.getId()) {
            case R.id.ibtitleback:
                // 添加百度统计事件，个数
                BaiduStatisticsTools.getBaiduTools().onEvent("station_letter", "back_click");
                finish();
                break;
            case R.id.btnright:
                Intent mainIntent = new Intent(this, ReplyLetterActivity.class);
                // 添加百度统计事件，个数
                BaiduStatisticsTools.getBaiduTools().onEvent("station_letter", "goto_reply_letter");
                mainIntent.putExtra("sender", strsender);
                mainIntent.putExtra("ltitle", strltitle);
                // The senderid extra comes in as a string and is passed on as an int, so it must
                // hold a decimal integer; Integer.parseInt throws for null or non-numeric text.
                mainIntent.putExtra("senderid", Integer.parseInt(strsenderid));
                startActivity(mainIntent);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Page analytics start and end are paired in onResume and onPause under the name
        // station_letter.
        BaiduStatisticsTools.getBaiduTools().onPageStart("station_letter");
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("station_letter");
        super.onPause();
    }
}
