/*
 * Shows the confirmation screen after registration, sets the shared auto-login flag on the
 * application object, and offers two buttons that both lead back to the login screen. Both buttons
 * log the same analytics event and start LoginActivity with FLAG_ACTIVITY_CLEAR_TOP. The second
 * button also passes a "cardview" extra set to true. Page start and end are reported to the
 * analytics tool in onResume and onPause.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.hcontrol.Simpletitlebar;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

/**
 * 注册成功页面
 */
public class RegSuccessActivity extends AppCompatActivity 
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_success);
		// The cast assumes the manifest declares GlobalParam as the application class; any other
		// application class makes this line throw ClassCastException.
		GlobalParam glparam=(GlobalParam)getApplication();	
		Simpletitlebar titlebar=(Simpletitlebar)findViewById(R.id.regsuccesstitlebar);
		ImageButton ibback=(ImageButton)findViewById(R.id.ibtitleback);
		ibback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titlebar.setTitle("注册成功");
		// Turns on the app-wide auto-login flag once registration succeeds; the login page's one
		// auto-login or the logout path in the settings page turns it off again.
		glparam.isBAutoLogin=true;
		Button btnnext=(Button)findViewById(R.id.btnregtomain);
		btnnext.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View view) {
				BaiduStatisticsTools.getBaiduTools().onEvent("reg_success_activity","goto_login");
				Intent intent=new Intent(RegSuccessActivity.this,LoginActivity.class);	
				// When a LoginActivity instance already exists in this task, CLEAR_TOP finishes
				// every activity above it, so the back button does not return to this screen or
				// the earlier registration steps.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		Button btnCard = (Button) findViewById(R.id.btncard);
		btnCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				BaiduStatisticsTools.getBaiduTools().onEvent("reg_success_activity","goto_login");
				Intent intent=new Intent(RegSuccessActivity.this,LoginActivity.class);
				// This boolean extra is the only difference from the other button's intent.
				intent.putExtra("cardview", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		BaiduStatisticsTools.getBaiduTools().onPageStart("reg_success_activity");
		super.onResume();
	}

	@Override
	protected void onPause() {
		BaiduStatisticsTools.getBaiduTools().onPageEnd("reg_success_activity");
		super.onPause();
	} 
	
}
