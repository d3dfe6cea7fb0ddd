/*
 * Settings screen with one switch that controls uploading over 2G/3G/4G networks. The switch
 * starts from GlobalParam.gGlobalParam.isUp2g3g4g. Each change updates that flag at once for the
 * rest of the app and sends a key/value pair to the database handler thread for saving. Resume and
 * pause report the page's start and end to the statistics tool.
 */
package com.telbelio.app.ahuitu.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;

import com.telbelio.app.ahuitu.AppDefine;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class AppSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        ImageButton ibback = (ImageButton) findViewById(R.id.ibtitleback);
        ibback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiduStatisticsTools.getBaiduTools().onEvent("app_setting_activity", "app_setting_btn_back");
                finish();
            }
        });
        Switch sw234 = (Switch) findViewById(R.id.sw2g3g4g);
        // The state is set before the listener is attached, so the initial state triggers no save.
        if (GlobalParam.gGlobalParam.isUp2g3g4g) {
            sw234.setChecked(true);
        } else {
            sw234.setChecked(false);
        }
        sw234.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                BaiduStatisticsTools.getBaiduTools().onEvent("app_setting_activity", "app_setting_btn_choose");
                // A pair of setting key and value; the value starts as "true" and becomes "false"
                // when the switch is turned off, mirroring the global flag.
                String[] strarr = {"2g3g4g", "true"};
                GlobalParam.gGlobalParam.isUp2g3g4g = true;
                if (!b) {
                    strarr[1] = "false";
                    GlobalParam.gGlobalParam.isUp2g3g4g = false;
                }

                // 交给数据库线程保存该设置
                Message msg = new Message();
                // The database thread receives the String[] pair as msg.obj under
                // MSG_DB_SINGLEUSERINFO.
                msg.what = AppDefine.MSG_DB_SINGLEUSERINFO;
                msg.obj = strarr;
                GlobalParam.gGlobalParam.mCommhandlerthread.GetDbHandler().sendMessage(msg);
            }
        });

    }

    @Override
    protected void onResume() {
        BaiduStatisticsTools.getBaiduTools().onPageStart("app_setting_activity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("app_setting_activity");
        super.onPause();
    }
}
