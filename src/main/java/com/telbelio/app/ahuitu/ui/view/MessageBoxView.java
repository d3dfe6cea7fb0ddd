/*
 * Shows the message box: a tab bar with receive and send tabs above a pull-to-refresh list whose
 * rows are drawn by a LetterAdapter. Tabs and adapter are built when inflation finishes, and small
 * helpers redraw the list or end a pull refresh.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.LetterAdapter;

public class MessageBoxView extends LinearLayout{
	private TabLayout mTabLayout;
	private PullToRefreshListView mLVRecord;
	private LetterAdapter mLetterAdapter = null;
	
	public MessageBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final Resources pRes = getResources();
		mTabLayout = (TabLayout)findViewById(R.id.tabsletter);
		mLVRecord = (PullToRefreshListView)findViewById(R.id.lvletter);
		
		// Receive is added first, so it takes tab position 0 and send takes position 1.
		mTabLayout.addTab(mTabLayout.newTab().setText(pRes.getString(R.string.str_recive_box)));
		mTabLayout.addTab(mTabLayout.newTab().setText(pRes.getString(R.string.str_send_box)));
		// The adapter gets the row layout, null as its third and fifth arguments and the names _id
		// through type; it is set here so the list has an adapter from the start.
		mLetterAdapter = new LetterAdapter(getContext(), R.layout.hmsg_cell, null, new String[] { "_id", "cdate", "flag",
				"info", "sendernick", "sendtonick", "title", "sender", "type" },null, 0);
		 mLVRecord.setAdapter(mLetterAdapter);
	}
	
	public void showNotify(){
		if(mLVRecord != null){
			// Calls through to the ListView wrapped by the pull-to-refresh widget; nothing happens
			// before inflation.
			mLVRecord.getRefreshableView().deferNotifyDataSetChanged();
		}
	}

	public LetterAdapter getLetterAdapter() {
		return mLetterAdapter;
	}
	
	public void setLetterAdapter(LetterAdapter pLetterAdapter) {
		mLetterAdapter = pLetterAdapter;
	}
	
	public PullToRefreshListView getLVRecord() {
		return mLVRecord;
	}
	
	public void setLVRecord(PullToRefreshListView pLVRecord) {
		mLVRecord = pLVRecord;
	}
	public TabLayout getTabLayout() {
		return mTabLayout;
	}
	
	public void setTabLayout(TabLayout pTabLayout) {
		mTabLayout = pTabLayout;
	}
	
	/**
	 * Ends the list's pull-refresh state; the null check lets it be called before inflation.
	 */
	public void refreshCompete(){
		if(mLVRecord != null){
			mLVRecord.onRefreshComplete();
		}
	}
	
}
