/*
 * Fills each trade row with the picture name, start date, price and a state label from
 * AppEnum.GetTradeStateString. The label colour depends on the flag. A placeholder image is shown
 * at once, and the picture is downloaded over http when the row has an image address. Any download
 * still tied to a reused row is cancelled first. Eleven trade fields are left in the row view's
 * tag as a String array.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.net.HttpFileAsynTrans;
import com.telbelio.app.ahuitu.util.AppEnum;

public class TradeRecordAdapter extends SimpleCursorAdapter {

    public TradeRecordAdapter(Context context, int layout, Cursor c,
                              String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Tag layout: 0 id, 1 flag, 2 trade number, 3 price, 4 buyer, 5 full start date, 6 picture
        // name, 7 extension, 8 picture code, 9 seller, 10 image URL.
        String[] strinfoarr = new String[11];
        String strdate = cursor.getString(cursor
                .getColumnIndex("begindate"));
        String strimgurl = cursor.getString(cursor
                .getColumnIndex("imgurl"));
        String strname = cursor.getString(cursor
                .getColumnIndex("picname"));
        int iflag = cursor.getInt(cursor.getColumnIndex("flag"));
        long lprice = cursor.getLong(cursor.getColumnIndex("picprice"));

        int iid = cursor.getInt(cursor.getColumnIndex("_id"));
        TextView tvname = (TextView) view.findViewById(R.id.tvtcelltitle);

        tvname.setText(strname);
        TextView tvdate = (TextView) view
                .findViewById(R.id.tvtcellmiddle);
        // Only the first 10 characters of a longer start date are shown.
        if (strdate.length() > 10) strdate = strdate.substring(0, 10);
        tvdate.setText(strdate);
        TextView tvmoney = (TextView) view
                .findViewById(R.id.tvtcellactive);
        // The price is shown as a whole number followed by "元", e.g. 30 becomes "30元".
        tvmoney.setText(lprice + "元");
        TextView tvtype = (TextView) view.findViewById(R.id.tvtcellbottom);
        tvtype.setText(AppEnum.GetTradeStateString(iflag));

        // Flags 0 and 2 draw the state label in colorDot; every other flag uses text_light_color.
        if (iflag == 0
                || iflag == 2) {
            tvtype.setTextColor(view
                    .getResources().getColor(R.color.colorDot));
        } else {
            tvtype.setTextColor(view
                    .getResources().getColor(R.color.text_light_color));
        }
        ImageView ivcellpic = (ImageView) view.findViewById(R.id.ivtradepicture);
        Object oldtask = ivcellpic.getTag();
        // Cancelling the download started by this view's previous bind keeps an old picture from
        // landing in the reused row.
        if (oldtask instanceof HttpFileAsynTrans) {
            ((HttpFileAsynTrans) oldtask).cancel(true);
        }

        // The placeholder is set before the address check, so rows without an image address keep
        // it.
        ivcellpic.setImageBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.image_default));
        if (strimgurl != null) {

            strimgurl = "http://" + strimgurl;
            HttpFileAsynTrans hfatpic = new HttpFileAsynTrans();
            hfatpic.rvshow = ivcellpic;
            // The task is kept in the tag so the next bind of this view can cancel it.
            ivcellpic.setTag(hfatpic);
            hfatpic.execute(strimgurl);

        }

        strinfoarr[0] = String.valueOf(iid);
        strinfoarr[1] = String.valueOf(iflag);
        strinfoarr[2] = cursor.getString(cursor.getColumnIndex("tradeno"));
        strinfoarr[3] = String.valueOf(lprice);
        strinfoarr[4] = cursor.getString(cursor.getColumnIndex("buyname"));
        strinfoarr[5] = cursor.getString(cursor.getColumnIndex("begindate"));
        strinfoarr[6] = cursor.getString(cursor.getColumnIndex("picname"));
        strinfoarr[7] = cursor.getString(cursor.getColumnIndex("picext"));
        strinfoarr[8] = cursor.getString(cursor.getColumnIndex("piccode"));
        strinfoarr[9] = cursor.getString(cursor.getColumnIndex("sellname"));
        strinfoarr[10] = strimgurl;
        view.setTag(strinfoarr);
    }
}
