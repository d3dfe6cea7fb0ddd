/*
 * Opens the app's SQLite database at version 1 and builds its schema by running the createsql.sql
 * asset. onCreate and onUpgrade both stream that script and execute each non-empty line as its own
 * statement, so every statement in the file has to sit on a single line. HDbManager and the
 * providers reach the database through getReadableDatabase and getWritableDatabase on one shared
 * instance held in GlobalParam.
 */
package com.telbelio.app.ahuitu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HDbHelper extends SQLiteOpenHelper {
    public final static String DATABASE_NAME = "ahtapp1.db";
    private final static int DATABASE_VERSION = 1;// 数据库版本
    public final static String TABLE_ASYSINFO = "ASysInfo";// 系统信息
    public final static String TABLE_INFOCONDITION = "InfoCondition";// 其他表信息

    public final static String TABLE_PICSORT = "PicSort";// 照片种类

    // 收入支出表
    public final static String TABLE_AINOUT = "AInOut";
    public final static String TABLE_ATRADE = "ATrade";

    public final static String TABLE_RELEASEPIC = "ReleasePic";// 已上传的图片(作品管理)
    public final static String TABLE_UPPICTURE = "UpPicture";// 待上传的图片

    // 提醒信息
    public final static String TABLE_MSGREDMIND = "MsgRemind";
    // 私信
    public final static String TABLE_AMESSAGE = "AMessage";

    // 喜欢
    public final static String TABLE_FAVORITE = "Favorite";

    public final static String TABLE_AHCOPR = "AhCopr";

    private Context m_context;

    public HDbHelper(Context context) {
        // CursorFactory设置为null,使用默认值
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Kept only to reach the assets when the schema script is read.
        m_context = context;

    }

    /**
     * 初始化表以及数据
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
            InputStream inputstream = m_context.getAssets().open("createsql.sql");//创建数据库表格
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
            String strsql;
            // readLine strips the line break, and blank lines are skipped, so the script may
            // separate statements with empty lines.
            while( (strsql = bufferedreader.readLine())!=null  ){
                if (!TextUtils.isEmpty(strsql)){
                    db.execSQL(strsql);
                }
            }
            bufferedreader.close();
            inputstream.close();
        } catch (IOException e) {
            // A read error is only printed; statements already executed stay, so the schema can be
            // left partly built.
            e.printStackTrace();
        }
    }

    /**
     * 此处处理业务更新
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are ignored; the same script runs over the existing tables
        // without dropping anything first.
        try {
            InputStream is = m_context.getAssets().open("createsql.sql");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String sql;
            while( (sql = br.readLine())!=null  ){
                if (!TextUtils.isEmpty(sql))
                    db.execSQL(sql);
            }
            br.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
