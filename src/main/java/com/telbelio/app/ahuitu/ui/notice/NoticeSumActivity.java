/*
 * Shows four rows and opens a list screen for the one tapped. Praise and recommend both open
 * NoticePraiseActivity, each with a different number, while in-site letters and system messages
 * each open their own activity. The title bar's left button closes the screen.
 */
package com.telbelio.app.ahuitu.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseUIActivity;
import com.telbelio.app.ahuitu.ui.notice.innermess.InnerMsgActivity;
import com.telbelio.app.ahuitu.ui.notice.praise.NoticePraiseActivity;
import com.telbelio.app.ahuitu.ui.notice.sysmes.SysMessageActivity;
import com.telbelio.app.ahuitu.widget.TitleView;

/**
 * 通知汇总：赞、推荐作品、站内信、系统消息四项，各自打开其列表（推送的点赞、推荐通知打开这里）
 */
public class NoticeSumActivity extends BaseUIActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_sum);
        ((TitleView) findViewById(R.id.notice_sum_title)).setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        findViewById(R.id.notice_sum_praise).setOnClickListener(this);
        findViewById(R.id.notice_sum_recommend).setOnClickListener(this);
        findViewById(R.id.notice_sum_inner).setOnClickListener(this);
        findViewById(R.id.notice_sum_system).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_sum_praise:
                // Passes 0 for the praise row and 1 for the recommend row; NoticePraiseActivity
                // receives that value through start.
                NoticePraiseActivity.start(this, 0);
                break;
            case R.id.notice_sum_recommend:
                NoticePraiseActivity.start(this, 1);
                break;
            case R.id.notice_sum_inner:
                // These two rows start their activity with a plain Intent that carries no extras.
                startActivity(new Intent(this, InnerMsgActivity.class));
                break;
            case R.id.notice_sum_system:
                startActivity(new Intent(this, SysMessageActivity.class));
                break;
            // Any other clicked id is ignored.
            default:
                break;
        }
    }
}
