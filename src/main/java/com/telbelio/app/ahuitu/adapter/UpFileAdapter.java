/*
 * Backs a list with the shared upload list GlobalParam.gGlobalParam.mLUpFileList: the count and
 * the items are read from it on every call, and item ids are the positions.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telbelio.app.ahuitu.GlobalParam;

public class UpFileAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context m_context;
	private final static String TAG = "UpFileAdapter";

	public UpFileAdapter(Context ctx) {
		 m_context = ctx;
		 mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return GlobalParam.gGlobalParam.mLUpFileList.size();
	}

	@Override
	public Object getItem(int position) {
		return GlobalParam.gGlobalParam.mLUpFileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No row view is built; whatever convertView the list passes in, even null, is returned
		// unchanged.
		return convertView;
	}

}
