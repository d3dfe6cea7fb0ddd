/*
 * A layout for sending feedback: once inflated from XML, it finds a back image button, a
 * right-hand button and a text field for the message. Callers then send clicks from both buttons
 * to one listener and read the typed text through getEditTextString.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.R;

/**
 * 反馈ui
 * @ClassName:      FeedbackView 
 */
public  class FeedbackView extends LinearLayout{
	private EditText mETContent;
	private Button mBtnRight;
	private ImageButton mIBBack;

	public FeedbackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The children exist only after inflation, so until this runs the fields are null and the
		// methods below do nothing.
		super.onFinishInflate();
		mIBBack = (ImageButton) findViewById(R.id.ibtitleback);
		mBtnRight = (Button) findViewById(R.id.btnright);
		mETContent= (EditText)findViewById(R.id.etfeedbackcontent);

	}
	@Override
	public void setOnClickListener(OnClickListener listener){
		// This replaces View's own listener setup, so the layout itself never gets the listener.
		// If it is called before inflation, the call is dropped without any error.
		if (mIBBack != null && mBtnRight != null) {
			mIBBack.setOnClickListener(listener);
			mBtnRight.setOnClickListener(listener);
		}
		
	}
	public String getEditTextString(){
		// Returns null rather than an empty string when the field was not found, so callers need a
		// null check.
		return mETContent!=null?mETContent.getText().toString():null;
	}
	/**
	 * @return the mETContent
	 */
	public EditText getETContent() {
		return mETContent;
	}

	/**
	 * @param mETContent the mETContent to set
	 */
	public void setETContent(EditText mETContent) {
		this.mETContent = mETContent;
	}
	public void showOverTimeDialog(){
		
	}
	
}
