/*
 * Runs the first identity step. The user types a name and an ID number, which are sent to
 * InfoTrans.postSignStatus with this activity as the callback. getDataRtn then parses the reply
 * into mModel. A positive code opens CardStep2Activity with the name and ID returned in the reply,
 * and any other outcome shows a toast.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.IdStatusModel;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.widget.HTToast;

public class CardStep1Activity extends HtAsynBasicActivity implements View.OnClickListener{
	
	private static final String TAG = "CardStep1Activity";
	private static final String TYPE_RESULT_OK = "1";
	private EditText mEditName;
	private EditText mEditUserID;
	private Button mBtnNext; 
	/**
	 * Created only after input passes dealEdit, and getDataRtn reads it. A reply that arrives
	 * while it is null is treated as a network error.
	 */
	private IdStatusModel mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_step1);
		
		mEditName = (EditText) findViewById(R.id.edit_username);
		mEditUserID = (EditText) findViewById(R.id.edit_user_id);
		mBtnNext = (Button) findViewById(R.id.btn_next);
		mBtnNext.setOnClickListener(this);
		findViewById(R.id.ibtitleback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		String name = mEditName.getText().toString().trim();
		String ID = mEditUserID.getText().toString().trim();
		// trim removes the ends and replaceAll removes the inner spaces, so " A B " becomes "AB".
		name = name.replaceAll(" ", "");
		ID = ID.replaceAll(" ", "");
		switch (v.getId()) {
		case R.id.btn_next:
			if(dealEdit(name,ID)){
				mModel = new IdStatusModel(name, ID);
				String params = mModel.packageString();
				// Spaces and newlines are removed from the packaged request before posting.
				String param = params.replaceAll(" ", "").replace("\n", "").trim();
				showWait(getString(R.string.str_waiting));
				InfoTrans.postSignStatus(this,this, param);
			}
			break;
		}
	}
	
	@Override
	public void getDataRtn(String strdata) {
		hideWait();
		Log.d(TAG, String.valueOf(strdata));
		if(strdata.equals("-998")){
			HTToast.makeText(this, getString(R.string.str_dialog_message), HTToast.LENGTH_SHORT).show();
		} else {
			if(!"".equals(strdata)&&mModel!=null){
				mModel.parse(strdata);
				String code = mModel.getCode();
				if(code!=null){
					try{
						int cod = Integer.parseInt(code);
						if(cod>0){
							jumpToNext(mModel.getRealName(),mModel.getIdCard());
							return;
						} else {
							HTToast.makeText(this, mModel.getMessage(), HTToast.LENGTH_SHORT).show();
						}
					} catch(NumberFormatException e){
						HTToast.makeText(this, getString(R.string.str_net_error), HTToast.LENGTH_SHORT).show();
					}
				}
			} else {
				HTToast.makeText(this, getString(R.string.str_net_error), HTToast.LENGTH_SHORT).show();
			}
			super.getDataRtn(strdata);
		}
	}

	private void jumpToNext(String name, String idc) {
		if(name!=null&&idc!=null){
			Intent intent = new Intent(this,CardStep2Activity.class);
			// With FLAG_ACTIVITY_SINGLE_TOP, a CardStep2Activity already on top of the task is
			// reused instead of stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("name", name);
			intent.putExtra("id", idc);
			startActivity(intent);
		}
	}

	private boolean dealEdit(String name, String ID) {
		if(name==null||"".equals(name)){
			HTToast.makeText(this, getString(R.string.str_card_username_error), HTToast.LENGTH_LONG).show();
			return false;
		}
		if(ID==null||"".equals(ID)){
			HTToast.makeText(this, getString(R.string.str_card_userid_error), HTToast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

}
