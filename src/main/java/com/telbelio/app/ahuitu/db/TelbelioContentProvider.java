/*
 * Read-only content provider mapping five URI paths to local tables. query matches the path,
 * points an SQLiteQueryBuilder at that table and runs the caller's projection, selection,
 * arguments and order against the shared database from GlobalParam. getType returns a directory
 * MIME type for the same paths. insert, delete and update leave the database untouched.
 */
package com.telbelio.app.ahuitu.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telbelio.app.ahuitu.GlobalParam;

public class TelbelioContentProvider extends ContentProvider {
    private static final String AUTHORITY = "com.telbelio.app.ahuitu.db.huitucontentprovider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/telbelio");
    private  static final int DATA_INOUT = 1;
    private  static final int DATA_TRADERECORD = 2;
    private  static final int DATA_MSGREMIND = 3;
    private  static final int DATA_MSGLETTER = 4; //私信
    private  static final int DATA_FAVORITE = 5;

    /**
     * Paths are matched exactly, with no # segment registered, so a URI with an id appended falls
     * to NO_MATCH.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI( AUTHORITY,"inout", DATA_INOUT);//匹配URI
        uriMatcher.addURI( AUTHORITY,"atrade", DATA_TRADERECORD);
        uriMatcher.addURI( AUTHORITY,"msgremind", DATA_MSGREMIND);
        uriMatcher.addURI( AUTHORITY,"amessage", DATA_MSGLETTER);
        uriMatcher.addURI( AUTHORITY,"favorite", DATA_FAVORITE);
    }

    /**
     * Returns false and opens nothing; the database is fetched from the shared helper on each
     * query instead.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SQLiteDatabase sDB = GlobalParam.gGlobalParam.mHDBHelper.getWritableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch(uriMatcher.match(uri)){
            case DATA_INOUT:
                qb.setTables(HDbHelper.TABLE_AINOUT);
                break;
            case DATA_TRADERECORD:
                qb.setTables(HDbHelper.TABLE_ATRADE);
                break;
            case DATA_MSGREMIND:
                qb.setTables(HDbHelper.TABLE_MSGREDMIND);
                break;
            case DATA_MSGLETTER:
                qb.setTables(HDbHelper.TABLE_AMESSAGE);
                break;
            case DATA_FAVORITE:
                qb.setTables(HDbHelper.TABLE_FAVORITE);
                break;
            // URIs with no registered path are rejected, and that includes the telbelio path of
            // CONTENT_URI.
            default:
                throw new IllegalArgumentException("Unrecognized URI: " + uri);
        }
        // No grouping or having is applied; a null projection returns all columns and a null
        // selection all rows.
        Cursor cursor = qb.query(sDB, projection, selection,selectionArgs,null,null,sortOrder);
        // Registers the cursor for change notifications on the query URI. This class never calls
        // notifyChange itself, so updates arrive only if other code notifies that URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Unlike query, an unmatched URI gives null here instead of an exception.
        String type = null;
        switch(uriMatcher.match(uri)){

            case DATA_INOUT:
                type = "vnd.android.cursor.dir/vnd.com.telbelio.app.ahuitu.db.inout";
                break;
            case DATA_TRADERECORD:
                type = "vnd.android.cursor.dir/vnd.com.telbelio.app.ahuitu.db.atrade";
                break;
            case DATA_MSGREMIND:
                type = "vnd.android.cursor.dir/vnd.com.telbelio.app.ahuitu.db.msgremind";
                break;
            case DATA_MSGLETTER:
                type = "vnd.android.cursor.dir/vnd.com.telbelio.app.ahuitu.db.amessage";
                break;
            case DATA_FAVORITE:
                type = "vnd.android.cursor.dir/vnd.com.telbelio.app.ahuitu.db.favorite";
                break;
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Nothing is stored; callers always get null back.
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Reports zero rows deleted and touches nothing.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Reports zero rows updated and touches nothing.
        return 0;
    }
}
