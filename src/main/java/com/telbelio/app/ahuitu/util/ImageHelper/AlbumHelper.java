/*
 * Lists the device's JPEG and PNG images from the media store, newest first, as MediaInfo objects,
 * and keeps the last list for reuse. init() must run before the first read. Without a resolver the
 * result is an empty list, and that empty list stays cached until a refresh call.
 */
package com.telbelio.app.ahuitu.util.ImageHelper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.telbelio.app.ahuitu.bean.MediaInfo;

import java.util.ArrayList;

/**
 * 读取手机媒体库中的图片(jpeg/png), 最新加入的在前.
 */
public class AlbumHelper {

    private ContentResolver mContentResolver;
    private ArrayList<MediaInfo> mImageList;

    public void init(Context context) {
        mContentResolver = context.getContentResolver();
    }

    /**
     * 返回全部图片; 已读过且 refresh 为 false 时返回上次的结果. 读取失败时返回空列表.
     */
    public ArrayList<MediaInfo> getImagesBucketList(boolean refresh) {
        // With refresh true a new query runs. Otherwise the list from the first call, even an
        // empty one, is returned again as the same object.
        if (mImageList == null || refresh) {
            mImageList = buildImagesList();
        }
        return mImageList;
    }

    private ArrayList<MediaInfo> buildImagesList() {
        ArrayList<MediaInfo> list = new ArrayList<MediaInfo>();
        if (mContentResolver == null) {
            return list;
        }
        // The getters below read by position, so this column order and the indices 0 to 7 must
        // change together.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor from the resolver simply ends the loop with an empty list.
            while (cursor != null && cursor.moveToNext()) {
                MediaInfo info = new MediaInfo();
                info.m_lmediaid = cursor.getLong(0);
                info.m_fullFilename = cursor.getString(1);
                info.m_Filename = cursor.getString(2);
                info.m_shortFilename = cursor.getString(3);
                info.m_lsize = cursor.getLong(4);
                info.m_lwidth = cursor.getLong(5);
                info.m_lheight = cursor.getLong(6);
                info.m_degree = cursor.getInt(7);
                // m_uri stays unset: MediaInfo is passed on as Serializable and Uri is not.
                if (info.m_fullFilename != null) {
                    // Rows without a file path are dropped.
                    list.add(info);
                }
            }
        } catch (RuntimeException e) {
            // Runtime errors, such as a SecurityException when storage permission is missing, are
            // logged, and the rows read so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
