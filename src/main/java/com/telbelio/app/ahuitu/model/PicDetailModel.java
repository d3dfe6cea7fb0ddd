/*
 * Holds the state of one picture detail screen: the picture's URL, title and id from the Intent,
 * the status field of a server JSON reply, and the local Favorite rows for that picture. Favorite
 * lookups go through HDbManager. The picid is escaped as an SQL string literal, and the lookup is
 * limited to the current global user id. After cursorFavoritedDB, getColumnId and getFavoritedId
 * return the matching row's _id and favid.
 */
package com.telbelio.app.ahuitu.model;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.db.HDbManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PicDetailModel extends BasicModel
{

    /**
     * Intent extra keys for URL, title and picture id, plus the Favorite column that holds the
     * favorite id.
     */
    private static final String TAG = "PicDetailModel";
    private static final String MODEL_URL = "turl";
    private static final String MODEL_TILTE = "ttitle";
    private static final String MODEL_PIC_ID = "picid";
    private static final String MODEL_FAVORITED_ID = "favid";
    private String mUrl;
    private String mStrTitle;
    private String mStrStatus;
    private String mStripId;
    /**
     * Both are filled only by cursorFavoritedDB or their setters, and they stay null if no
     * favorite row has been read.
     */
    private String mFavoritedId;
    private String mtColumnId;

    @Override
    public void parse(String json)
    {
        // A null json leaves mStatus unchanged. A missing "status" throws JSONException, which is
        // caught, so the old value stays, as it does for a top-level value that is not an object.
        if(json != null){
            try
            {
                JSONTokener jsonParser = new JSONTokener(json);
                // 将json字符串转换成jsonObject
                JSONObject jso = new JSONObject(jsonParser);
                Log.d("json-status",jso.toString());
                // getString throws JSONException when status is absent, so that case ends in the
                // catch below.
                mStrStatus = jso.getString("status");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void parseIntent(Intent intent)
    {
        if (intent != null)
        {
            mUrl = intent.getStringExtra(MODEL_URL);
            mStrTitle = intent.getStringExtra(MODEL_TILTE);
            mStripId = intent.getStringExtra(MODEL_PIC_ID);
            Log.d(TAG,mUrl + "|" + mStrTitle + "|" + mStripId);
        }
    }
    
    /**
     * 根据picid查询数据库，是否已经收藏
     * @param pid
     * @return
     */
    public boolean haveFavorited(String pid){
        // A null id answers false without touching the database.
        if(pid == null)
            return false;
        boolean bFlag = false;
        // The query matches on both picid and userid, so a favorite of the same picture saved
        // under another user counts as not favorited.
        Cursor cur = HDbManager.getTableData("Favorite", "picid" + "=" + DatabaseUtils.sqlEscapeString(pid) + " and userid=" + GlobalParam.gGlobalParam.mLUserid);
        // Any number of matching rows, even duplicates, gives true.
        if(cur.getCount() > 0)
            bFlag = true;
        cur.close();
        return bFlag;
    }
    /**
     * 删除已经收藏的图片
     * @param picID
     */
    public void deleteFavorited(String picID){
        // Matches on the table's _id column, not on picid, so the argument must be a row id such
        // as the one cursorFavoritedDB stores in mtColumnId; a null argument deletes nothing.
        if(picID != null)
            HDbManager.delTabledata("Favorite", "_id" + "=" + DatabaseUtils.sqlEscapeString(picID));
    }
    
    /**
     * 根据picid查询，并保存数据库中的id和fid
     * @param pid
     */
    public void cursorFavoritedDB(String pid){
        // A null pid, a null cursor or no matching row leaves mtColumnId and mFavoritedId
        // unchanged; when several rows match, only the first is read.
        if(pid == null)
            return;
        Cursor cur = HDbManager.getTableData("Favorite", "picid" + "=" + DatabaseUtils.sqlEscapeString(pid) + " and userid=" + GlobalParam.gGlobalParam.mLUserid);
        if(cur == null)
            return;
        if(cur.getCount() > 0){
            cur.moveToFirst();
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing from
            // the result.
            mtColumnId = String.valueOf(cur.getInt(cur.getColumnIndexOrThrow("_id")));
            mFavoritedId = String.valueOf(cur.getLong(cur.getColumnIndexOrThrow(MODEL_FAVORITED_ID)));
            Log.d("cursor_data", "favid="+mFavoritedId+"_id="+mtColumnId);
        }
        cur.close();
    }

    public String getStripId()
    {
        return mStripId;
    }

    public void setStripId(String stripId)
    {
        mStripId = stripId;
    }

    public String getStrStatus()
    {
        return mStrStatus;
    }

    public void setStrStatus(String strStatus)
    {
        mStrStatus = strStatus;
    }

    public String getStrTitle()
    {
        return mStrTitle;
    }

    public void setStrTitle(String strTitle)
    {
        mStrTitle = strTitle;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public void setUrl(String url)
    {
        mUrl = url;
    }

    public static String getTAG()
    {
        return TAG;
    }

    public String getFavoritedId()
    {
        return mFavoritedId;
    }

    public void setFavoritedId(String favoritedId)
    {
        mFavoritedId = favoritedId;
    }

    public String getColumnId()
    {
        return mtColumnId;
    }

    public void setColumnId(String columnId)
    {
        mtColumnId = columnId;
    }

}
