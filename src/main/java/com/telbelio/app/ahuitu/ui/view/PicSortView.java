/*
 * Shows two lists, each backed by its own SortAdapter, together with a back button.
 * onFinishInflate finds the back button and both lists. initView must come after it: it builds the
 * two adapters with codes 0 and -1 and attaches them only if both lists were found. The getters
 * and setters expose the lists and adapters to a controller.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.SortAdapter;

public class PicSortView extends LinearLayout{
    private SortAdapter mPicFirstSort,mPicNextSort;
    private ListView mFirstListView,mSecondListView;
	/**
	 * Codes passed to the two SortAdapters: the first list's adapter gets 0 and the second list's
	 * gets -1.
	 */
	private static final int PIC_FIRST_SORT=0;
	private static final int PCI_SECEND_SORT=-1;
	
	private ImageButton mBtnBack;
	private Button mBtnEnsure;
	public PicSortView(Context context) {
		super(context);
	}
	public PicSortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mBtnBack=(ImageButton) findViewById(R.id.ibtitleback);
		mFirstListView=(ListView) findViewById(R.id.lvsortfirst);
		mSecondListView=(ListView) findViewById(R.id.lvsortsecond);
	}
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The listener is always set on this layout. The back button receives it only when
		// mBtnBack is non-null.
		super.setOnClickListener(l);
		if(mBtnBack==null)
			return;
		mBtnBack.setOnClickListener(l);	
	}
	
	public void initView(Activity mCurrentActivity) {
			// Both adapters are created even when a list is missing, so their getters return them
			// either way.
			mPicFirstSort=new SortAdapter(mCurrentActivity, PIC_FIRST_SORT);
			mPicNextSort=new SortAdapter(mCurrentActivity, PCI_SECEND_SORT);
			if(mFirstListView==null
					||mSecondListView==null)
				return;
			mFirstListView.setAdapter(mPicFirstSort);
			mSecondListView.setAdapter(mPicNextSort);
		}
	public ListView getFirstListView() {
		return mFirstListView;
	}
	public void setFirstListView(ListView mFirstListView) {
		this.mFirstListView = mFirstListView;
	}
	public SortAdapter getPicFirstSort() {
		return mPicFirstSort;
	}
	public void setPicFirstSort(SortAdapter mPicFirstSort) {
		this.mPicFirstSort = mPicFirstSort;
	}
	public SortAdapter getPicNextSort() {
		return mPicNextSort;
	}
	public void setPicNextSort(SortAdapter mPicNextSort) {
		this.mPicNextSort = mPicNextSort;
	}
	public ListView getSecondListView() {
		return mSecondListView;
	}
	public void setSecondListView(ListView mSecondListView) {
		this.mSecondListView = mSecondListView;
	}
	
}
