/*
 * Binds each row of a cursor over uploaded picture works to a list cell. It reads the URL, number,
 * title, price and state columns, picks the texts for the row's state, and shows a delete button
 * instead of the action label while m_istate is DELETE_STATE. The row's data goes into a PicWork
 * tag on the cell, and a thumbnail download starts. A delete click removes the "UpPicture" row by
 * _ID, posts a delete request with this adapter as the callback, and refreshes PiclistFragment.
 * The server reply reaches getDataRtn, which only logs it.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.bean.PicWork;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.net.HttpFileAsynTrans;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.flagment.PiclistFragment;
import com.telbelio.app.ahuitu.util.log.Log;

/**
 * 图片列表适配器
 */
public class WorkPicAdapter extends
        SimpleCursorAdapter implements RemoteProc
{
    /**
     * Holds the title view of whichever cell was bound last, so getTvtitle follows the most recent
     * bind, not a fixed row.
     */
    private TextView tvtitle;
    public static final int NORMAL_STATE = 0;

    public static final int DELETE_STATE = 10;

    /**
     * This mode flag is read on every bind, so a change shows only after the list binds its cells
     * again.
     */
    public int m_istate = NORMAL_STATE;

    private static final String TAG = "WorkPicAdapter";

    public WorkPicAdapter(Context context, int layout, Cursor c, String[] from,
            int[] to, int flags)
    {
        super(context, layout, c, from, to, flags);
    }

    public void bindView(View view, final Context context, Cursor cursor)
    {
        Resources resources = context.getResources();

        String strthumurl;
        String strpicurl;

        int iid;
        // iid and strfnumber are each assigned once so the delete listener below can capture them
        // for this row.
        final String strfnumber;

        String strtitle;
        int iprice, istate;
        // The cursor must carry these columns and _ID; each is read by name for every row.
        strthumurl = cursor.getString(cursor
                .getColumnIndex("thumbnailurl"));

        strpicurl = cursor.getString(cursor
                .getColumnIndex("pictureurl"));

        strfnumber = cursor.getString(cursor
                .getColumnIndex("fnumber"));
        strtitle = cursor.getString(cursor
                .getColumnIndex("pictitle"));
        iprice = cursor.getInt(cursor
                .getColumnIndex("picprice"));
        istate = cursor.getInt(cursor
                .getColumnIndex("astate"));
        iid = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));

        ImageView ivcellpic = (ImageView)
                view.findViewById(R.id.ivworkpicture);
        tvtitle = (TextView) view.findViewById(R.id.tvwcelltitle);
        TextView tvsecond = (TextView) view.findViewById(R.id.tvwcellmiddle);
        TextView tvthird = (TextView) view.findViewById(R.id.tvwcellbottom);
        TextView tvactive = (TextView) view.findViewById(R.id.tvwcellactive);
        final TextView btndel = (TextView) view.findViewById(R.id.btnworkdel);
        // The button starts hidden; the mode check further down decides whether it shows.
        btndel.setVisibility(View.GONE);
        btndel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The local row is deleted before the server request is sent, and the reply is
                // only logged, so the local delete stands whatever the server answers.
                HDbManager.delTabledata("UpPicture",
                        BaseColumns._ID + "=" + iid);

                InfoTrans.PostDelWork(v.getContext(), strfnumber,
                        WorkPicAdapter.this);

                if (GlobalParam.gGlobalParam.mEditpicfragment != null)
                {
                    PiclistFragment.notifyData();
                }
            }
        });
        // States 2 and 3 hide the bottom line and show the action label. State 3 asks for edits in
        // the dot colour, and state 2 shows the number under the id label. State 4 shows checking,
        // and every other state shows pushed with the price, e.g. price 30 gives the sell-price
        // text, then "30", then the yuan text.
        if (istate == 2
                || istate == 3)
        {
            tvthird.setVisibility(View.INVISIBLE);

            tvactive.setVisibility(View.VISIBLE);
            if (istate == 3)
            {
                tvtitle.setText(strtitle + "  jpg");
                tvsecond.setTextColor(resources.getColor(R.color.colorDot));
                tvsecond.setText(resources.getString(R.string.str_pic_need_edit));
                tvactive.setText(resources.getString(R.string.str_look));
            }
            else
            {
                tvsecond.setText(strfnumber);
                tvsecond.setTextColor(resources
                        .getColor(R.color.text_dark_color));
                tvtitle.setText(resources.getString(R.string.str_compation_id));
                tvactive.setText(resources.getString(R.string.str_topush));
            }

        }
        else if (istate == 4)
        {
            tvtitle.setText(strtitle + "  JPG");
            tvsecond.setText(strfnumber);
            tvsecond.setTextColor(resources
                    .getColor(R.color.text_dark_color));
            tvthird.setVisibility(View.VISIBLE);
            tvthird.setText(resources.getString(R.string.str_checking));
            tvactive.setVisibility(View.INVISIBLE);
        }
        else
        {
            tvtitle.setText(strtitle + "  JPG");
            tvsecond.setText(resources.getString(R.string.str_sell_price)
                    + iprice + resources.getString(R.string.str_yuan));
            tvsecond.setTextColor(resources
                    .getColor(R.color.text_dark_color));
            tvthird.setVisibility(View.VISIBLE);
            tvthird.setText(resources.getString(R.string.str_pushed));
            tvactive.setVisibility(View.INVISIBLE);
        }

        Log.i(TAG, "state: " + m_istate);
        // In delete mode the action label gives way to the button. Otherwise states 2 and 3 get
        // their label back, because a recycled cell may have had it hidden by an earlier bind.
        if (m_istate == DELETE_STATE)
        {
            tvactive.setVisibility(View.GONE);
            btndel.setVisibility(View.VISIBLE);
        }
        else
        {
            if (istate == 2
                    || istate == 3)
                tvactive.setVisibility(View.VISIBLE);
            
            btndel.setVisibility(View.GONE);
        }

        // The PicWork tag is kept across recycling and overwritten on every bind, so code that
        // reads the tag sees this row's data.
        PicWork picinfo = (PicWork) view.getTag();
        if (picinfo == null)
        {
            picinfo = new PicWork();
            view.setTag(picinfo);
        }
        picinfo.iworkstate = istate;
        picinfo.strFnumber = strfnumber;
        picinfo.strPicpath = strpicurl;
        picinfo.strThumbnail = strthumurl;
        picinfo.strWorkname = strtitle;

        // Rows without a thumbnail URL skip the download and clear the image the view shows.
        Object oldtask = ivcellpic.getTag();
        // A recycled cell may still have a download running for its old row; cancelling it stops
        // that thumbnail from landing on this row. The new task is stored in the tag so the next
        // bind can cancel it too.
        if (oldtask instanceof HttpFileAsynTrans)
        {
            ((HttpFileAsynTrans) oldtask).cancel(true);
        }
        ivcellpic.setTag(null);
        if (strthumurl != null)
        {
            HttpFileAsynTrans hfatpic = new HttpFileAsynTrans();
            hfatpic.rvshow = ivcellpic;
            ivcellpic.setTag(hfatpic);
            hfatpic.execute(strthumurl);
        }
        else
        {
            ivcellpic.setImageDrawable(null);
        }

    }

    public TextView getTvtitle()
    {
        return tvtitle;
    }

    @Override
    public void getDataRtn(String strdata)
    {
        Log.d("adapter_data", "1:" + strdata);
    }

    @Override
    public void commremid(int istate)
    {

    }

}
