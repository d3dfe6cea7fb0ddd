/*
 * Tracks the main screen's state: which page an Intent asks to open, and how many of the current
 * user's pictures the database still lists as being checked.
 */
package com.telbelio.app.ahuitu.model;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.db.HDbManager;

/**
 * 主界面数据类
 */
public class MainActivityModel extends BasicModel{

    // 未审核的照片数量
    private volatile int mMsgCount;
    private static final int PAGE_NO_CHOOSE = -1;
    /**
     * -1 means no page was requested. parseIntent only ever sets 2 and never resets it, so a later
     * Intent without the extras keeps the earlier choice.
     */
    private int mPageSelection = PAGE_NO_CHOOSE;

    public int getPageSelection() {
        return mPageSelection;
    }

    public void setPageSelection(int pageSelection) {
        mPageSelection = pageSelection;
    }

    /**
     * mMsgCount is volatile, so a read here sees the latest count written by parse on another
     * thread without taking its lock.
     */
    public int getMsgCount() {
        return mMsgCount;
    }

    public void setMsgCount(int msgCount) {
        mMsgCount = msgCount;
    }

    @Override
    public void parseIntent(Intent intent) {
        if (intent != null) {
            String uploadStatus = intent.getStringExtra("page_status_upload");
            // Any value of the extra, even an empty one, selects page 2 (the works tab), and so does
            // a child_tab (the works page the third generation asks for).
            if (uploadStatus != null || intent.hasExtra("child_tab")) {
                mPageSelection = 2;
                Log.d("mPageSelection", "" + mPageSelection);
            }
        }
    }

    @Override
    public synchronized void parse() {
        // Queries by the global user id. A null cursor leaves the previous count, and the finally
        // block closes the cursor even if getCount throws.
        Cursor cursor = HDbManager.getPicCheckingDataCursor(GlobalParam.gGlobalParam.getmLUserid());
        if(null != cursor){
            try {
                mMsgCount = cursor.getCount();
            } finally {
                cursor.close();
            }
        }
    }
}
