package com.telbelio.app.ahuitu.ui.pletter;

import android.content.Intent;
import android.os.Bundle;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseUIActivity;
import com.telbelio.app.ahuitu.ui.notice.innermess.InnerMsgActivity;
import com.telbelio.app.ahuitu.widget.TitleView;

/**
 * 私信（推送的私信通知打开这里）：带 toLetter 时直接转到信件列表
 */
public class PerLetterSetActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_letter_set);
        ((TitleView) findViewById(R.id.per_letter_title)).setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        if (getIntent().getBooleanExtra("toLetter", false)) {
            startActivity(new Intent(this, InnerMsgActivity.class));
            finish();
        }
    }
}
