/*
 * Loads the current user's trade records for one trade state from the local database and exposes
 * them as a list of TradeListItem rows. parse(int) reads the named columns of each cursor row into
 * an item, then sort reverses the collected rows and appends one blank item, and the finished list
 * replaces mItems in a single assignment. parse(int) is synchronized and mItems is volatile, so a
 * caller of getItemsList gets either the previous list or the complete new one, never one being
 * filled.
 */
package com.telbelio.app.ahuitu.model;

import android.database.Cursor;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.util.log.Log;

import java.util.Collections;
import java.util.Vector;

/**
 * Trade Record Model.
 */
public class TradeRecordModel extends BasicModel {
    /**
     * Replaced as a whole rather than edited, so a list already handed out by getItemsList is not
     * changed by a later parse(int).
     */
    private volatile Vector<TradeListItem> mItems = new Vector<TradeListItem>();
    /**
     * Trade state of the latest parse(int) call, set before the query runs, so it changes even if
     * the query then fails.
     */
    private int mState;

    /**
     * Any IllegalStateException thrown while reading the cursor is swallowed, and mItems keeps its
     * previous list.
     */
    public synchronized void parse(int TradeState) {
        try {
            Vector<TradeListItem> items = new Vector<TradeRecordModel.TradeListItem>();
            mState = TradeState;
            Log.i("TradeListModel", "Status:" + TradeState);
            Cursor cursor = HDbManager.getTradeRecordDataCursor(TradeState,
                    GlobalParam.gGlobalParam.getmLUserid());
            // An empty result skips the loop, and sort then publishes an empty list with no
            // trailing blank item.
            if (cursor.moveToFirst()) {
                do {
                    // Stops at the first row whose first column is null, so that row and every row
                    // after it are left out.
                    if (cursor == null || cursor.isNull(0)) {
                        break;
                    }
                    String strdate = cursor.getString(cursor
                            .getColumnIndex("begindate"));
                    String strimgurl = cursor.getString(cursor
                            .getColumnIndex("imgurl"));
                    String strname = cursor.getString(cursor
                            .getColumnIndex("picname"));
                    String tradeno = cursor.getString(cursor
                            .getColumnIndex("tradeno"));
                    String buyname = cursor.getString(cursor
                            .getColumnIndex("buyname"));
                    String pictext = cursor.getString(cursor
                            .getColumnIndex("picext"));
                    String piccode = cursor.getString(cursor
                            .getColumnIndex("piccode"));
                    String sellname = cursor.getString(cursor
                            .getColumnIndex("sellname"));
                    // Columns are looked up by name, so their order in the query does not matter,
                    // but each named column has to be present in it.
                    int iflag = cursor.getInt(cursor
                            .getColumnIndex("flag"));
                    long lprice = cursor.getLong(cursor
                            .getColumnIndex("picprice"));
                    int iid = cursor.getInt(cursor
                            .getColumnIndex("_id"));

                    Log.d("item_data", strimgurl);
                    items.add(new TradeListItem(strdate, strimgurl, strname,
                            tradeno, buyname, pictext, piccode, sellname,
                            iflag, lprice, iid));
                } while (cursor.moveToNext());

            }
            sort(items);
            cursor.close();

        } catch (IllegalStateException e) {

        }
    }

    /**
     * Compares nothing: it copies the rows into a new Vector and reverses them, so cursor rows A,
     * B, C become C, B, A followed by the blank item. A null argument is treated as an empty list.
     */
    private void sort(Vector<TradeListItem> items1) {
        if (items1 == null) {
            items1 = new Vector<TradeRecordModel.TradeListItem>();
        }

        Vector<TradeListItem> items = new Vector<TradeRecordModel.TradeListItem>();

        for (int i = 0; i < items1.size(); i++) {
            TradeListItem item = items1.get(i);
            items.add(item);
        }

        Collections.reverse(items);

        // Added only when at least one real row was read; all of its strings are empty and its
        // flag, price and id are zero.
        if (items1.size() > 0) {
            // 插入一个空对象指示最后一项
            TradeListItem tradeListItem = new TradeListItem("", "", "", "", "",
                    "", "", "", 0, 0, 0);
            items.add(tradeListItem);
        }

        mItems = items;

    }

    /**
     * Only passes the text to BasicModel.parse; the list is filled solely by parse(int).
     */
    public void parse(String json) {
        super.parse(json);
    }

    /**
     * Non-static inner class, so each item keeps a reference to the model that created it; its
     * package-visible fields hold the database columns read in parse(int).
     */
    public class TradeListItem {
        String strdate;

        String strimgurl;

        String strname;

        String tradeno;

        String buyname;

        String pictext;

        String piccode;

        String sellname;

        int iflag;

        long lprice;

        int iid;

        public TradeListItem(String date, String imgurl, String name,
                String tradeno, String buyname, String pictext,
                String piccode, String sellname, int flag, long price, int id) {
            this.strdate = date;
            this.strimgurl = imgurl;
            this.strname = name;
            this.tradeno = tradeno;
            this.buyname = buyname;
            this.pictext = pictext;
            this.piccode = piccode;
            this.sellname = sellname;
            this.iflag = flag;
            this.lprice = price;
            this.iid = id;
        }

        public String getStrdate() {
            return strdate;
        }

        public void setStrdate(String strdate) {
            this.strdate = strdate;
        }

        public String getStrimgurl() {
            return strimgurl;
        }

        public void setStrimgurl(String strimgurl) {
            this.strimgurl = strimgurl;
        }

        public String getStrname() {
            return strname;
        }

        public void setStrname(String strname) {
            this.strname = strname;
        }

        public String getTradeno() {
            return tradeno;
        }

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }

        public String getBuyname() {
            return buyname;
        }

        public void setBuyname(String buyname) {
            this.buyname = buyname;
        }

        public String getPictext() {
            return pictext;
        }

        public void setPictext(String pictext) {
            this.pictext = pictext;
        }

        public String getPiccode() {
            return piccode;
        }

        public void setPiccode(String piccode) {
            this.piccode = piccode;
        }

        public String getSellname() {
            return sellname;
        }

        public void setSellname(String sellname) {
            this.sellname = sellname;
        }

        public long getLprice() {
            return lprice;
        }

        public void setLprice(long lprice) {
            this.lprice = lprice;
        }

        public int getIflag() {
            return iflag;
        }

        public void setIflag(int iflag) {
            this.iflag = iflag;
        }

        public int getIid() {
            return iid;
        }

        public void setIid(int iid) {
            this.iid = iid;
        }
    }

    public Vector<TradeListItem> getItemsList() {
        return mItems;
    }

    /**
     * Replaces the list directly, without the reversal or trailing blank item that parse(int)
     * adds.
     */
    public void setItemsList(Vector<TradeListItem> mItems) {
        this.mItems = mItems;
    }

    public int getTradeState() {
        return mState;
    }

    public void setTradeState(int mState) {
        this.mState = mState;
    }

}
