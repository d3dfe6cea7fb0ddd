/*
 * Wraps the inflated settings screen: after inflation it looks up the back button, four row
 * layouts and a version label, then lets the owner route clicks and fill in the version text. One
 * click listener is shared by the back button and every row. A confirmation dialog with
 * caller-supplied confirm and cancel handlers is built on demand. The other methods expose or
 * replace the looked-up children.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.log.Log;

public class SystemSettingView extends LinearLayout{
	private ImageButton mIBBack;
	private LinearLayout mLLSetting;
	private LinearLayout mLLFeedBack;
	private LinearLayout mLLAbout;
	private LinearLayout mLLLogout;
	private TextView mTextVersion;
	public SystemSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mIBBack = (ImageButton)findViewById(R.id.ibtitleback);
		mLLSetting = (LinearLayout)findViewById(R.id.llappsetting);
		mLLFeedBack = (LinearLayout)findViewById(R.id.llfeedback);
		mLLAbout = (LinearLayout)findViewById(R.id.llabout);
		mLLLogout = (LinearLayout)findViewById(R.id.lllogout);
		mTextVersion = (TextView)findViewById(R.id.text_version);
	}
	@Override
	public void setOnClickListener(OnClickListener listener) {
		if(mIBBack==null || mLLLogout==null || mLLSetting==null
				|| mLLFeedBack==null || mLLAbout==null )
			return;
		mIBBack.setOnClickListener(listener);
		mLLAbout.setOnClickListener(listener);
		mLLSetting.setOnClickListener(listener);
		mLLFeedBack.setOnClickListener(listener);
		mLLLogout.setOnClickListener(listener);
	}

	/**
	 * Builds a new dialog on each call from this view's context. The title and message come from
	 * string resources. The positive and negative buttons forward to the two listeners, and a null
	 * listener just closes the dialog.
	 */
	public void onLoginDialogShow(DialogInterface.OnClickListener ensurelistener,
								  DialogInterface.OnClickListener cancelListener){

		Resources resources = getResources();
		new AlertDialog.Builder(getContext()).
				setTitle(resources.getString(R.string.str_dialog_title)).
				setMessage(resources.getString(R.string.str_dialog_logout_msg)).
				setPositiveButton(R.string.str_dialog_ensure,ensurelistener).
				setNegativeButton(R.string.str_dialog_cancle,cancelListener).show();
	}
	/**
	 * The text is appended, so whatever the label already holds stays in front, and a second call
	 * appends the version again. A null version is ignored.
	 */
	public void setVersion(String version){
		if(version!=null){
			Log.i("setting","version ="+version);
			mTextVersion.append(version);
		}
	}
	public ImageButton getIBBack() {
		return mIBBack;
	}
	public void setIBBack(ImageButton mIBBack) {
		this.mIBBack = mIBBack;
	}

	public LinearLayout getLLAbout() {
		return mLLAbout;
	}

	public void setLLAbout(LinearLayout mLLAbout) {
		this.mLLAbout = mLLAbout;
	}

	public LinearLayout getLLFeedBack() {
		return mLLFeedBack;
	}

	public void setLLFeedBack(LinearLayout mLLFeedBack) {
		this.mLLFeedBack = mLLFeedBack;
	}

	public LinearLayout getLLLogout() {
		return mLLLogout;
	}

	public void setLLLogout(LinearLayout mLLLogout) {
		this.mLLLogout = mLLLogout;
	}

	public LinearLayout getLLSetting() {
		return mLLSetting;
	}
	public void setLLSetting(LinearLayout mLLSetting) {
		this.mLLSetting = mLLSetting;
	}
}
