/*
 * Screen where the signed-in user views and edits account details: avatar, nickname, job, gender
 * and skill tags. Each edit sets mStatus, shows a wait dialog and sends the packed
 * AccountDetailModel through InfoTrans. The reply arrives in getDataRtn, which uses mStatus to
 * decide how to read it, updates the view and passes the changed field to the database handler
 * thread through setMsg. Avatar changes run as a chain of activity results: gallery pick or camera
 * shot, then a square crop, then an upload of the cropped bitmap. The avatar is cached under the
 * MD5 of its URL and shown by posting it to mHandler.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.telbelio.app.ahuitu.AppDefine;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.model.AccountDetailModel;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.service.intence.AsynInterface;
import com.telbelio.app.ahuitu.ui.view.AccountDetailView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTJobDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTSexDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTToastDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.interfaces.OnDialogClickListener;
import com.telbelio.app.ahuitu.util.AppEnum;
import com.telbelio.app.ahuitu.util.CommUtil;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.log.Log;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 帐号详情
 * 
 */
public class AccountDetailActivity extends HtAsynBasicActivity implements
		AsynInterface, View.OnClickListener {
	private static final String TAG = "AccountDetailActivity";
	/**
	 * Key and expected value of the JSON reply's status field; any other value counts as a failed
	 * change.
	 */
	private static final String GET_DATA_STATUS = "status";
	private static final String GET_DATA_STATUS_OK = "OK";
	/**
	 * Handler message that carries the avatar bitmap to display.
	 */
	private static final int MESSAGE_READ_FINISH = 0x64;

	/**
	 * Request code for MyTechActivity, whose result carries the chosen skill tags.
	 */
	private static final int GET_MY_TECH_CODE = 3;
	private AccountDetailView mAccountView;
	private AccountDetailModel mAccount;
	/**
	 * File Uri the camera writes to, kept so the CAMERA_REQUEST_CODE result can crop it even when
	 * that result carries no data.
	 */
	private Uri mPicUri;
	/**
	 * Last cropped avatar; uploaded first, then shown and cached only once the server accepts it.
	 */
	private Bitmap mPicData;
	
	private static final int IMAGE_TAKER_CODE = 0x0;
	private static final int CAMERA_REQUEST_CODE = 0x1;
	private static final int UPLOAD_IMAGE_CODE = 0x2;
	/**
	 * Dialog type that makes list position 0 pick from the gallery and position 1 take a photo.
	 */
	private static final int TYPE_GET_HEADER = 0;
	private String mHeaderPic;// 头像拼接路径
	/**
	 * MD5 of mHeaderPic, used as the image cache key both when reading and after a successful
	 * upload.
	 */
	private String mHeadUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the stored job code is available to reachIntent even
		// before any job change.
		mJobTypeStr = String.valueOf(HDbManager.getUserinfo("job"));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_detail);
		mAccountView = (AccountDetailView) findViewById(R.id.viewAccountInfo);// account view
		mAccount = new AccountDetailModel();
		mAccount.parse(null);
		// Avatar URL is the urlavatar string followed by the user id and ".gif", e.g. id 42 gives
		// "...42.gif".
		mHeaderPic = getString(R.string.urlavatar) + GlobalParam.gGlobalParam.mLUserid + ".gif";
		mHeadUrl = CommUtil.stringToMD5(mHeaderPic);
		initHeaderImage();
		showAccountView();
		ImageButton ibback = this.mAccountView.getIBBack();
		if (ibback != null) {
			ibback.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					BaiduStatisticsTools.getBaiduTools().onEvent("account_page", "account_page_back_btn");
					finish();
				}
			});
		}
		mAccountView.setOnClickListener(this);
	}
	
	/**
	 * Posts the cached avatar to mHandler, or the bundled noface image when the cache has none;
	 * nothing is posted if the key is null.
	 */
	public void initHeaderImage() {
		Message msg = new Message();
		msg.what = MESSAGE_READ_FINISH;
		if (mHandler != null && mHeadUrl != null) {
			Bitmap bitmap = GeneralUtil.loadImageFromCache(mHeadUrl, ApplicationManager.getApplicationContext());
			if (bitmap != null) {
				msg.obj = bitmap;
				mHandler.sendMessage(msg);
			} else {
				Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.noface);
				msg.obj = bitmap1;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Runs on the thread that created the activity, so view updates from posted messages are made
	 * there.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Re-parses the model and redraws every field.
			case MESSAGE_DATA_REFLASH_SUC:
				mAccount.parse(null);
				mAccountView.setViewText(mAccount);
				break;
			case MESSAGE_READ_FINISH:
				if (mAccount!=null && msg.obj instanceof Bitmap) {
					mAccountView.setImageNick((Bitmap)msg.obj);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Wires the list dialog so that, for TYPE_GET_HEADER, the item order built in onClick (gallery
	 * first, camera second) maps to startImagePick and startTakePhoto.
	 */
	public void callBackOnClick( final HTToastDialog dialog, final int type, final Context context ){
		if (dialog != null) {
			dialog.setDialogClickListener(new OnDialogClickListener() {
				public void onItemClick(int position, long id, View view) {
					if (type == TYPE_GET_HEADER) {
						if (position == 0){
							startImagePick();
						}else if (position == 1){
							startTakePhoto();
						}
					}
				}
				public void onClick(View view, Object obj) {
				  
				}
			});
			
		}
	}
	
	private HTJobDialog mJobDialog;
	private String mJobTypeStr;
	private HTSexDialog mSexDialog;
	private HTToastDialog mToastDialog;
	/**
	 * 选择角色的点击监听
	 */
	View.OnClickListener onItemClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mJobDialog != null) {
				switch (v.getId()) {
				// Confirms a job choice: a positive job type is packed and sent, anything else
				// only shows a toast; the dialog closes in both cases.
				case R.id.btn_submit:
					mJobDialog.setString();	
					mJobDialog.setJobInt();		
					// Set before sending so getDataRtn treats the reply as a job change.
					mStatus = Status.CHANGE_JOB;
					int jobType = mJobDialog.getTypeJob();
					if (jobType > 0) {
						mJobTypeStr = String.valueOf(jobType);
						// An id type of "0" picks the personal job name table, any other value the
						// group one.
						String job = "0".equals(mJobDialog.getIdType()) ? AppEnum.GetPersonalJobString(jobType) : AppEnum.GetGroupJobString(jobType);
						if (mAccount != null) {
							mAccount.setAccountJob(job);
							mAccount.setAccountJobInt(jobType);
							// Skill tags are cleared with the new job; after a successful reply
							// getDataRtn opens MyTechActivity to choose new ones.
							mAccount.setAccountTech("");// 技能标签为空
							String s = mAccount.packageString();
							showWait(getString(R.string.str_waiting));
							InfoTrans.getMyInfoChange(mContext, s, mContext);
						}
					}else {
						HTToast.makeText(AccountDetailActivity.this, AccountDetailActivity.this.getString(R.string.str_job_choose_null), HTToast.LENGTH_LONG).show();
					}
					
					mJobDialog.dismiss();	
					break;
				case R.id.btn_select_cancel:
					mJobDialog.dismiss();
					break;
				}
			}
		}
	};
	/**
	 * 选择性别的点击监听
	 */
	View.OnClickListener onSexItemClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mSexDialog != null) {
				switch (v.getId()) {
				case R.id.btn_choose_man:
					changSexType(0);
					mSexDialog.dismiss();
					break;
				case R.id.btn_choose_woman:
					changSexType(1);
					// 继续执行关闭对话框
				case R.id.btn_cancel_next:
					mSexDialog.dismiss();
					break;
				}
			}
		}
	};
	
	/**
	 * Only 0 (male) and 1 (female) change the sex; any other value still sends the unchanged
	 * model.
	 */
	public void changSexType(int type ){
		if (mAccount != null) {
			String s = "";
			if (type == 0) {
				s = "男";
				mAccount.setAccountSex(s);
			}else if (type == 1){
				s = "女";
				mAccount.setAccountSex(s);
			}

			String str = mAccount.packageString();
			Log.d(TAG,"str:"+ str);
			mStatus = Status.CHANGE_SEX;
			showWait(getString(R.string.str_waiting)); // 等待框显示
			InfoTrans.getMyInfoChange(mContext,str,AccountDetailActivity.this);
		}
	}
	// 裁剪图片
	public void cropImage(Uri uri) {
		// A null Uri starts nothing, so the avatar flow stops quietly.
		if (uri != null) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			// From API 19 the Uri is turned into a file path and sent as a file Uri.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// api level 19
				String path = GeneralUtil.getPath(mContext, uri);
				intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
			} else {
				intent.setDataAndType(uri, "image/*");
			}
			// Asks for a 1:1 crop scaled to 150x150 and returned inline in the "data" extra, which
			// uploadCropImage reads.
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪后的输出图片的大小
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, UPLOAD_IMAGE_CODE);
		}
	}

	/**
	 * Before API 19 uses ACTION_GET_CONTENT, otherwise ACTION_PICK on external images; both return
	 * under IMAGE_TAKER_CODE and go on to cropImage.
	 */
	private void startImagePick() {// 图片提取
		// 先从本地选取图片
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent();
		       //设置Action属性
		    intent.setAction(Intent.ACTION_GET_CONTENT);
		      //设置Category属性
		    intent.setType("image/*"); //选择图片
		    //用startActivityForResult方法，待会儿获得图片后返回。
			startActivityForResult(Intent.createChooser(intent, "选择图片"), IMAGE_TAKER_CODE);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*"); //选择图片
			startActivityForResult(Intent.createChooser(intent, "选择图片"), IMAGE_TAKER_CODE);
		}
	}

	/**
	 * With no camera the method does nothing at all; without external storage it only shows a
	 * toast.
	 */
	private void startTakePhoto() {// 摄像头
		PackageManager pm = getPackageManager();
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			// 存在前置或者后置摄像头
			if (GeneralUtil.isSdcardExisting()) {// 判断sd卡是否存在
				String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/telbelio/Camera/";
				File savedir = new File(savePath);
				if (!savedir.exists()) {
					savedir.mkdirs();
				}
				// Timestamped names such as header_20240101120000.jpg keep each capture in its own
				// file.
				String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				String fileName = "header_" + timeStamp + ".jpg";
				File out = new File(savePath, fileName);
				Uri uri = Uri.fromFile(out);
				mPicUri = uri;// 拍照输出保存至sd卡

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				startActivityForResult(intent, CAMERA_REQUEST_CODE);
			} else {
				HTToast.makeText(this, getString(R.string.str_sdcard_null), HTToast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Uses the inline "data" bitmap when extras exist, else decodes the returned Uri; a null
	 * bitmap skips the upload.
	 */
	private void uploadCropImage(Intent data) {
		Bundle extras = data.getExtras();
		if (extras == null) {
			Uri uri = data.getData();
			mPicData = getBitmapFromUri(uri, mContext);
		} else {
			mPicData = (Bitmap)extras.getParcelable("data");
		}
		if (mPicData != null && mAccountView != null && mAccount != null) {
			// The upload reads the file at cacheDir/head_image, the same name just given to
			// saveImageToCache.
			GeneralUtil.saveImageToCache(mPicData, "head_image", mContext);
			String path = getCacheDir() + File.separator + "head_image";
			mStatus = Status.CHANGE_HEADER;
			showWait(getString(R.string.str_waiting));
			// The uploaded file is named after the user id plus ".gif", matching the avatar URL.
			InfoTrans.postHeadImage(mContext, mAccount.packageParams(GlobalParam.gGlobalParam.mLUserid + ".gif"), path, AccountDetailActivity.this);
		}

	}

	/**
	 * Any exception while decoding gives null after printing its stack trace.
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 * type is sent as an extra only when positive; a job change calls this with 0, the skill-tag
	 * row with 1.
	 */
	public void reachIntent(int type){
		if (mAccount != null) {
			String techType = AppEnum.GetUserTag(HDbManager.getUserinfo("usertag"));
			Intent intent = new Intent();
			if (type > 0) {
				intent.putExtra("type", String.valueOf(type));
			}
			intent.putExtra("usertag", techType);
			intent.putExtra("job", mJobTypeStr);
			intent.setClass(AccountDetailActivity.this, MyTechActivity.class);
			startActivityForResult(intent, GET_MY_TECH_CODE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results are ignored, and super.onActivityResult is also called only for OK
		// results.
		if( resultCode == Activity.RESULT_OK ){
			switch (requestCode) {
				// Gallery and camera results both go to cropImage, whose result then reaches
				// UPLOAD_IMAGE_CODE for the upload.
				case IMAGE_TAKER_CODE:
					Uri uri = data.getData();
					cropImage(uri);
					
					break;
				case CAMERA_REQUEST_CODE:
					if( mPicUri != null ){
						Uri cameraUri = mPicUri;
						cropImage(cameraUri);
					}
					break;
				case UPLOAD_IMAGE_CODE:
					if (data != null) {
						uploadCropImage(data);
					}
					break;
				// The chosen tags come back in "exit_with_data" and are sent at once as a tech
				// change.
				case GET_MY_TECH_CODE:
					if (mAccount != null) {
						String str = data.getStringExtra("exit_with_data");
						mAccount.setAccountTech(str);
						Log.d(TAG,"str:"+ str);
						String  packageStr = mAccount.packageString();
						Log.d(TAG,"packageStr:"+ packageStr);
						mStatus = Status.CHANGE_TECH;
						showWait(getString(R.string.str_waiting)); // 等待框显示
						InfoTrans.getMyInfoChange(mContext,packageStr,AccountDetailActivity.this);
					}
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Kind of change last sent; getDataRtn uses it to pick how the reply is parsed.
	 */
	public enum Status{
		CHANGE_JOB,
		CHANGE_SEX,
		CHANGE_TECH,
		CHANGE_HEADER
	}
	/**
	 * Only one request is tracked: a second edit sent before the first reply overwrites this
	 * value.
	 */
	private volatile Status mStatus = Status.CHANGE_TECH;

	@Override
	public void getDataRtn(String strdata) {
		hideWait();
		// "-998" is handled as a network error.
		if ((strdata)!=null && strdata.equals("-998")){
			 HTToast.makeText(this, getString(R.string.str_net_error), HTToast.LENGTH_SHORT).show();
			
		}else{
			String[] userInfo = new String[2];
			if (strdata == null || mAccount == null || mAccountView == null) {// 判空
				HTToast.makeText(this, getString(R.string.str_get_change_info), HTToast.LENGTH_LONG).show();
			}else if (mStatus == Status.CHANGE_HEADER){// 头像上传的返回
				Log.d(TAG, "change_header:" + strdata.toString());
				// Avatar replies go through the model's own parser: 1 means success, -1 carries a
				// server message, anything else is a generic failure.
				mAccount.parseHeaderUploadReturnData(strdata);
				int result = mAccount.getReturnResult();
				if (result == 1){
					mAccountView.setImageNick(mPicData);
					// Caches the new bitmap under the same MD5 key initHeaderImage reads, so the
					// next visit shows it.
					String strUrl = getString(R.string.urlavatar) + GlobalParam.gGlobalParam.mLUserid + ".gif";
					String path = CommUtil.stringToMD5(strUrl);
					GeneralUtil.saveImageToCache(mPicData, path, mContext);
					HTToast.makeText(this, getString(R.string.str_get_change_info_right), HTToast.LENGTH_LONG).show();
				}else if(result == -1){
					HTToast.makeText(this, mAccount.getReturnMsg(), HTToast.LENGTH_LONG).show();
				}else{
					HTToast.makeText(this, getString(R.string.str_get_change_info), HTToast.LENGTH_LONG).show();
				}
			}else{// json
				// A reply whose first value is not a JSON object raises ClassCastException, caught
				// below as a failure.
				JSONTokener jsonParser = new JSONTokener(strdata);
				try{
					JSONObject js = (JSONObject) jsonParser.nextValue();
					Log.d(TAG, "return_data:" + js.toString());
					String status = js.optString(GET_DATA_STATUS);
					if( status.equals(GET_DATA_STATUS_OK) ){
						if (mStatus == Status.CHANGE_SEX){
							mAccountView.getTextTvSex().setText(mAccount.getAccountSex());
							// userInfo holds the local field name and its new value, passed on
							// through setMsg.
							userInfo[0] = "sex"; 
							userInfo[1] = String.valueOf(AppEnum.GetSexInteger(mAccount.getAccountSex()));
							setMsg(AppDefine.MSG_DB_SINGLEUSERINFO, userInfo);
						}else if(mStatus == Status.CHANGE_TECH){
							mAccountView.getTextTvTag().setText(AppEnum.GetUserTagStr(mAccount.getAccountTech()));
							userInfo[0] = "usertag"; 
							userInfo[1] = AppEnum.GetUserTagInt(mAccount.getAccountTech());
							setMsg(AppDefine.MSG_DB_SINGLEUSERINFO, userInfo);
							// Returns early, so the success toast and super.getDataRtn are skipped
							// for tech changes.
							return;
						}else if (mStatus == Status.CHANGE_JOB){
							mAccountView.getTextTvJob().setText(mAccount.getAccountJob());
							userInfo[0] = "job"; 
							userInfo[1] = String.valueOf(mAccount.getAccountJobInt());
							setMsg(AppDefine.MSG_DB_SINGLEUSERINFO, userInfo);
							// Opens skill-tag selection with no type extra, since the tags were
							// just cleared; returns early like the tech case.
							reachIntent(0);
							return;
						}
						HTToast.makeText(this, getString(R.string.str_get_change_info_right), HTToast.LENGTH_LONG).show();
					
					}else{
						HTToast.makeText(this, getString(R.string.str_get_change_info), HTToast.LENGTH_LONG).show();
					}
				}catch(JSONException e){
					e.printStackTrace();
					HTToast.makeText(this, getString(R.string.str_get_change_info), HTToast.LENGTH_LONG).show();
				}catch(ClassCastException cce){
					HTToast.makeText(this, getString(R.string.str_get_change_info), HTToast.LENGTH_LONG).show();
				}
				
			}
		}
		super.getDataRtn(strdata);
	}

	/**
	 * Posts the field name and value pair to the shared database handler thread.
	 */
	public void setMsg(int type,String[] obj){
		Message msg = new Message();
		msg.what = type;
		msg.obj = obj;
		GlobalParam.gGlobalParam.mCommhandlerthread.GetDbHandler().sendMessage(msg); 
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the statistics page timing for this screen.
		BaiduStatisticsTools.getBaiduTools().onPageEnd("account_page");
	}
	
	private void showAccountView(){
		if (mAccount != null) {
			mAccountView.setViewText(mAccount);
		}
	}

	@Override
	public void startAsyn() {
		Log.i("interface", "asyn task start");
	}

	@Override
	public void onClick(View v) {
		// The nickname screen is started with this activity's own launch Intent, so its extras are
		// passed along.
		Intent intent = getIntent();
		final Vector<String> vector = new Vector<String>(2);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		switch (v.getId()) {
			// The order items are added in defines positions 0 and 1 in callBackOnClick.
			case R.id.select_head_layout:
				vector.add(getString(R.string.str_get_photo));
				vector.add(getString(R.string.str_take_photo));
				mToastDialog = new HTToastDialog(this, vector);
				mToastDialog.setDialogFullScreen(windowManager);
				mToastDialog.show();
				callBackOnClick(mToastDialog, 0, mContext);
				break;
			case  R.id.get_nick_change_layout:
				intent.setClass(this, NickChangeActivity.class);
				startActivity(intent);
				break;
			case R.id.choose_id_layout:
				mJobDialog = new HTJobDialog(mContext, onItemClick);
				mJobDialog.show();
				mJobDialog.setDialogFullScreen(getWindowManager());
				break;
			case R.id.choose_gender_layout:
				mSexDialog = new HTSexDialog(mContext,onSexItemClick);
				mSexDialog.show();
				mSexDialog.setDialogFullScreen(getWindowManager());
				break;
			// Skill tags depend on the job, so the tag screen opens only when a job is already
			// set.
			case R.id.my_tech_layout:
				if (mAccount.getAccountJob() != null && mAccount.getAccountJob().length() > 0) {
					reachIntent(1);
				}else{
					HTToast.makeText(this, getString(R.string.str_choose_job_type), HTToast.LENGTH_LONG).show();
				}
				break;
		}

	}
}
