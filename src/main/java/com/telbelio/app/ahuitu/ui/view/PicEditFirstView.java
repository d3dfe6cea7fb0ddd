/*
 * Holds the first step of editing a picture work. After inflation it caches the title field, the
 * picture, the next and back buttons, a scroll view with its nested containers, and a warning
 * banner. initView fills in a returned work's details, setOnClickListener routes one listener to
 * both buttons, and smoothToBottom scrolls toward a given child. Each of these depends on
 * onFinishInflate having run first, and returns quietly when the views it needs were not found.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.PicWork;

public class PicEditFirstView extends LinearLayout{
	private EditText mEditTitle;
	private ImageView mPic;
	private LinearLayout mEditViewContiner,mLinearPadding;
	private LinearLayout mEditChildViewContainer;
	private RelativeLayout mPicViewContainer;
	private LinearLayout mParentViewContainer;
	private RelativeLayout mReturnBackWarn;
	private TextView mEditTextWarn;
	private Button mBtnNext;
	private ImageButton mBtnBack;
	private ScrollView mScrollView;
	public PicEditFirstView(Context context) {
		super(context);
	}
	public PicEditFirstView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mEditTitle=(EditText) findViewById(R.id.etedit1title);
		mBtnBack=(ImageButton) findViewById(R.id.ibtitleback);
		mPic=(ImageView) findViewById(R.id.iveditpic);
		mBtnNext=(Button) findViewById(R.id.btnright);
		mScrollView=(ScrollView) findViewById(R.id.part_scroll_view);
		mEditViewContiner=(LinearLayout) findViewById(R.id.edit_text_view_container);
		mEditChildViewContainer=(LinearLayout)findViewById(R.id.edit_text_child_view_container);
		mPicViewContainer=(RelativeLayout) findViewById(R.id.first_scroll_view_container);
		mParentViewContainer=(LinearLayout) findViewById(R.id.parent_view_container);
		mReturnBackWarn=(RelativeLayout) findViewById(R.id.pic_edit_warn);
		mEditTextWarn=(TextView) findViewById(R.id.str_pic_edit_warn);
		//scroll bar 
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setHorizontalScrollBarEnabled(false);
	}
	/**
	 * Returns without change when pw is null or the title field, banner or warning text is
	 * missing. For state 3, it shows the stored work name and the reason text, gives the title
	 * focus and shows the banner. Any other state hides the banner and leaves the title text as it
	 * was.
	 */
	public void initView(PicWork pw){
		if(pw==null||mEditTitle==null||mEditTextWarn==null||mReturnBackWarn==null)
			return;
		if(pw.iworkstate==3){
			mEditTitle.setText(pw.strWorkname);
			mEditTitle.requestFocus();
			mReturnBackWarn.setVisibility(View.VISIBLE);
			mEditTextWarn.setText(pw.strReason);
		}else{
			mReturnBackWarn.setVisibility(View.GONE);
		}
	}
	/**
	 * Replaces the layout's own click handling: the listener goes to the back and next buttons
	 * rather than to this view, and nothing is set if either button is missing.
	 */
	public void setOnClickListener(OnClickListener l) {
		if(mBtnBack==null||mBtnNext==null)
			return;
		mBtnBack.setOnClickListener(l);
		mBtnNext.setOnClickListener(l);
	}
	public void smoothToBottom(View view){
		if(mScrollView!=null){
			// view must be non-null, because the log line already reads its bottom and y before
			// any scrolling happens.
			Log.i("pic_iew", "view"+view.toString()+
					" height "+view.getBottom()+
					" y "+view.getY()*this.getHeight());
			// The target y is half this view's height plus the child's bottom plus half the
			// child's height. For example, a height of 800, a bottom of 300 and a child height of
			// 100 give 400 + 300 + 50 = 750.
			mScrollView.smoothScrollTo(0, this.getHeight()/2+view.getBottom()+view.getHeight()/2);
		}
	}
	public ImageButton getBtnBack() {
		return mBtnBack;
	}
	public void setBtnBack(ImageButton mBtnBack) {
		this.mBtnBack = mBtnBack;
	}
	public Button getBtnNext() {
		return mBtnNext;
	}
	public void setBtnNext(Button mBtnNext) {
		this.mBtnNext = mBtnNext;
	}
	public EditText getEditTitle() {
		return mEditTitle;
	}
	public ScrollView getScrollView(){
		return mScrollView;
	}
	public String getEditTitleInfo() {
		// Returns the trimmed title text, or null when the title field was never found; a title
		// made only of spaces yields an empty string.
		return mEditTitle==null?null:mEditTitle.getText().toString().trim();
		
	}
	public void setEditTitle(EditText mEditTitle) {
		this.mEditTitle = mEditTitle;
	}
	public ImageView getPic() {
		return mPic;
	}
	public void setPic(ImageView mPic) {
		this.mPic = mPic;
	}
	public LinearLayout getmEditViewContiner() {
		return mEditViewContiner;
	}
	public void setEditViewContiner(LinearLayout mEditViewContiner) {
		this.mEditViewContiner = mEditViewContiner;
	}
	public LinearLayout getEditChildViewContainer() {
		return mEditChildViewContainer;
	}
	public void setEditChildViewContainer(LinearLayout mEditChildViewContainer) {
		this.mEditChildViewContainer = mEditChildViewContainer;
	}
	public RelativeLayout getPicViewContainer() {
		return mPicViewContainer;
	}
	public void setPicViewContainer(RelativeLayout mPicViewContainer) {
		this.mPicViewContainer = mPicViewContainer;
	}
	public LinearLayout getParentViewContainer() {
		return mParentViewContainer;
	}
	public void setParentViewContainer(LinearLayout mParentViewContainer) {
		this.mParentViewContainer = mParentViewContainer;
	}
	public RelativeLayout getReturnBackWarn() {
		return mReturnBackWarn;
	}
	public void setReturnBackWarn(RelativeLayout mReturnBackWarn) {
		this.mReturnBackWarn = mReturnBackWarn;
	}
	
	
	
}
