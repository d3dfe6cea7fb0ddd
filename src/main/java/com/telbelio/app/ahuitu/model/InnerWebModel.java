/*
 * Reads the launch Intent of an in-app web page: HTML text, title, right-hand text, a flag and,
 * when right-hand text exists, a class name to jump to. isBindListener tells whether that
 * right-hand action is active.
 */
package com.telbelio.app.ahuitu.model;

import android.content.Intent;

public class InnerWebModel extends BasicModel {
	private  String mStrHtml;
	private  String mStrTitle;
	private  String mStrRight;
	private  String mStrJumpClassName;
	private  String mFlag;
	private boolean isBindListener;
	private static final String EXTRA_STRING_HTML="htmlstring";
	private static final String EXTRA_STRING_TITLE="ttitle";
	private static final String EXTRA_STRING_RIGHTTXT="righttxt";
	@Override
	public void parseIntent(Intent intent) {
		super.parseIntent(intent);
		// Reset before reading, so an earlier true never survives an Intent without righttxt. A
		// null Intent leaves it false while every other field keeps its old value.
		isBindListener=false;
		if(intent!=null){
			mStrHtml=intent.getStringExtra(EXTRA_STRING_HTML);
			mStrTitle=intent.getStringExtra(EXTRA_STRING_TITLE);
			mStrRight=intent.getStringExtra(EXTRA_STRING_RIGHTTXT);
			mFlag=intent.getStringExtra("flag");
			// classname is read only when righttxt is present; otherwise mStrJumpClassName keeps
			// whatever it held before.
			if(mStrRight!=null){
				mStrJumpClassName=intent.getStringExtra("classname");
				isBindListener=true;
			}
		}
	}
	public String getFlag() {
		return mFlag;
	}
	public void setFlag(String flag) {
		this.mFlag = flag;
	}
	public String getStrHtml() {
		return mStrHtml;
	}
	public void setStrHtml(String strHtml) {
		this.mStrHtml = strHtml;
	}

	public String getStrRight() {
		return mStrRight;
	}
	public void setStrRight(String strRight) {
		this.mStrRight = strRight;
	}
	public String getStrTitle() {
		return mStrTitle;
	}
	public void setStrTitle(String strTitle) {
		this.mStrTitle = strTitle;
	}
	public String getStrJumpClassName() {
		return mStrJumpClassName;
	}
	public void setStrJumpClassName(String strJumpClassName) {
		this.mStrJumpClassName = strJumpClassName;
	}
	public boolean isBindListener() {
		return isBindListener;
	}
	public void setIsBindListener(boolean isBindListener) {
		this.isBindListener = isBindListener;
	}
}
