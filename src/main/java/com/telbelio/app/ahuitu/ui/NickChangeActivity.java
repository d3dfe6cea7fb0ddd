/*
 * Lets the user edit the nickname. The save button trims and checks the input, then sends it as a
 * one-field JSON object through InfoTrans, with this activity as the callback. When the reply's
 * status is OK, getDataRtn saves the name locally and closes the screen.
 */
package com.telbelio.app.ahuitu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.widget.HTToast;

import org.json.JSONObject;

/**
 * 修改昵称: 与其他个人信息一样经 InfoTrans.getMyInfoChange 提交, 成功后保存在本地.
 */
public class NickChangeActivity extends HtAsynBasicActivity {
    private EditText mEditNick;
    private String mNick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_change);
        mEditNick = (EditText) findViewById(R.id.nick_change_et);
        mEditNick.setText(GlobalParam.gGlobalParam.mStrUserName);
        findViewById(R.id.nick_change_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a field because getDataRtn saves it later, after the reply arrives.
                mNick = mEditNick.getText().toString().trim();
                // Input made only of spaces trims to empty and is rejected here, before any
                // request is sent.
                if (mNick.length() == 0) {
                    HTToast.makeText(NickChangeActivity.this, getString(R.string.strnicknullcheck), Toast.LENGTH_SHORT).show();
                    return;
                }
                // JSONObject.quote escapes quotes and backslashes, so a nickname such as a"b still
                // yields valid JSON.
                InfoTrans.getMyInfoChange(NickChangeActivity.this, "{\"nickname\":" + JSONObject.quote(mNick) + "}",
                        NickChangeActivity.this);
            }
        });
    }

    @Override
    public void getDataRtn(String strdata) {
        try {
            // Only a JSON reply whose status is exactly OK counts as success. Any other status, or
            // text that fails to parse, falls through to the failure toast.
            if ("OK".equals(new JSONObject(strdata).optString("status"))) {
                GlobalParam.gGlobalParam.saveUserNickName(mNick);
                HTToast.makeText(this, getString(R.string.str_get_change_info_right), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } catch (Exception e) {
            // not JSON: the generic failure text below
        }
        HTToast.makeText(this, getString(R.string.str_get_change_info), Toast.LENGTH_SHORT).show();
    }
}
