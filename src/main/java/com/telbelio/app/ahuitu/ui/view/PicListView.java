/*
 * Shows a pull-up-to-load list of work pictures through one WorkPicBaseAdapter created at
 * inflation, plus an empty-list hint and a waiting dialog built on first use. Callers pass in
 * refresh, item-click and work listeners, then push data with swapCursor, which updates the
 * adapter and decides whether the hint shows. changeStatus switches the adapter between a delete
 * state and the normal state, and setPicAdapter replaces the adapter on the list as well.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.Interface.WorkAdapterInterface;
import com.telbelio.app.ahuitu.adapter.WorkPicBaseAdapter;
import com.telbelio.app.ahuitu.model.PicListModel;
import com.telbelio.app.ahuitu.util.log.Log;

public class PicListView extends RelativeLayout{
	private PullToRefreshListView mListPicView;
    private WorkPicBaseAdapter mPicAdapter;
    private TextView mTextViewShow;
	private Context mContext;
	/**
	 * The status value that changeStatus maps to adapter state 10; any other value maps to 0.
	 */
	public static final int STATUS_DELETE=2;
	private ProgressDialog mPDWait;
	/**
	 * Read in a field initializer, so the string is resolved while the constructor runs, before
	 * onFinishInflate.
	 */
	protected String mStringWarning=getResources().getString(R.string.str_waiting);
	public PicListView(Context context, AttributeSet attrs) {
		super(context,attrs);
		mContext=context;
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mListPicView=(PullToRefreshListView) findViewById(R.id.pic_list);
		mTextViewShow=(TextView) findViewById(R.id.text_warning);
		mListPicView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mTextViewShow.setVisibility(View.INVISIBLE);
		// The adapter starts with no data; swapCursor supplies the model later.
		mPicAdapter=new WorkPicBaseAdapter(getContext(),null);
		mPicAdapter.notifyDataSetChanged();
		mListPicView.setAdapter(mPicAdapter);
	}
	public void setRefreshListener(PullToRefreshBase.OnRefreshListener2 l) {
		mListPicView.setOnRefreshListener(l);
	}
	public void setWorkListener(WorkAdapterInterface workListener){
		if(mPicAdapter!=null){
		mPicAdapter.setWorkListener(workListener);
		}
	}
	/**
	 * Builds the dialog on first use and reuses it afterwards. Users cannot cancel it, so
	 * progressDialogDismiss has to be called to close it.
	 */
	public void progressDialogShow() {
		if(mPDWait!=null){
			mPDWait.show();
		}else{
			createProgressDialog();
			mPDWait.show();
		}
	}
	private void createProgressDialog() {
		mPDWait = new ProgressDialog(mContext);
	    mPDWait.setMessage(mStringWarning);
	    mPDWait.setCancelable(false);
	    mPDWait.setIndeterminate(true);
	    mPDWait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	public void progressDialogDismiss(){
		if(mPDWait!=null){
			mPDWait.dismiss();
		}else{
			createProgressDialog();
			mPDWait.dismiss();
		}
 	}
	
	/**
	 * Synchronized on this view so that two swaps cannot interleave. The hint appears only when
	 * the adapter, the model's media infos, the model's items and the global upload list are all
	 * empty; for example, 0 adapter rows with 1 pending upload keeps the hint hidden. An
	 * IllegalStateException from this work is caught and ignored, which leaves the hint as it was.
	 */
	public synchronized void swapCursor(PicListModel picListModel) {
		if(mPicAdapter==null)
			return;
		try {
			Log.i("Adapter", "count = "+mPicAdapter.getCount());
			mListPicView.getRefreshableView().deferNotifyDataSetChanged();
			mPicAdapter.setModel(picListModel);
			//show the empty hint only when no list holds anything
			if(mPicAdapter.getCount()==0&&
					picListModel.getMediaInfos().size()==0&&
					picListModel.getItems().size()==0&&
					GlobalParam.gGlobalParam.mLUpFileList.size()==0){
				mTextViewShow.setVisibility(View.VISIBLE);
			}else{
				mTextViewShow.setVisibility(View.INVISIBLE);
			}
		} catch (IllegalStateException e) {
		}
	}
	
	public void setItemsListener(AdapterView.OnItemClickListener onItemClickListener) {
		if(mListPicView!=null)
			mListPicView.setOnItemClickListener(onItemClickListener);
	}
	/**
	 * After setting the state, notifyDataSetChanged makes the list redraw its rows in the new
	 * mode.
	 */
	public void changeStatus(int status){
		if(mPicAdapter!=null){
			if(status==STATUS_DELETE){
				mPicAdapter.m_istate=10;
			}else{
				mPicAdapter.m_istate=0;
			}
			mPicAdapter.notifyDataSetChanged();
		}
		
	}
	
	public WorkPicBaseAdapter getPicAdapter() {
		return mPicAdapter;
	}
	public PullToRefreshListView getListPicView() {
		return mListPicView;
	}
	public void setListPicView(PullToRefreshListView mListPicView) {
		this.mListPicView = mListPicView;
	}
	/**
	 * Also attaches the new adapter to the list when the list exists, so the list shows it right
	 * away.
	 */
	public void setPicAdapter(WorkPicBaseAdapter mPicAdapter) {
		this.mPicAdapter = mPicAdapter;
		if(mListPicView!=null){
			mListPicView.setAdapter(this.mPicAdapter);
		}
	}
	/**
	 * Ends the pull-to-refresh spinner; call it when a load started by the refresh listener has
	 * finished.
	 */
	public void refreshComplete() {
		if(mListPicView!=null)
		mListPicView.onRefreshComplete();
	}
	public void setPullRefreshMode(PullToRefreshBase.Mode pullRefreshMode) {
		if(mListPicView!=null){
			mListPicView.setMode(pullRefreshMode);
		}
	}
	
	
	
}
