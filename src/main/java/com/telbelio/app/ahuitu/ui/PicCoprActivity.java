/*
 * Shows a server-supplied list of portrait entries and returns the one the user picks. onCreate
 * starts an HttpAsynTrans request for the current user's list with this activity as receiver.
 * getDataRtn parses the JSON reply into listInfo and signals mHandler, whose handler builds the
 * adapter. An item click records the row's id in mPortraitId and raises mChooseFlag, which the
 * commit button checks to choose between a success result and an empty result. Every exit path
 * goes through exitIntent, so the caller gets RESULT_OK and must read the call_back extra to tell
 * the cases apart.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PortraitFileAdapter;
import com.telbelio.app.ahuitu.net.HttpAsynTrans;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicCoprActivity extends HtAsynBasicActivity {

	private static final String TAG = "PicCoprActivity";
	private static final int  GET_INFO_SUCCESS = 1;
	private static final String  GET_PROTRAIT_SUCCESS = "choose_success";
	private final static String GET_PROTRAIT_BACK = "call_back";
	private final static String GET_PROTRAIT_NULL = "choose_null";
	private PortraitFileAdapter  mAdapter;
	private ListView mListView;
	private Button mSubCommit;
	/**
	 * -1 means no row has been clicked; each click adds one, so any value of 0 or more means
	 * mPortraitId holds a selection.
	 */
	private int mChooseFlag = -1;
	private String mPortraitId;
	private ArrayList<HashMap<String, String>> listInfo = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Created when the activity is constructed, so handleMessage runs on that thread's looper;
	 * only GET_INFO_SUCCESS is acted on.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GET_INFO_SUCCESS:
					setListAdapter();
					Log.d(TAG, "handler_msg");
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_copr);
		
		ImageButton ibback = (ImageButton) findViewById(R.id.ibtitleback);
		mListView = (ListView) findViewById(R.id.list_copr);
		mSubCommit = (Button)findViewById(R.id.btnright);
		
		// 返回按钮
		ibback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				BaiduStatisticsTools.getBaiduTools().onEvent("pic_copr_activity", "back_click");
				exitIntent(false, null);
				finish();
			}
		});

		// 提交按钮
		mSubCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mChooseFlag < 0)
				{
					exitIntent(false,null);
				}else {
					exitIntent(true,mPortraitId);
				}
				finish();
			}
		});
		// 获取列表
		HttpAsynTrans hatlogin = new HttpAsynTrans();
		hatlogin.rp = PicCoprActivity.this;
		hatlogin.execute(getString(R.string.urlhost) + getString(R.string.urlapicoprreq) + GlobalParam.gGlobalParam.mLUserid);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int item,
					long id) {
				if (mAdapter != null && listInfo != null)
				{
					mAdapter.setSelectedIndex(item);
					// Row positions map one-to-one onto listInfo because the adapter is built from
					// that list; clicking row 2 stores listInfo.get(2).get("id").
					mPortraitId = listInfo.get(item).get("id");
					mChooseFlag++;
					Log.d(TAG, "select" + item);
				}
				
			}
		});
	}
	
	public void exitIntent(boolean is,String id)
	{
		Intent intent = new Intent();
		// A success result needs both the flag and a non-null id; otherwise the result carries
		// choose_null and no PortraitId extra.
		if (is && id != null)
		{
			intent.putExtra("PortraitId", id);
			intent.putExtra(GET_PROTRAIT_BACK, GET_PROTRAIT_SUCCESS);
			setResult(RESULT_OK, intent);
		}else{
			intent.putExtra(GET_PROTRAIT_BACK, GET_PROTRAIT_NULL);
			setResult(RESULT_OK, intent);
		}
	}
	
	public void setListAdapter(){
		if (listInfo != null && mListView != null)
		{
			mAdapter = new PortraitFileAdapter(listInfo, PicCoprActivity.this);
			mAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	public void getDataRtn(String strdata) {
		// -998 is treated as the network failure marker; in that case nothing is parsed and the
		// list stays empty.
		if(strdata.equals("-998")) {
			HTToast.makeText(this,getString(R.string.str_net_error),Toast.LENGTH_SHORT).show();
		}else {
			try{
				JSONArray array = new JSONArray(strdata);
				Log.d(TAG, "array"+array.toString());
				for (int i=0;i<array.length();i++)
				{
					JSONObject jso = (JSONObject) array.get(i);
					HashMap<String, String> map = new HashMap<String, String>();
					// getString throws JSONException when id, Title or Flag is missing; the catch
					// below then keeps rows already added but never sends the message, so no
					// adapter is set.
					String id = jso.getString("id");
					String title = jso.getString("Title");
					String flag = jso.getString("Flag");
					map.put("id", id);
					map.put("Title", title);
					map.put("Flag", flag);
					listInfo.add(map);
				}
				Log.d(TAG, GET_PROTRAIT_BACK + strdata + "|" +listInfo.toString());
				mHandler.sendEmptyMessage(GET_INFO_SUCCESS);
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {

		BaiduStatisticsTools.getBaiduTools().onPageStart("pic_copr_activity");

		super.onResume();
	}

	@Override
	protected void onPause() {

		BaiduStatisticsTools.getBaiduTools().onPageEnd("pic_copr_activity");

		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key ends the page with the empty result.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitIntent(false, null);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
