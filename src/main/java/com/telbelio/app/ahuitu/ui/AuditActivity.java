/*
 * Shows the user's real name and ID number from the local user info store, masked for display.
 */
package com.telbelio.app.ahuitu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;

public class AuditActivity extends HtAsynBasicActivity {

    private TextView mTextName;
    private TextView mTextCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_unpassed);
        mTextName = (TextView) findViewById(R.id.tv_realname);
        mTextCard = (TextView) findViewById(R.id.tv_card);
        findViewById(R.id.ibtitleback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Either value may be null or empty, and is then shown as it is without masking.
        String realName = HDbManager.getUserinfo("realname");
        String card = HDbManager.getUserinfo("idcard");
        // 姓名只显示首字，其余用*遮挡
        if ((realName != null) && (!"".equals(realName))) {
            // A 4-character name gets stars for indices 1 and 2, giving the first character plus
            // two stars; the final character gets no star, and a 1- or 2-character name shows only
            // its first character.
            String maskedName = realName.charAt(0) + "";
            for (int i = 1; i < realName.length() - 1; i++) {
                maskedName = maskedName + "*";
            }
            realName = maskedName;
        }

        // 证件号只显示前六位，其余用*遮挡
        if ((card != null) && (!"".equals(card))) {
            // Numbers of 6 characters or fewer are shown whole; an 18-character number becomes its
            // first 6 characters followed by 12 stars.
            if (card.length() > 6) {
                String maskedCard = card.substring(0, 6);
                for (int i = 6; i < card.length(); i++) {
                    maskedCard = maskedCard + "*";
                }
                card = maskedCard;
            }
        }
        mTextName.setText(realName);
        mTextCard.setText(card);
    }
}
