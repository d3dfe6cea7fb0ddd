/*
 * Loads the current user's pictures with a given upload status from the local database, orders
 * them by their state value, and exposes them as PicListItem rows. parse and addMediaInfo both
 * synchronize on the model. parse builds a new list and swaps it in through sort, which also sets
 * mSize and isFresh. The smallest positive picid from the last parse is kept for getPID, and
 * mediaInfos refers to the global upload file list.
 */
package com.telbelio.app.ahuitu.model;

import android.database.Cursor;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.util.log.Log;

import java.util.Vector;

public class PicListModel extends BasicModel
{

    /**
     * listview的item条目
     */
    public  class PicListItem
    {
        /**
         * One row of the list: thumbnail and picture URLs, number, title, price, state (the value
         * sort groups on), the local _id and the server picid.
         */
        private String strthumurl;
        private String strpicurl;
        private String strfnumber;
        private String strtitle;
        private int iprice;
        private int istate;
        private int iid;
        private int mPicId;

        /**
         * 图片的item条目
         * 
         * @param thumurl
         *            缩略图路径
         * @param picUrl
         *            上传图片路径
         * @param number
         *            图片编号
         * @param title
         *            图片标题（描述）
         * @param price
         *            价格
         * @param state
         *            状态
         */
        public PicListItem(String thumurl, String picUrl, String number, String title, int price, int state, int id,
                int picid)
        {
            strfnumber = number;
            strpicurl = picUrl;
            strthumurl = thumurl;
            strtitle = title;
            iprice = price;
            istate = state;
            iid = id;
            mPicId = picid;

        }

        public String getStrthumurl()
        {
            return strthumurl;
        }

        public void setStrthumurl(String strthumurl)
        {
            this.strthumurl = strthumurl;
        }

        public String getStrpicurl()
        {
            return strpicurl;
        }

        public void setStrpicurl(String strpicurl)
        {
            this.strpicurl = strpicurl;
        }

        public String getStrfnumber()
        {
            return strfnumber;
        }

        public void setStrfnumber(String strfnumber)
        {
            this.strfnumber = strfnumber;
        }

        public String getStrtitle()
        {
            return strtitle;
        }

        public void setStrtitle(String strtitle)
        {
            this.strtitle = strtitle;
        }

        public int getIprice()
        {
            return iprice;
        }

        public void setIprice(int iprice)
        {
            this.iprice = iprice;
        }

        public int getIstate()
        {
            return istate;
        }

        public int getPicId()
        {
            return mPicId;
        }

        public void setPicId(int picId)
        {
            this.mPicId = picId;
        }

        public void setIstate(int istate)
        {
            this.istate = istate;
        }

        public int getIid()
        {
            return iid;
        }

        public void setIid(int iid)
        {
            this.iid = iid;
        }
    }
    
    /**
     * Size of the last sorted list; addMediaInfo does not change it.
     */
    private int mSize;
    private int mLastSize;
    /**
     * Set by sort when the new size differs from mLastSize.
     */
    private boolean isFresh = false;
    private int mProgress;
    private int mState;
    
    /**
     * Volatile because parse replaces the whole Vector, so threads calling getItems see the new
     * reference.
     */
    private volatile Vector<PicListItem> mItems = new Vector<PicListItem>();
    private volatile Vector<MediaInfo> mediaInfos=new Vector<MediaInfo>();
    
    /**
     * Sentinel 0xFFFFFF (16777215), which remains when no row has a positive picid.
     */
    private int mPID=0XFFFFFF;

    /**
     * 按上传状态从数据库读取图片列表
     * @param status
     */
    public synchronized void parse(int status)
    {
        // Runs the query, builds the rows, then hands them to sort; rows with column 0 null and
        // any IllegalStateException cut the read short.
        Cursor cursor = null;
        try {
            // Reset on each call, so getPID reflects only this query.
            mPID=0XFFFFFF;
            Vector<PicListItem> items = new Vector<PicListItem>();
            // Takes the global list by reference; changes made through either name are shared.
            mediaInfos =GlobalParam.gGlobalParam.mLUpFileList;
            mState = status;
            Log.i("PicListModel", "Status:"+status);
            cursor = HDbManager.getWorkpicDataCursor(
                    status, GlobalParam.gGlobalParam.getmLUserid());
            // An empty result skips the loop, and sort then installs an empty list with mSize 0.
            if (cursor.moveToFirst())
            {
                do
                {
                    // Stops at the first row whose column 0 is null, and the rows after it are not
                    // read.
                    if (cursor == null || cursor.isNull(0))
                    {
                        break;
                    }
                    String strthumurl = cursor.getString(cursor
                            .getColumnIndex("thumbnailurl"));
                    String strpicurl = cursor.getString(cursor
                            .getColumnIndex("pictureurl"));
                    String strfnumber = cursor.getString(cursor
                            .getColumnIndex("fnumber"));
                    String strtitle = cursor.getString(cursor
                            .getColumnIndex("pictitle"));
                    int iprice = cursor.getInt(cursor.getColumnIndex("picprice"));
                    int istate = cursor.getInt(cursor.getColumnIndex("astate"));
                    int iid = cursor.getInt(cursor.getColumnIndex("_id"));
                    // Example: picids 0, 57 and 23 give mPID 23, because 0 is not positive.
                    int picid = cursor.getInt(cursor.getColumnIndex("picid"));
                    // 记录最小的有效picid
                    if(picid>0&&picid<mPID)
                        mPID=picid;
                    items.add(new PicListItem(strthumurl, strpicurl, strfnumber,
                            strtitle, iprice, istate,iid,picid));
                } while (cursor.moveToNext());
            }
            // Reached only when reading ends normally; an IllegalStateException skips it, so
            // mItems keeps the previous list.
            sort(items);
        } catch (IllegalStateException e) {
        } finally {
            // Closes the cursor after both success and exception.
            if (cursor != null)
                cursor.close();
        }
        Log.i("DbWriteHandler", "items size="+mItems.size());
    }
    
    public Vector<MediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    public void setMediaInfos(Vector<MediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }
    
    // 按状态0到5依次排列
    private void sort(Vector<PicListItem> sourceItems){
    	// A null source is treated as an empty list.
    	if(sourceItems == null)
            sourceItems = new Vector<PicListItem>();
    	isFresh = false;
    	Vector<PicListItem> items=new Vector<PicListItem>();
    	// Stable grouping by state 0 to 5: each pass appends the items of state j in database
    	// order. The outer loop stops early once every item is placed, and items with a state
    	// outside 0 to 5 never match and are dropped. Example: states 2, 0, 7, 0 give 0, 0, 2 with
    	// mSize 3.
    	for(int j=0;j<6&&sourceItems.size()!=items.size();j++){
    		for(int i =0; i < sourceItems.size(); i++){
    			PicListItem item = sourceItems.get(i);
    			if(item.getIstate() == j){
    				items.add(item);
    			}
    		}
    	}
    	mItems = items;
        mSize = items.size();
    	// isFresh reports only a change in count, so the same number of different items leaves it
    	// false.
    	if (mLastSize != mSize)
            isFresh = true;
    }

    public int getSize()
    {
        return mSize;
    }

    public boolean isFresh()
    {
        return isFresh;
    }

    public int getProgress()
    {
        return mProgress;
    }

    public void setProgress(int mProgress)
    {
        this.mProgress = mProgress;
    }

    public int getState()
    {
        return mState;
    }

    public void setState(int mState)
    {
        this.mState = mState;
    }

    public Vector<PicListItem> getItems()
    {
        // Replaces a null list, for example after setItems(null), so callers never receive null.
        if(mItems == null)
            mItems = new Vector<PicListItem>();
        return mItems;
    }

    public void setItems(Vector<PicListItem> items)
    {
        this.mItems = items;
    }

    /**
     * 添加一对象到列表
     * @param info
     */
    public synchronized void addMediaInfo(MediaInfo info)
    {
        // A null info adds nothing.
        if(info != null)
        {
            try
            {
                // Appends directly to the current list without re-sorting and without updating
                // mSize; the new row has an empty title, price 0, state 1, id 0 and picid 0.
                mItems.add(new PicListItem(info.m_strThumbUrl, info.m_strPicUrl, info.m_strfnumber
                        , "", 0, 1,0,0));
            } catch (IllegalStateException e) {
            }
        }
    }

    public int getPID() {
        return mPID;
    }

}
