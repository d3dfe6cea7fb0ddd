/*
 * Binds each row of a Favorite-table cursor to a list item: title, price, an image loaded with
 * Glide, and a delete button whose visibility follows the adapter's mode. The mode is read only in
 * bindView, so after setCheckStatus the list must rebind before rows change. A delete click first
 * calls the server, and the local table and cursor are updated in that call's callback.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.net.InfoTrans;

/**
 * 收藏夹列表(Favorite 表的游标). 删除状态下每行显示删除按钮, 点击后向服务器删除并移除本地记录.
 */
class FavoriteAdapter extends SimpleCursorAdapter {
    public static final int NORMAL_STATE = 0;
    public static final int DELETE_STATE = 1;
    /**
     * Starts in normal mode, so delete buttons stay hidden until DELETE_STATE is set.
     */
    private int mCheckStatus = NORMAL_STATE;

    public FavoriteAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    public void setCheckStatus(int status) {
        mCheckStatus = status;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        final String favid = cursor.getString(cursor.getColumnIndex("favid"));
        String picid = cursor.getString(cursor.getColumnIndex("picid"));
        String picname = cursor.getString(cursor.getColumnIndex("picname"));
        // 行的 tag: [收藏 id, 作品 id, 标题], 点击行时打开作品详情
        view.setTag(new String[]{favid, picid, picname});
        ((TextView) view.findViewById(R.id.collect_title_tv)).setText(picname);
        ((TextView) view.findViewById(R.id.collection_price_tv)).setText(
                "￥" + cursor.getLong(cursor.getColumnIndex("price")));
        Glide.with(context).load(cursor.getString(cursor.getColumnIndex("picurl")))
                .into((ImageView) view.findViewById(R.id.collect_item_iv));
        View del = view.findViewById(R.id.collect_more_iv);
        del.setVisibility(mCheckStatus == DELETE_STATE ? View.VISIBLE : View.GONE);
        // The listener is set on every bind because row views are recycled; a kept listener would
        // delete the earlier row's favid.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoTrans.PostDelFavorite(context, favid, new RemoteProc() {
                    @Override
                    public void getDataRtn(String strdata) {
                        // The local row is removed only once the server call reports back through
                        // getDataRtn.
                        GlobalParam.gGlobalParam.mHDBHelper.getWritableDatabase()
                                .delete("Favorite", "favid=?", new String[]{favid});
                        // Reloading the cursor drops the deleted row, and notifyDataSetChanged
                        // then rebinds the visible rows.
                        getCursor().requery();
                        notifyDataSetChanged();
                    }

                    @Override
                    public void commremid(int icmtype) {
                    }
                });
            }
        });
    }
}
