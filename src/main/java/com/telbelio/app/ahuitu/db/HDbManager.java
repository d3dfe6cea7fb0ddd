/*
 * Static query and delete helpers over the shared database from
 * GlobalParam.gGlobalParam.mHDBHelper, which must be set before any call. Methods returning a
 * Cursor hand it back open for the caller to close, while the count and max helpers read the first
 * row themselves. Ids are bound as ? arguments, but table names, columns and where clauses passed
 * as strings are spliced into the SQL text as given.
 */
package com.telbelio.app.ahuitu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telbelio.app.ahuitu.GlobalParam;

/**
 * 数据库操作集合
 *
 */
public class HDbManager {

    private static String TAG = "HDbManager";

    /**
     * istate picks the source: 2 reads ReleasePic and reports a constant astate of 5, 1 reads
     * UpPicture rows with astate 4, and any other value, such as the -1 WorksContentProvider
     * passes, reads UpPicture rows with astate 3 or 2. The ReleasePic select lists picprice before
     * pictureurl while the other two list pictureurl first, so read columns by name, not index.
     */
    public static Cursor getWorkpicDataCursor(int istate, long userid) {
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getReadableDatabase();
        String sql;
        if (istate == 2) {
            sql = "select _id,picid,fnumber,pictitle,thumbnailurl,picprice,pictureurl,userid,5 as astate,reason from "
                    + HDbHelper.TABLE_RELEASEPIC + " where userid=?";
        } else if (istate == 1) {
            sql = "select _id,picid,fnumber,pictitle,thumbnailurl,pictureurl,picprice,userid,astate,reason from "
                    + HDbHelper.TABLE_UPPICTURE
                    + " where astate=4 and userid=?";
        } else {
            sql = "select _id,picid,fnumber,pictitle,thumbnailurl,pictureurl,picprice,userid,astate,reason from "
                    + HDbHelper.TABLE_UPPICTURE
                    + " where (astate=3 or astate=2) and userid=?";
        }
        String[] argss = {String.valueOf(userid)};
        Cursor cs = db.rawQuery(sql, argss);
        return cs;
    }

    /**
     * Same rows as the fallback branch of getWorkpicDataCursor, but with every column of
     * UpPicture.
     */
    public static Cursor getPicCheckingDataCursor(long userid) {
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getReadableDatabase();
        String sql = "select * from " + HDbHelper.TABLE_UPPICTURE
                + " where (astate=3 or astate=2) and userid=?";
        String[] argss = {String.valueOf(userid)};
        Cursor cs = db.rawQuery(sql, argss);
        return cs;
    }

    // istate 0: 出售 ，1 ：购买
    public static Cursor getTradeRecordDataCursor(int istate, long userid) {
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getReadableDatabase();
        String sql = null;
        if (istate == 0) {
            sql = "select _id,begindate,imgurl,flag,picname,picprice,tradeno,buyname,sellname,piccode,picext from "
                    + HDbHelper.TABLE_ATRADE
                    + " where userid=?   and seller=?";
        } else if (istate == 1) {
            sql = "select _id,begindate,imgurl,flag,picname,picprice,tradeno,buyname,sellname,piccode,picext from "
                    + HDbHelper.TABLE_ATRADE
                    + " where userid=?   and buyer=?";
        }
        // Both placeholders take the same user id, one for userid and one for seller or buyer.
        String[] argss = {String.valueOf(userid),
                String.valueOf(userid)};
        Cursor cs = db.rawQuery(sql, argss);
        // getCount makes the cursor run the query so the row count can be logged.
        Log.i(TAG, "hang shu:" + cs.getCount());
        return cs;
    }

    /**
     * Lists type 1 PicSort rows whose pid equals ipid.
     */
    public static Cursor getSort(int ipid) {
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getReadableDatabase();
        String sql = "select _id,pid,name,lvl from PicSort where  type=1 and pid=?";
        String[] argss = {String.valueOf(ipid)};
        Cursor cs = db.rawQuery(sql, argss);
        return cs;
    }

    /**
     * Looks up one type 1 PicSort row by _id, adding pname to the columns.
     */
    public static Cursor getSingleSort(int iid) {
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getReadableDatabase();
        String sql = "select _id,pid,pname,name,lvl from PicSort where  type=1 and _id=?";
        String[] argss = {String.valueOf(iid)};
        Cursor cs = db.rawQuery(sql, argss);
        return cs;
    }

    /**
     * strwhere must be a full condition: "userid=5" gives select * from T where userid=5, while an
     * empty string leaves a dangling where.
     */
    public static Cursor getTableData(String tablename, String strwhere) {
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getReadableDatabase();
        String sql = "select * from " + tablename + " where " + strwhere;
        Cursor cs = db.rawQuery(sql, null);
        return cs;
    }

    /**
     * An aggregate query returns one row even on an empty table, where max is NULL; trtn starts at
     * 0 in case no row comes back.
     */
    public static long gettableMaxdata(String strtable, String strColumn) {
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getReadableDatabase();
        long trtn = 0;
        String sqlquery = "select max(" + strColumn + ") from " + strtable;
        Cursor cs = db.rawQuery(sqlquery, null);
        if (cs.getCount() >= 1) {
            cs.moveToNext();
            trtn = cs.getLong(0);
            cs.close();
        }
        return trtn;

    }

    public static long gettableMaxdata(String strtable, String strColumn,
                                       String strwhere) {
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getReadableDatabase();
        long trtn = 0;
        // The 1=1 prefix lets strwhere follow "and"; with strwhere "userid=5" the text ends in
        // where 1=1 and userid=5.
        String sqlquery = "select max(" + strColumn + ") from " + strtable
                + " where 1=1 and " + strwhere;
        Cursor cs = db.rawQuery(sqlquery, null);
        if (cs.getCount() >= 1) {
            cs.moveToNext();
            trtn = cs.getLong(0);
            cs.close();
        }
        return trtn;
    }

    /**
     * 获取用户信息
     *
     * @param name 信息名称
     * @return 信息内容
     */
    public static String getUserinfo(String name) {
        // Reads ASysInfo rows of type 3 for the logged-in user; returns an empty string unless
        // exactly one row matches, so a duplicated name also yields "".
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getReadableDatabase();
        String trtn = "";
        String sqlquery = "select info from " + HDbHelper.TABLE_ASYSINFO
                + " where alongval=? and atype=? and name=?";
        String[] ag = {String.valueOf(GlobalParam.gGlobalParam.mLUserid),
                String.valueOf(3),
                name};
        Cursor cs = db.rawQuery(sqlquery, ag);
        if (cs.getCount() == 1) {
            cs.moveToNext();
            trtn = cs.getString(0);
        }
        cs.close();
        return trtn;
    }

    /**
     * A null whereClause removes every row, and the result is the number of rows deleted. This is
     * the only synchronized method here, so the class lock serializes calls to it alone.
     */
    public static synchronized int delTabledata(String strtable,
                                                String strwhere) {
        int irtn = 0;
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getWritableDatabase();
        irtn = db.delete(strtable, strwhere, null);

        return irtn;
    }

    /**
     * 获取未读消息条数
     */
    public static int getNotReadRemindCount() {
        // count(1) returns one row, giving the number of unread MsgRemind rows for the current
        // user.
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getReadableDatabase();
        int trtn = 0;
        String sqlquery = "select count(1) from " + HDbHelper.TABLE_MSGREDMIND
                + " where isread=0 and userid=?";
        String[] ag = {String.valueOf(GlobalParam.gGlobalParam.mLUserid)};
        Cursor cs = db.rawQuery(sqlquery, ag);
        if (cs.getCount() == 1) {
            cs.moveToNext();
            trtn = cs.getInt(0);
            cs.close();
        }
        return trtn;
    }

    /**
     * 获取未读收到的私信的条数
     */
    public static int getNotReadLetterRecvCount() {
        // Counts AMessage rows with flag 0 sent to the current user.
        SQLiteDatabase db = GlobalParam.gGlobalParam.mHDBHelper
                .getReadableDatabase();
        int trtn = 0;
        String sqlquery = "select count(1) from " + HDbHelper.TABLE_AMESSAGE
                + " where flag=0 and sendto=?";
        String[] ag = {String.valueOf(GlobalParam.gGlobalParam.mLUserid)};
        Cursor cs = db.rawQuery(sqlquery, ag);
        if (cs.getCount() == 1) {
            cs.moveToNext();
            trtn = cs.getInt(0);
            cs.close();
        }
        return trtn;
    }

    /**
     * 删除所有数据表
     */
    public static void removeDB() {
        // Empties every table named in HDbHelper but keeps the schema, so onCreate does not run
        // again afterwards.
        SQLiteDatabase sDB = GlobalParam.gGlobalParam.mHDBHelper.getWritableDatabase();
        if (sDB != null) {
            sDB.delete("AhCopr", null, null);
            sDB.delete("AInOut", null, null);
            sDB.delete("AMessage", null, null);
            sDB.delete("ASysInfo", null, null);
            sDB.delete("ATrade", null, null);
            sDB.delete("Favorite", null, null);
            sDB.delete("InfoCondition", null, null);
            sDB.delete("MsgRemind", null, null);
            sDB.delete("PicSort", null, null);
            sDB.delete("UpPicture", null, null);
            sDB.delete("ReleasePic", null, null);
        }
    }

    /**
     * 删除上传数据表数据
     */
    public static void removeUpDB() {
        // Empties UpPicture alone.
        SQLiteDatabase sDB = GlobalParam.gGlobalParam.mHDBHelper.getWritableDatabase();
        if (sDB != null) {
            sDB.delete("UpPicture", null, null);
        }
    }

}
