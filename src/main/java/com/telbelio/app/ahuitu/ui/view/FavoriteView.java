/*
 * Shows favorites from a database Cursor in a pull-to-refresh list, with a back button and a
 * right-hand button whose listener is set by setDelListener. onFinishInflate builds the
 * FavoriteAdapter without a cursor. Data then arrives through swapCursor, the display mode through
 * changeStatus and the button text through setBtnTitle. Each listener setter takes effect only
 * once inflation has found its view.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbelio.app.ahuitu.R;

public class FavoriteView extends LinearLayout {

    private PullToRefreshListView mLVRecord;
    private FavoriteAdapter mFavoriteAdapter;
    private ImageButton mIBBack;
    private Button mBtnDel;

    public FavoriteView(Context context) {
        super(context);
    }

    public FavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Both the container and the back button receive the same listener.
        super.setOnClickListener(l);
        if (mIBBack != null) {
            mIBBack.setOnClickListener(l);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        if (mLVRecord != null) {
            mLVRecord.setOnItemClickListener(l);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIBBack = (ImageButton) findViewById(R.id.ibtitleback);
        mBtnDel = (Button) findViewById(R.id.btnright);
        mLVRecord = (PullToRefreshListView) findViewById(R.id.lvfavorite);
        // The adapter starts with a null cursor and flags 0. The column names are handed to it
        // together with the cell layout.
        mFavoriteAdapter = new FavoriteAdapter(getContext(), R.layout.hfavorite_cell, null,
                new String[]{"_id",
                        "favid",
                        "picid",
                        "picname",
                        "picurl",
                        "price",
                        "piccode"}, null, 0);
        mLVRecord.setAdapter(mFavoriteAdapter);
        mFavoriteAdapter.notifyDataSetChanged();
    }


    /**
     * 重置游标
     *
     * @param cursor
     */
    public void swapCursor(Cursor cursor) {
        if (mFavoriteAdapter != null) {
            // Passes the new query result to the adapter; before inflation has created the
            // adapter, the call does nothing.
            mFavoriteAdapter.swapCursor(cursor);
        }
    }

    /**
     * 添加监听断
     *
     * @param listener
     */
    public void setDelListener(View.OnClickListener listener) {
        if (mBtnDel != null) {
            mBtnDel.setOnClickListener(listener);
        }
    }

    /**
     * 更改收藏夹显示状态
     *
     * @param status
     */
    public void changeStatus(int status) {
        if (mFavoriteAdapter != null) {
            // Both branches pass the same status, so every value reaches the adapter. The notify
            // that follows redraws the cells in the new mode.
            if (status == FavoriteAdapter.DELETE_STATE) {
                mFavoriteAdapter.setCheckStatus(status);
            } else {
                mFavoriteAdapter.setCheckStatus(status);
            }
            mFavoriteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置按钮显示的文字
     *
     * @param id
     */
    public void setBtnTitle(int id) {
        if (mBtnDel != null) {
            Resources resources = getResources();
            // id must be a string resource id; an unknown id makes getString throw
            // Resources.NotFoundException.
            mBtnDel.setText(resources.getString(id));
        }
    }

    /**
     * 设置下拉刷新监听
     *
     * @param listener
     */
    public void setPullToRefreshListener(PullToRefreshBase.OnRefreshListener listener) {
        if (mLVRecord != null) {
            mLVRecord.setOnRefreshListener(listener);
        }
    }

    /**
     * Exposes the list so callers can, for example, end a refresh once loading has finished.
     */
    public PullToRefreshListView getPullToRefreshListView() {
        return mLVRecord;
    }

    public FavoriteAdapter getmFavoriteAdapter() {
        return mFavoriteAdapter;
    }

    public void setmFavoriteAdapter(FavoriteAdapter mFavoriteAdapter) {
        this.mFavoriteAdapter = mFavoriteAdapter;
    }
}
