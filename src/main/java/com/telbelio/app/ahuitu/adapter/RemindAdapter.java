/*
 * Fills each reminder row with its title, drawn in black while unread and in another colour once
 * isread is 1. The row's id, title, contents and read state are kept in the row view's tag as a
 * String array.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class RemindAdapter extends SimpleCursorAdapter
{
	
	public RemindAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String[]strinfoarr=new String[4];

		String strcontents = cursor.getString(cursor
				.getColumnIndex("contents"));
		
		int iisread=cursor.getInt(cursor.getColumnIndex("isread"));
		
		
		String strtitle=cursor.getString(cursor.getColumnIndex("title"));
		int iid=cursor.getInt(cursor.getColumnIndex("_id"));
		
		TextView tvname = (TextView) view
				.findViewById(R.id.tvmsgnoavatorinfo);
		tvname.setText(strtitle);
		// Only isread equal to 1 counts as read; any other value is drawn as unread.
		if (iisread == 1) {
			tvname.setTextColor(-6250336);
		} else {
			tvname.setTextColor(Color.BLACK);
		}
		
		// Tag layout: 0 id, 1 title, 2 contents, 3 isread.
		strinfoarr[0]=String.valueOf(iid);
		strinfoarr[1]=strtitle;
		strinfoarr[2]=strcontents;
		strinfoarr[3]=String.valueOf(iisread);
		view.setTag(strinfoarr);
	}
}
