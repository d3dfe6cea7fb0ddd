/*
 * Manages an upload file list backed by an UpFileAdapter created at inflation. A warning label is
 * shown whenever the adapter has no items. The back button is hidden and the add button can get
 * its own listener. notifyDataSetChanged refreshes both the list and the warning state, so callers
 * use it after changing the adapter's data.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.UpFileAdapter;

public class UploadPicListView extends LinearLayout{
	private UpFileAdapter mUFAdapter;
	private ListView mListView;
	private Button mBtnAdd;
	private ImageButton mIBBack;
	private TextView mTVShow;
	public UploadPicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The adapter is created before the lookups and attached to the list. The warning starts
		// INVISIBLE, and the closing notifyDataSetChanged then sets it from the real count.
		super.onFinishInflate();
		mUFAdapter = new UpFileAdapter(getContext());
		mListView = (ListView)findViewById(R.id.lvupfile);
		mBtnAdd = (Button)findViewById(R.id.btnright);
		mIBBack = (ImageButton)findViewById(R.id.ibtitleback);
		mTVShow = (TextView)findViewById(R.id.text_warning);
		mTVShow.setVisibility(INVISIBLE);
		mListView.setAdapter(mUFAdapter);
		mIBBack.setVisibility(View.GONE);
		notifyDataSetChanged();
	}

	/**
	 * Shares the add button with setOnClickListener, so whichever of the two is called last
	 * decides the button's listener.
	 */
	public void setOnBtnAddClickListener(OnClickListener clickListener){
		if(mBtnAdd!=null){
			Log.i("helo","btn add listener");
			mBtnAdd.setOnClickListener(clickListener);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		if (mBtnAdd == null || mIBBack == null)
			return;
		mBtnAdd.setOnClickListener(l);
		mIBBack.setOnClickListener(l);
	}
	public void notifyDataSetChanged(){
		if(mUFAdapter !=null){
			mUFAdapter.notifyDataSetChanged();
			isShowTextWarning();
		}
	}
	/**
	 * Uses INVISIBLE instead of GONE, so the label keeps its space in the layout when hidden.
	 */
	private void isShowTextWarning(){
		if (mUFAdapter == null || mTVShow == null)
			return;
		if(mUFAdapter.getCount()==0)
			mTVShow.setVisibility(VISIBLE);
		else
			mTVShow.setVisibility(INVISIBLE);
	}
	/**
	 * Returns ListView.getCount, which includes any header and footer views, and returns 0 before
	 * inflation.
	 */
	public int getLVCount(){
		if(mListView !=null){
			return mListView.getCount();
		}
		return 0;
	}
	public int getFirstVisiblePosition(){
		if(mListView !=null){
			return mListView.getFirstVisiblePosition();
		}
		return 0;
	}

	public Button getBtnAdd() {
		return mBtnAdd;
	}

	public void setBtnAdd(Button mBtnAdd) {
		this.mBtnAdd = mBtnAdd;
	}

	public ImageButton getIBBack() {
		return mIBBack;
	}

	public void setIBBack(ImageButton mIBBack) {
		this.mIBBack = mIBBack;
	}

	public ListView getLVUpfile() {
		return mListView;
	}

	public void setLVUpfile(ListView mLVUpfile) {
		this.mListView = mLVUpfile;
	}

	public UpFileAdapter getUFAdapter() {
		return mUFAdapter;
	}

	public void setUFAdapter(UpFileAdapter mUFAdapter) {
		this.mUFAdapter = mUFAdapter;
	}
}
