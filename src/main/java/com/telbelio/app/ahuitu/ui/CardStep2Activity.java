/*
 * Runs the second identity step. The user uploads front and back photos of the ID card, picks a
 * validity date, and then moves on to CardStep3Activity. A photo goes from showDialog to a gallery
 * pick (request 0) or a camera capture (request 1). onActivityResult resolves the file path and
 * decodes it into mBtm. A worker thread compresses mBtm to a JPEG in the cache "pic" folder and
 * posts message 1. mHandler uploads that file through InfoTrans, and getDataRtn shows a scaled
 * preview and recycles the bitmap. mPicType, mBtm, mPicUri and mUrl carry state across these
 * asynchronous steps, so only one upload can be in flight at a time.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.CardStatusModel;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.view.CardStatusView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTChanceDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTPicDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTToastDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.interfaces.OnDialogClickListener;
import com.telbelio.app.ahuitu.util.GeneralUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CardStep2Activity extends HtAsynBasicActivity implements View.OnClickListener{
	
	private CardStatusView mView;
	private CardStatusModel mModel;
	private String mUrl;
	/**
	 * 1 means the front of the card and 0 means the back; it stays -1 until a side is tapped. The
	 * value is sent with the upload and used to place the preview.
	 */
	private int mPicType = -1;
	/**
	 * Holds the decoded photo from decode until the upload reply, then it is recycled and cleared.
	 */
	private Bitmap mBtm;
	/**
	 * MediaStore entry that the camera writes into; it is read back in onActivityResult for
	 * request 1.
	 */
	private Uri mPicUri;
	private Handler mDelayHandler = new Handler();
	/**
	 * Set on every activity result, including cancelled ones, so onDestroy knows which folder to
	 * empty.
	 */
	private String mFilePath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_step2);
		
		mView = (CardStatusView) findViewById(R.id.cardview);
		mModel = new CardStatusModel();
		mModel.parseIntent(getIntent());
		mView.setOnClickListener(this);
		findViewById(R.id.ibtitleback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Bitmap btm = null;
		switch (v.getId()) {
		case R.id.btn_next:
			jumpToLogin();
			break;
		case R.id.image_card:
		case R.id.layout_card:
			mPicType = 1;
			showDialog();
			break;
		case R.id.image_cardback:
		case R.id.layout_back:
			mPicType = 0;
			showDialog();
			break;
		case R.id.tv_card_demo:
			btm = BitmapFactory.decodeResource(this.getResources(), R.mipmap.bmp_card);
			HTPicDialog dialogPic = new HTPicDialog(this, btm);
			dialogPic.setImageBitmap(btm);
			dialogPic.show();
			dialogPic.setDialogFullScreen(getWindowManager());
			break;
		case R.id.tv_card_demoback:
			btm = BitmapFactory.decodeResource(this.getResources(), R.mipmap.bmp_card_back);
			HTPicDialog dialogPic1 = new HTPicDialog(this, btm);
			dialogPic1.setImageBitmap(btm);
			dialogPic1.show();
			dialogPic1.setDialogFullScreen(getWindowManager());
			break;
		case R.id.line_time_change:
			HTToastDialog dialog = new HTChanceDialog(this, mModel.getVector(), mModel.getMap(), 2);
			dialog.show();
			dialog.setDialogFullScreen(getWindowManager());
			dialog.setDialogClickListener(new OnDialogClickListener() {

				@Override
				public void onItemClick(int position, long row, View v) {}

				@Override
				public void onClick(View v, Object object) {
					// The date dialog returns parts of the date. Elements 0, 1 and 3 are joined
					// and element 2 is skipped, so {"a","b","c","d"} gives "abd". checkDate must
					// accept the result before it is stored and shown.
					String[] pictimes = (String[]) object;
					if(pictimes.length>1){
						String time = pictimes[0] + pictimes[1]+pictimes[3];
						if(mModel.checkDate(time)){
							mModel.setTime(time);
							mView.setTextTime(time);
						} else {
							HTToast.makeText(getApplicationContext(), getString(R.string.str_time_error), HTToast.LENGTH_LONG).show();
						}
					}
				}
			});
			break;
		}
	}
	
	private void showDialog() {
		Vector<String> vector = new Vector<String>(2);
		vector.add(getString(R.string.str_get_photo));
		vector.add(getString(R.string.str_take_photo));
		HTToastDialog pickDialog = new HTToastDialog(this,vector);
		pickDialog.setDialogFullScreen(getWindowManager());
		pickDialog.show();
		pickDialog.setDialogClickListener(new OnDialogClickListener() {
			
			@Override
			public void onItemClick(int position, long id, View v) {
				// Row 0 is the gallery and row 1 is the camera, matching the order the two strings
				// were added.
				if(position==0){
					startImagePick();
				} else if(position==1){
					startTakePhoto();
				}
			}
			
			@Override
			public void onClick(View v, Object object) {}
		});
	}
	
	private void startImagePick() {
		Intent intent;
		// Below KitKat the picker uses ACTION_GET_CONTENT; later versions use ACTION_PICK on
		// external images. Both return under request code 0.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
		}
	}


	/**
	 * 处理拍摄照片
	 */
	private void startTakePhoto() {
		PackageManager  pm = getPackageManager();
		// Without any camera feature this returns silently. An empty row is inserted in MediaStore
		// first so the camera has a URI for its full-size output.
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)||
				pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			if (GeneralUtil.isSdcardExisting()) {
				ContentValues values = new ContentValues();
				mPicUri = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mPicUri);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				startActivityForResult(intent, 1);
			} else {
				HTToast.makeText(this, getString(R.string.str_sdcard_null), HTToast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mFilePath = getCacheDir()+ File.separator + "pic" + File.separator;
		Log.d("cache_path", mFilePath);
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		final String pathUrl = mFilePath;

		switch (requestCode) {
		case 0:
			// From KitKat on, GeneralUtil.getPath resolves the URI; older versions read the
			// MediaStore DATA column directly.
			Uri photoUri = data.getData();
			if (photoUri != null) {
				String path;
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
					path = GeneralUtil.getPath(mContext, photoUri);
				} else {
					path=getRealPathFromURI(photoUri);
				}
				showWait(getString(R.string.str_upload_pic));
				getBitmapFromString(path);
				// Decoding runs on the main thread and compression runs on a new thread. mHandler
				// was created on the main thread, so the upload it starts runs back there.
				if (mBtm != null) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							compressBmpToFile(mBtm, pathUrl, mHandler);
						}
					}).start();
				}
			}
			break;
		case 1:
			if(mPicUri!=null){
				final String path = getRealPathFromURI(mPicUri);
				showWait(getString(R.string.str_upload_pic));
				// The camera image is decoded 500 ms after the result arrives instead of at once.
				mDelayHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						getBitmapFromString(path);
						if (mBtm != null) {
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									compressBmpToFile(mBtm, pathUrl, mHandler);
								}
							}).start();
						}
					}
				}, 500);
			}
			break;
		}
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 is sent only by compressBmpToFile once the JPEG is written. The upload
				// carries the file at mUrl and the side in mPicType, and its reply comes back to
				// getDataRtn.
				String params = mModel.packageParams(IMAGE_FILE_NAME);
				mModel.packageByteCode();
				InfoTrans.postIdentifyImage(mContext, params, mUrl, CardStep2Activity.this, mPicType, mModel.getCodeByte());
				break;

			default:
				break;
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	@Override
	public void showWait(String rsrc) {
		if (rsrc != null) {
			mPDWait.setMessage(rsrc);
		} else {
			mPDWait.setMessage(getString(R.string.str_waiting));
		}
		mPDWait.show();
		final Handler hndDelayed = new Handler();
		// Hides the wait dialog after 100 seconds (100000 ms) if no reply has hidden it sooner.
		hndDelayed.postDelayed(new Runnable() {
			public void run() {
				if (mPDWait != null && mPDWait.isShowing()) {
					mPDWait.hide();
				}
			}
		}, 100000);
	}

	/**
	 * Fixed once, when the activity is built, as the current milliseconds plus ".jpg". Every
	 * upload from this instance sends the same name.
	 */
	private String IMAGE_FILE_NAME = System.currentTimeMillis()+".jpg";
	@Override
	public void getDataRtn(String strdata) {
		hideWait();
		// "-998", a non-"1" code and unparsable JSON all fall through to the shared tail. That
		// tail shows the generic toast, recycles the bitmap and calls super. Only code "1" returns
		// early after updating the view.
		if(strdata.equals("-998")){
			HTToast.makeText(this, getString(R.string.str_net_error), HTToast.LENGTH_SHORT).show();
		} else {
			JSONTokener jsonParser = new JSONTokener(strdata);
			try {
				JSONObject js = new JSONObject(jsonParser);
				String status = js.getString("code");
				String message = js.getString("message");
				if(status.equals("1")&&mView!=null&&mModel!=null){
					// The preview is forced to a square of the card layout's measured width. For
					// example, a 1200x800 photo into a 600-wide layout scales by 0.5 and 0.75 to
					// 600x600.
					int width = mView.getLayoutCard().getMeasuredWidth();
					Bitmap bt2 = zoomBitmap(mBtm, width, width);
					mView.setPicShow(bt2,mPicType);
					mModel.setCardUpload(true);
					mView.setUpLoadFinish(mModel, mPicType);
					if(mBtm!=null&&!mBtm.isRecycled()){
						mBtm.recycle();
						mBtm=null;
					}
					return;
				} else {
					HTToast.makeText(this, message, HTToast.LENGTH_LONG).show();
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		HTToast.makeText(this, getString(R.string.str_get_change_info), HTToast.LENGTH_LONG).show();
		if(mBtm!=null&&!mBtm.isRecycled()){
			mBtm.recycle();
			mBtm=null;
		}
		super.getDataRtn(strdata);
	}
	
	private void jumpToLogin() {
		// Only the chosen time gates moving on to the third step.
		if(mModel.getTime()!=null){
			Intent intent = new Intent(this,CardStep3Activity.class);
			String name = mModel.getUserName();
			String idc = mModel.getUserID();
			String time = mModel.getTime();
			intent.putExtra("name", name);
			intent.putExtra("id", idc);
			intent.putExtra("time", time);
			startActivity(intent);
		} else {
			HTToast.makeText(this, getString(R.string.str_time_empty), HTToast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Returns null when the content resolver throws, because the exception is caught and printed.
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(
					mContext.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	

	/**
	 * Returns the DATA column of the first row of the query. The cursor is closed in finally, even
	 * when getString throws.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = {MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null,
				null);
		try {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			cursor.close();
		}
	}
	

	/**
	 * Decodes the file at full size through its descriptor with a 16 KB temp buffer. On failure
	 * the exception is printed and mBtm is left as it was.
	 */
	private void getBitmapFromString(String path) {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inDither = false;
		decodeOptions.inPurgeable = true;
		decodeOptions.inTempStorage = new byte[16 * 1024];
		decodeOptions.inJustDecodeBounds = false;
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(path);
			if (fs != null) {
				mBtm = BitmapFactory.decodeFileDescriptor(fs.getFD(), null,
						decodeOptions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Runs on the worker thread. It names the file "Pic_" plus the current milliseconds plus
	 * ".jpg", records the full path in mUrl, and then compresses.
	 */
	public void compressBmpToFile(Bitmap bmp,String pathUrl,Handler handler) {
		File file = new File(pathUrl);
		if (!file.exists()) {
			file.mkdirs();
		}
		String picName = "Pic_"+System.currentTimeMillis() + ".jpg";
		File fileImage = new File(file,picName );
		mUrl=pathUrl+picName;
		Log.d("cache_path", mUrl.toString());
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Size is counted in whole KB. Quality starts at 100 and drops by 10 while the output
		// exceeds 5120 KB, so a 7000 KB result at 100 is retried at 90.
		int size = baos.toByteArray().length / 1024;
		while (size > 1024 * 5) {
			baos.reset();
			options -= 10;
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			size = baos.toByteArray().length / 1024;
		}
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(fileImage);
			fileOutputStream.write(baos.toByteArray());
			fileOutputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The upload message is sent even if writing the file failed, because write errors are
		// only printed.
		handler.sendEmptyMessage(1);
	}

	
	/**
	 * Scales each axis on its own to exactly w by h, so the aspect ratio is not kept. A null
	 * bitmap returns null.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		Bitmap newbmp = null;
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			float scaleWidht = ((float) w / width);
			float scaleHeight = ((float) h / height);
			matrix.postScale(scaleWidht, scaleHeight);
			newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
					true);
		}
		return newbmp;
	}

	@Override
	protected void onDestroy() {
		if(mBtm!=null&&!mBtm.isRecycled()){
			mBtm.recycle();
			mBtm = null;
		}
		if(mFilePath!=null){
			clearAllData(mFilePath);
		}
		super.onDestroy();
	}
	
	/**
	 * Deletes only the direct children of the folder. listFiles gives null when the folder is
	 * missing, which is skipped.
	 */
	public void clearAllData(String filePath) {
		File fileCache = new File(filePath);
		File[] cacheFile = fileCache.listFiles();
		if (cacheFile != null) {
			for (File cf : cacheFile) { 
				cf.delete();
			}
		}
	}

}
