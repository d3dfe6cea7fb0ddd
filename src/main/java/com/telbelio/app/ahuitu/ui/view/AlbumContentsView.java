/*
 * Shows a photo grid for album selection. The media list is supplied first through setListInfo or
 * setDataList, then init builds the grid adapter from it, and setOnClickListener sends taps on the
 * back and select buttons to the caller.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.HAlbumAdapter;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.ui.AlbumContentsActivity;

import java.util.ArrayList;

/**
 * 相册显示主页
 *
 *
 */
public class AlbumContentsView extends RelativeLayout
{
	private ImageButton mIBBack;
	private Button mBtnSel;
	private GridView mGridView;
	private ArrayList<MediaInfo> mDataList;
	private HAlbumAdapter mHAAdapter;

	public AlbumContentsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		mIBBack = (ImageButton) findViewById(R.id.ibtitleback);
		mGridView = (GridView) findViewById(R.id.gvalbumcontents);
		mBtnSel = (Button) findViewById(R.id.btnselectpic);
	}

	/**
	 * 所有的设置都在这里
	 */
	public void init(AlbumContentsActivity context)
	{
		// If no list was set beforehand, no adapter is created and the grid stays empty, so the
		// list setters must be called before init.
		if (mDataList != null)
		{
			mHAAdapter = new HAlbumAdapter(context.getApplicationContext(),
					mDataList, context);
			mGridView.setAdapter(mHAAdapter);
			mHAAdapter.notifyDataSetChanged();
			Log.d("mDataList", mDataList.toString());
		}
	}

	public void setListInfo(ArrayList<MediaInfo> list)
	{
		if (list != null)
		{
			// Replaces any earlier list with a fresh copy of the given items, whereas setDataList
			// appends to the existing one; a null argument keeps the old list.
			mDataList = new ArrayList<MediaInfo>();
			mDataList.addAll(list);
			Log.d("m_dataList", mDataList.toString());
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l)
	{
		// The listener is set on this layout itself as well, and then on the two buttons once they
		// exist.
		super.setOnClickListener(l);
		if (mBtnSel == null || mIBBack == null)
		{
			return;
		}
		mIBBack.setOnClickListener(l);
		mBtnSel.setOnClickListener(l);
	}

	public void setText(String string)
	{
		if (mBtnSel != null)
		{
			mBtnSel.setText(string);
		}
	}

	/**
	 * add the given items to the data list
	 *
	 * @param dataList
	 */
	public void setDataList(ArrayList<MediaInfo> dataList)
	{
		if (mDataList == null)
		{
			// Creates the list on first use, so appending works even before setListInfo has been
			// called.
			mDataList = new ArrayList<MediaInfo>();
		}
		mDataList.addAll(dataList);
	}

	public ArrayList<MediaInfo> getDataList()
	{
		return mDataList;
	}

	public GridView getGridView()
	{
		return mGridView;
	}

	public void setGridView(GridView mGridView)
	{
		this.mGridView = mGridView;
	}

	public HAlbumAdapter getHAAdapter()
	{
		return mHAAdapter;
	}

	public void setHAAdapter(HAlbumAdapter mHAAdapter)
	{
		this.mHAAdapter = mHAAdapter;
	}

	public Button getBtnSel()
	{
		return mBtnSel;
	}

	public void setBtnSel(Button mBtnSel)
	{
		this.mBtnSel = mBtnSel;
	}

}
