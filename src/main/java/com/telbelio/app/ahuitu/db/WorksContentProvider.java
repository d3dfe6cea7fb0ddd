/*
 * Provider for the current user's works. query turns the URI into the state argument of
 * HDbManager.getWorkpicDataCursor, and insert adds a row to UpPicture and notifies observers of
 * the new row's URI. delete and update do nothing.
 */
package com.telbelio.app.ahuitu.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telbelio.app.ahuitu.GlobalParam;

public class WorksContentProvider extends ContentProvider {
    private static final String AUTHORITY = "com.telbelio.app.ahuitu.db.workscontentprovider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/works");
    private  static final int MODIFY_WORKS = 1;
    private  static final int REVIEW_WORKS = 2;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI( AUTHORITY,"works", MODIFY_WORKS);//匹配URI
        uriMatcher.addURI( AUTHORITY,"works/#", REVIEW_WORKS);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // -1 is the state used for the bare works path, which getWorkpicDataCursor treats as its
        // UpPicture astate 3 or 2 case.
        int id = -1;
        switch(uriMatcher.match(uri)){
            case MODIFY_WORKS:
                break;
            case REVIEW_WORKS:
                // The number after works/ is a state, not a row id: works/2 reads ReleasePic,
                // works/1 reads UpPicture rows with astate 4, and any other number returns the
                // same rows as works.
                id = (int) ContentUris.parseId(uri);
                break;
            default:
                throw new IllegalArgumentException("Unrecognized URI: "+uri);
        }
        // projection, selection, arguments and sortOrder are not used, and no notification URI is
        // set on the cursor.
        Cursor cursor = HDbManager.getWorkpicDataCursor(id, GlobalParam.gGlobalParam.mLUserid);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        String type = null;
        switch(uriMatcher.match(uri)){

            case MODIFY_WORKS:
                type = "vnd.android.cursor.dir/vnd.com.telbelio.app.ahuitu.db.work";
                break;
            case REVIEW_WORKS:
                type = "vnd.android.cursor.dir/vnd.com.telbelio.app.ahuitu.db.works";
                break;
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        Uri newuri = uri;
        SQLiteDatabase sDB = GlobalParam.gGlobalParam.mHDBHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns the new rowid, or -1 on failure.
        long insert = sDB.insert(HDbHelper.TABLE_UPPICTURE, null, values);
        // On success the result is works/<rowid>, and observers of that URI are told of the
        // change.
        if(insert>0){
            newuri = ContentUris.withAppendedId(CONTENT_URI, insert);
            getContext().getContentResolver().notifyChange(newuri, null);
        }else {
            // On failure the caller's own URI comes back and no notification is sent.
            newuri = uri;
        }
        return newuri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
