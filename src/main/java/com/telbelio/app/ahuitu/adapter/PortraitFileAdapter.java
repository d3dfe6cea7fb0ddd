/*
 * Lists portrait files from maps with "Title" and "Flag" keys. Each row shows the title and a
 * review label: "[已审核]" when Flag is 1 or more, "[未审核]" otherwise. Each row's radio button is
 * disabled and only reflects mSelectedIndex. That index is set from outside through
 * setSelectedIndex, which redraws the list.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PortraitFileAdapter extends BaseAdapter {
	/**
	 * The constructor copies the given maps into this list, so later additions or removals in the
	 * caller's list are not seen here.
	 */
	private ArrayList<HashMap<String, String>> listFile = new ArrayList<HashMap<String, String>>();// 文件信息列表
	private static final String TAG = "PortraitFileAdapter";
	/**
	 * -1 means no row is marked; any position outside the list has the same effect.
	 */
	private int mSelectedIndex = -1;
	private Context mContext;
	private HashMap<String, Boolean> states = new HashMap<>();
	private boolean mIsChecked;
	public static class ViewHolder {
		RadioButton mRadioButton;
		TextView mTitle;
		TextView mCheck;
	}

	public PortraitFileAdapter(ArrayList<HashMap<String, String>> listInfo,
			Context context) {
		listFile.addAll(listInfo);
		mContext = context;
		Log.d(TAG, listFile.toString());
	}

	@Override
	public int getCount() {
		return listFile != null ? listFile.size() : 0;
	}

	/**
	 * Changing the index triggers a redraw, so exactly the row at that position shows as checked.
	 */
	public void setSelectedIndex(int position) {
		mSelectedIndex = position;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.portrait_file_item_view, parent, false);
			holder.mRadioButton = (RadioButton) convertView
					.findViewById(R.id.choose_portrait_file);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.title_info_item);
			holder.mCheck = (TextView) convertView
					.findViewById(R.id.check_portrait_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (listFile != null && mContext != null) {
			holder.mTitle.setText(listFile.get(position).get("Title"));
			// "Flag" must hold an integer string; a missing or non-numeric value makes
			// Integer.valueOf throw. For example, "0" gives the unreviewed label and "2" gives the
			// reviewed one.
			int flag = Integer.valueOf(listFile.get(position).get("Flag"));
			if (flag < 1) {
				IsChecked(false, holder, mContext);
			} else {
				IsChecked(true, holder, mContext);
			}
		}
		// The radio button is cleared, stripped of any listener and disabled, so taps on it do
		// nothing and its state comes only from mSelectedIndex.
		holder.mRadioButton.setChecked(false);
		holder.mRadioButton.setOnClickListener(null);
		holder.mRadioButton.setEnabled(false);
		if (mSelectedIndex == position) {
			holder.mRadioButton.setChecked(true);
		}else {
			holder.mRadioButton.setChecked(false);
		}

		return convertView;

	}

	/**
	 * Sets the review label's text and colour; it does nothing when either the holder or the
	 * context is null.
	 */
	public void IsChecked(boolean is, ViewHolder vh, Context context) {
		if (vh != null && context != null) {
			if (is) {
				vh.mCheck.setText("[已审核]");
				vh.mCheck.setTextColor(context.getResources().getColor(
						R.color.color_text_background));
			} else {
				vh.mCheck.setText("[未审核]");
				vh.mCheck.setTextColor(context.getResources().getColor(
						R.color.colorDot));
			}
		}
	}
}
