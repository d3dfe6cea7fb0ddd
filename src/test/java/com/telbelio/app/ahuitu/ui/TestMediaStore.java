package com.telbelio.app.ahuitu.ui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * The device's media store under Robolectric (authority "media"): the pictures a test puts there,
 * each a file in the app's files dir and a row of the images table the album screen queries.
 */
public class TestMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    /** registers the store for this test */
    public static void install() {
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** puts a picture of {@code size} random bytes named {@code name} into the store; returns its file */
    public static File put(Context context, String name, int size, long dateAdded) throws IOException {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        File f = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        v.put(MediaStore.Images.Media.TITLE, name.replaceAll("\\..*", ""));
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.SIZE, size);
        v.put(MediaStore.Images.Media.WIDTH, 640);
        v.put(MediaStore.Images.Media.HEIGHT, 480);
        v.put(MediaStore.Images.Media.ORIENTATION, 0);
        v.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
        v.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images (_id integer primary key autoincrement, _data text, title text,"
                + " _display_name text, _size integer, width integer, height integer, orientation integer,"
                + " mime_type text, date_added integer)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
