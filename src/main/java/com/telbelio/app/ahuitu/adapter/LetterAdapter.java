/*
 * Fills each message row with its title, date and, for type 1 rows, the sender's avatar. Title
 * colour depends on the flag column. An avatar comes from the local file cache when present;
 * otherwise a placeholder is shown and an HttpFileAsynTrans download is started. The image view's
 * tag tracks that download so a reused row can send a stale result elsewhere. Seven row fields are
 * left in the row view's tag as a String array for later use by click handling.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.net.HttpFileAsynTrans;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.log.Log;

import java.io.File;

public class LetterAdapter extends SimpleCursorAdapter
{
	private Bitmap mBitmap;
	
	public LetterAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String[]strinfoarr=new String[7];

		String strcdate = cursor.getString(cursor
				.getColumnIndex("cdate"));
		String strinfo = cursor.getString(cursor
				.getColumnIndex("info"));
		String strsendernick = cursor.getString(cursor
				.getColumnIndex("sendernick"));
		int iflag=cursor.getInt(cursor.getColumnIndex("flag"));
		String strsendtonick=cursor.getString(cursor.getColumnIndex("sendtonick"));
		String strtitle=cursor.getString(cursor.getColumnIndex("title"));
		int isender=cursor.getInt(cursor.getColumnIndex("sender"));
		int itype=cursor.getInt(cursor.getColumnIndex("type"));
		int iid=cursor.getInt(cursor.getColumnIndex("_id"));
		
		TextView tvname = (TextView) view
				.findViewById(R.id.tvmsginfo);
		// Titles over 15 characters are cut to 15 plus "...", e.g. 18 characters shows as 18 → 15
		// + "...".
		if(strtitle.length()>15)strtitle=strtitle.substring(0, 15)+"...";
		tvname.setText(strtitle);
		// Rows with flag 1 get the packed ARGB colour -6250336; every other flag value is drawn in
		// black.
		if (iflag == 1) {
			tvname.setTextColor(-6250336);
		} else {
			tvname.setTextColor(Color.BLACK);
		}
		TextView tvdate = (TextView) view
				.findViewById(R.id.tvmsgdate);
		if(strcdate.length()>10)strcdate=strcdate.substring(0, 10);
		tvdate.setText(strcdate);
		
		ImageView ivcellpic = (ImageView) view.findViewById(R.id.ivmsgavatar);
		// A download started for the row's previous item delivers into a detached view instead.
		Object prevtask=ivcellpic.getTag();
		if(prevtask instanceof HttpFileAsynTrans)((HttpFileAsynTrans)prevtask).rvshow=new ImageView(context);
		// The tag is cleared so only a download started in this bind, if any, can be redirected
		// later.
		ivcellpic.setTag(null);
		if(itype==1){
			// The avatar URL is the urlavatar string resource, the sender id and ".gif"; the local
			// cache path is that URL's file name under FileUtil.getWWWpath().
			String stravatarurl=context.getString(R.string.urlavatar)+isender+".gif";
			ivcellpic.setVisibility(View.VISIBLE);
			HttpFileAsynTrans hfatpic;
			String strlocalfilenm=FileUtil.getWWWpath()+FileUtil.getFileName(stravatarurl);
			File file=new File(strlocalfilenm);
			Log.i("IMAGE", "File is exit  "+strlocalfilenm+"  "+file.exists()+" or "+FileUtil.checkFileExists(strlocalfilenm));
			if(file.exists()){
				Log.i("IMAGE","Save");
				// A cached avatar is decoded synchronously during binding.
				ivcellpic.setImageBitmap(BitmapFactory.decodeFile(strlocalfilenm));
			}else{
				ivcellpic.setImageBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.noface));
				Log.i("IMAGE","default");
				// The download delivers into ivcellpic through rvshow; keeping the task in the tag
				// lets the next bind of this view redirect it.
				hfatpic=new HttpFileAsynTrans();
				hfatpic.rvshow=ivcellpic;
				ivcellpic.setTag(hfatpic);
				hfatpic.execute(stravatarurl);
			}
		}else{
			ivcellpic.setVisibility(View.GONE);
			// Rows of any other type are always drawn in the same colour as flag-1 rows,
			// overriding the choice made above.
			tvname.setTextColor(-6250336);
		}
		
		// Tag layout: 0 id, 1 title, 2 sender nick, 3 date, 4 info, 5 flag, 6 sender id; title and
		// date are read again from the cursor so they keep their full length.
		strinfoarr[0]=String.valueOf(iid);
		strinfoarr[1]=cursor.getString(cursor
				.getColumnIndex("title"));
		strinfoarr[2]=strsendernick;
		strinfoarr[3]=cursor.getString(cursor
				.getColumnIndex("cdate"));
		strinfoarr[4]=strinfo;
		strinfoarr[5]=String.valueOf(iflag);
		strinfoarr[6]=String.valueOf(isender);
		view.setTag(strinfoarr);
	}
}
