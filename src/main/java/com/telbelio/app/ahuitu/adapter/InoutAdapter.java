/*
 * Fills each income/expense row from the cursor's cdate, info, flag and amount columns. The date
 * is cut to its first 10 characters and the text to 20 characters plus "...". The amount gets a
 * yuan sign, and the flag is turned into a spending-type label by AppEnum.GetSpendtypeString.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.AppEnum;

public class InoutAdapter extends SimpleCursorAdapter {

	private static String TAG="InoutAdapter";

	public InoutAdapter(Context context, int layout, Cursor c,
					String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Columns are looked up by name, so the cursor must contain cdate, info, flag and amount;
		// a null cdate or info would fail at the length checks.
		String strdate = cursor.getString(cursor
						.getColumnIndex("cdate"));
		String strinfo = cursor.getString(cursor
						.getColumnIndex("info"));
		int iflag=cursor.getInt(cursor.getColumnIndex("flag"));
		long lamount=cursor.getLong(cursor.getColumnIndex("amount"));

		TextView tvdate = (TextView) view
						.findViewById(R.id.tvinoutcelldate);
		// Any value longer than 10 characters keeps only its first 10, e.g. a 19-character
		// timestamp shows just its leading 10.
		if(strdate.length()>10)strdate=strdate.substring(0, 10);
		tvdate.setText(strdate);
		TextView tvinfo = (TextView) view
						.findViewById(R.id.tvinoutcellinfo);
		// A 25-character note becomes its first 20 characters plus "...", 23 characters in all;
		// notes of 20 characters or fewer are shown whole.
		if(strinfo.length()>20)strinfo=strinfo.substring(0, 20)+"...";
		tvinfo.setText(strinfo);
		TextView tvmoney = (TextView) view
						.findViewById(R.id.tvinoutcellmoney);
		// The amount is shown as a whole number with no decimal part, e.g. 150 becomes "￥150".
		tvmoney.setText("￥"+lamount);
		TextView tvtype = (TextView) view
						.findViewById(R.id.tvinoutcelltype);
		tvtype.setText(AppEnum.GetSpendtypeString(iflag));
	}
}
