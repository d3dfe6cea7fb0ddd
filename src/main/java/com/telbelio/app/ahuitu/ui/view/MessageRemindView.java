/*
 * Shows reminders in a pull-to-refresh list backed by a RemindAdapter, which is created at
 * inflation and fed later through swapCursor. Item clicks and the end of a pull refresh are
 * forwarded to the list, and each helper does nothing while its target is still null.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.RemindAdapter;

public class MessageRemindView extends FrameLayout {
	private PullToRefreshListView mLVRecord;
	private RemindAdapter mRemindAdapter = null;

	public MessageRemindView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mLVRecord = (PullToRefreshListView)findViewById(R.id.lvremind);
		// The adapter gets the row layout, null as its third and fifth arguments and the names _id
		// through adddate; its rows come from the cursor later passed to swapCursor.
		mRemindAdapter = new RemindAdapter(getContext(), R.layout.hmsg_noavatar_cell, null, new String[] { "_id", "contents", 
				"img", "isread", "title", "adddate" },null, 0);
		mLVRecord.setAdapter(mRemindAdapter);
	}

	public PullToRefreshListView getLVRecord() {
		return mLVRecord;
	}

	public void setLVRecord(PullToRefreshListView pLVRecord) {
		mLVRecord = pLVRecord;
	}

	public RemindAdapter getRemindAdapter() {
		return mRemindAdapter;
	}

	public void setRemindAdapter(RemindAdapter pRemindAdapter) {
		mRemindAdapter = pRemindAdapter;
	}
	
	public void setListViewClickListener(AdapterView.OnItemClickListener pListener){
		if(mLVRecord != null){
			mLVRecord.setOnItemClickListener(pListener);
		}
	}
	
	/**
	 * Passes the cursor straight to the adapter, which then draws its rows from it.
	 */
	public void	swapCursor(Cursor pCursor){
		if(mRemindAdapter != null){
			mRemindAdapter.swapCursor(pCursor);
		}
	}
	
	public void refreshCompete(){
		if(mLVRecord != null){
			mLVRecord.onRefreshComplete();
		}
	}
}
