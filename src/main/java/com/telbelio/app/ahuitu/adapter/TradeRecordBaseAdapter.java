/*
 * Fills a list with trade records from a TradeRecordModel: every position but the last becomes a
 * row with a name, a date cut to 10 characters, a price followed by 元, a state label and a picture
 * fetched over HTTP, while the last position is inflated as a separate info layout. Rows are
 * recycled through a ViewHolder kept in the view tag, and each picture transfer is kept in its
 * ImageView's tag so that a later bind of the row can cancel it. The model can be swapped with
 * setListModel, and getCount follows its item list.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.TradeRecordModel;
import com.telbelio.app.ahuitu.net.HttpFileAsynTrans;
import com.telbelio.app.ahuitu.util.AppEnum;

public class TradeRecordBaseAdapter extends BaseAdapter {

	/**
	 * Source of all rows; while it is null the list has no rows.
	 */
	private TradeRecordModel mModel;
	private Context mContext;

	public TradeRecordBaseAdapter(Context context) {
		mContext = context;
	}

	public TradeRecordBaseAdapter(Context context, TradeRecordModel model) {
		mContext = context;
		mModel = model;
	}

	@Override
	public int getCount() {
		return mModel != null ? mModel.getItemsList().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		try {
			// With no model, or with one item or fewer, nothing is inflated and convertView is
			// returned as it was passed in.
			if (mModel != null && mModel.getItemsList().size() > 1) {

				// The last position is inflated fresh on every call, and its CellHolder tag has no
				// views set.
				if (position == mModel.getItemsList().size() - 1) {
					CellHolder cellHolder = new CellHolder();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.layout_list_info, null);
					convertView.setTag(cellHolder);
				} else {
					ViewHolder viewHolder = null;
					// A recycled view is reused only if its tag is a ViewHolder, so the info row's
					// CellHolder tag forces a fresh inflate.
					if (convertView == null
							|| !(convertView.getTag() instanceof ViewHolder)) {
						viewHolder = new ViewHolder();
						convertView = LayoutInflater.from(mContext).inflate(
								R.layout.htraderecord_cell, null);
						viewHolder.tvName = (TextView) convertView
								.findViewById(R.id.tvtcelltitle);
						viewHolder.tvDate = (TextView) convertView
								.findViewById(R.id.tvtcellmiddle);
						viewHolder.tvMoney = (TextView) convertView
								.findViewById(R.id.tvtcellactive);
						viewHolder.tvType = (TextView) convertView
								.findViewById(R.id.tvtcellbottom);
						viewHolder.ivCellPic = (ImageView) convertView
								.findViewById(R.id.ivtradepicture);
						convertView.setTag(viewHolder);
					} else {
						viewHolder = (ViewHolder) convertView.getTag();
					}

					TradeRecordModel.TradeListItem item = mModel
							.getItemsList().get(position);
					if (item != null) {
						viewHolder.tvName.setText(item.getStrname());
						String strdate = item.getStrdate();
						String lprice = String.valueOf(item.getLprice());
						String strimgurl = item.getStrimgurl();
						int iflag = item.getIflag();
						// A longer value keeps only its first 10 characters, so a 19-character
						// value is cut to 10.
						if (strdate.length() > 10) {
							strdate = strdate.substring(0, 10);
						}
						viewHolder.tvDate.setText(strdate);
						viewHolder.tvMoney.setText(lprice + "元");
						viewHolder.tvType.setText(AppEnum
								.GetTradeStateString(iflag));
						// States 0 and 2 use colorDot, and every other state uses
						// text_light_color.
						if (iflag == 0 || iflag == 2) {
							viewHolder.tvType.setTextColor(convertView
									.getResources().getColor(
											R.color.colorDot));
						} else {
							viewHolder.tvType.setTextColor(convertView
									.getResources().getColor(
											R.color.text_light_color));
						}

						// The transfer started for whatever item this row showed before is
						// cancelled, and the default image is shown until a new picture arrives.
						Object oldtask = viewHolder.ivCellPic.getTag();
						if (oldtask instanceof HttpFileAsynTrans) {
							((HttpFileAsynTrans) oldtask).cancel(true);
						}
						viewHolder.ivCellPic.setImageBitmap(BitmapFactory
								.decodeResource(convertView.getResources(),
										R.mipmap.image_default));

						if (strimgurl != null) {
							strimgurl = "http://" + strimgurl;
							HttpFileAsynTrans hfatpic = new HttpFileAsynTrans();
							hfatpic.rvshow = viewHolder.ivCellPic;
							// The task is kept in the image's tag so that the next bind of this
							// row can find and cancel it.
							viewHolder.ivCellPic.setTag(hfatpic);
							hfatpic.execute(strimgurl);
						}
					}
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {

		}

		return convertView;
	}

	public class ViewHolder {
		TextView tvName;
		TextView tvDate;
		TextView tvMoney;
		TextView tvType;
		ImageView ivCellPic;
	}

	public class CellHolder {
		TextView tvName;
	}

	public TradeRecordModel getListModel() {
		return mModel;
	}

	/**
	 * Does not call notifyDataSetChanged, so the list changes only when the caller refreshes it.
	 */
	public void setListModel(TradeRecordModel mModel) {
		this.mModel = mModel;
	}
}
