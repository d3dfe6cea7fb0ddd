/*
 * Backs the media store authority with an in-memory SQLite table so the albums' queries run under
 * Robolectric. install registers the provider; each put helper writes a file into the app's files
 * dir and inserts one row for it through the content resolver, which reaches this provider's
 * insert. query hands the caller's projection, selection and sort order straight to the table,
 * while delete and update change nothing.
 */
package com.telbelio.app.ahuitu.ui.album;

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
 * The device's media store under Robolectric (authority "media") with the columns the albums'
 * image loaders read: each picture a file in the app's files dir and a row of images.
 */
public class AlbumMediaStore extends ContentProvider {
    /**
     * Created in onCreate, so each provider set up by install starts with an empty table.
     */
    private SQLiteDatabase db;

    public static void install() {
        // Must run before either put, because insert goes through the resolver and needs a
        // provider registered for this authority.
        Robolectric.setupContentProvider(AlbumMediaStore.class, MediaStore.AUTHORITY);
    }

    /** a picture of width x height pixels in the bucket (folder) named bucket; returns its file */
    public static File put(Context context, String name, String bucket, int width, int height) throws IOException {
        // The file holds just these eight bytes; width and height live only in the row, and the
        // date added is now in seconds.
        return insert(context, name, new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4},
                width, height, "image/jpeg", bucket, System.currentTimeMillis() / 1000);
    }

    /** a 640 x 480 picture of {@code size} random bytes named {@code name}, in no bucket; returns its file */
    public static File put(Context context, String name, int size, long dateAdded) throws IOException {
        byte[] data = new byte[size];
        // Seeding Random with the size gives the same bytes on every run for a given size.
        new Random(size).nextBytes(data);
        // A name ending in .png gets image/png, any other name image/jpeg.
        return insert(context, name, data, 640, 480, name.endsWith(".png") ? "image/png" : "image/jpeg", null, dateAdded);
    }

    private static File insert(Context context, String name, byte[] data, int width, int height, String mime,
                               String bucket, long dateAdded) throws IOException {
        File f = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        // The title is the name up to its first dot: sea.jpg gives sea, and a.b.jpg gives a.
        v.put(MediaStore.Images.Media.TITLE, name.replaceAll("\\..*", ""));
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.SIZE, f.length());
        v.put(MediaStore.Images.Media.WIDTH, width);
        v.put(MediaStore.Images.Media.HEIGHT, height);
        v.put(MediaStore.Images.Media.ORIENTATION, 0);
        v.put(MediaStore.Images.Media.MIME_TYPE, mime);
        // With no bucket both bucket columns are null; otherwise the id is the name's hashCode, so
        // pictures in buckets of the same name share an id.
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        v.put(MediaStore.Images.Media.BUCKET_ID, bucket == null ? null : bucket.hashCode());
        v.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        // Goes through the resolver to this provider's insert, so install must already have run.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database.
        db = SQLiteDatabase.create(null);
        // Column names match the MediaStore constants that insert writes, since ContentValues keys
        // become column names on insert.
        db.execSQL("create table images (_id integer primary key autoincrement, _data text, title text,"
                + " _display_name text, _size integer, width integer, height integer, orientation integer,"
                + " mime_type text, bucket_display_name text, bucket_id integer, date_added integer)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the given uri to form the returned row uri.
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
