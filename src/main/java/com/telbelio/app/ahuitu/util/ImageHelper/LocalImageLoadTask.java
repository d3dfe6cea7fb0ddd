/*
 * Queries MediaStore for JPEG and PNG images, newest first, on a background thread, filters them
 * by pixel count and file header, and groups the survivors into albums. The result always starts
 * with an all-images list named from resources, followed by one list per bucket display name. Each
 * accepted MediaInfo goes into both the all-images list and its bucket list. Callers start it with
 * execute2 and receive the list through the TaskCallback given to the constructor.
 */
package com.telbelio.app.ahuitu.util.ImageHelper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.MediaList;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.BitmapUtils;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalImageLoadTask extends CallbackTask<Void,ArrayList<MediaList>> {

    /**
     * Holds the application context, so the task keeps no Activity alive while it runs.
     */
    private Context context;

    /**
     * Passed to the MediaList constructor for the all-images list. This default is always replaced
     * in the constructor.
     */
    private boolean showAllImages = true;

    public LocalImageLoadTask(TaskCallback<ArrayList<MediaList>> listener,Context context,boolean showAllImages) {
        super(listener);
        this.context = context.getApplicationContext();
        this.showAllImages = showAllImages;
    }

    /**
     * Decodes only the bounds, so no pixel memory is allocated. A non-null outMimeType means
     * BitmapFactory recognised the format.
     */
    private static boolean isImageFile(String filePath){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath,opt);
        LogUtil.d("pic_type","pic type ="+opt.outMimeType);
        return (opt.outMimeType!=null);

    }

    @Override
    protected ArrayList<MediaList> doInBackground(Void... params) {
        ArrayList<MediaList> allMediaList = new ArrayList<MediaList>();
        MediaList mediaList = new MediaList(showAllImages);
        mediaList.name = context.getString(R.string.album_all_image);

        boolean setCover = true;
        allMediaList.add(mediaList);
        // Keyed by bucket display name rather than BUCKET_ID, so two buckets with the same display
        // name merge into one list.
        HashMap<String,MediaList> binMap = new HashMap<>();
        Cursor cursor = null;
        long time = System.currentTimeMillis();
        LogUtil.log("costtime","start");
        try {
            String order = MediaStore.Images.Media.DATE_ADDED+ " DESC";

            // The two placeholders match rows whose mime_type is exactly image/jpeg or image/png.
            // DATE_ADDED DESC puts the newest images first.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    "mime_type=? or mime_type=?", new String[] { "image/jpeg", "image/png" }, order);
            final int pathCol = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            final int binNameCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            final int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int shortNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            final int orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent. The
            // catch below then returns only the empty all-images list.
            final int titleIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE);
            cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE);
            final int widthIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH);
            final int heightIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT);
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()) {
                    String path = cursor.getString(pathCol);
                    int width = cursor.getInt(widthIndex);
                    int height = cursor.getInt(heightIndex);
                    // When the store reports a zero dimension, the size is read from the file
                    // itself.
                    if(height == 0 || width == 0){
                        int[] size = BitmapUtils.getImageSize(path);
                        width = size[0];
                        height = size[1];
                    }
                    // This is a pixel count, not a byte size, and it is stored in m_lsize. For
                    // example, 2000x1999 gives 3,998,000 and is skipped, while 2000x2000 gives
                    // 4,000,000 and is kept.
                    int file_size = width * height;
                    String header = "";
                    if(file_size < 4000000){
                        continue;
                    }else{
                        // only JPEG (FFD8FF) or PNG (89504E) file headers are accepted
                        header = BitmapUtils.readFileMagic(path);
                        if(!"FFD8FF".equals(header) && !"89504E".equals(header)){
                            continue;
                        }
                    }
                    int coli = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

                    String binName = cursor.getString(binNameCol);
                    int binId = cursor.getInt(coli);
                    long imgid = cursor.getLong(idIndex);
                    String shortFilename = cursor.getString(shortNameIndex);
                    int degree = cursor.getInt(orientationIndex);
                    String filename = cursor.getString(titleIndex);
                    LogUtil.log("buuu",binName+" "+binId);

                    if(!TextUtils.isEmpty(path)){
                        // Because rows arrive newest first, the cover is the newest path that
                        // passed the size and header checks.
                        if(setCover){
                            mediaList.path = path;
                            setCover = false;
                        }
                        MediaInfo info = new MediaInfo();
                        info.m_lmediaid = imgid;
                        info.m_fullFilename = path;
                        info.m_Filename = filename;
                        info.m_degree = degree;
                        info.m_lsize = file_size;
                        info.m_lwidth = width;
                        info.m_lheight = height;

                        // The extension is lowercased and jpeg is mapped to jpg, so IMG.JPEG ends
                        // up as jpg.
                        String filetype = FileUtil.getFileExtension(shortFilename).toLowerCase();
                        if(filetype.equals("jpeg")){
                            filetype = "jpg";
                        }
                        String name = FileUtil.getFileNameWithoutExtension(shortFilename);
                        // This check runs after the cover is set, so a row skipped here can still
                        // supply mediaList.path.
                        if(name == null || name.length() == 0){
                            continue;
                        }
                        info.m_shortFilename = AppUtil.convertName(name)+"."+filetype;//TODO 初始化后转换
                        mediaList.add(info);

                        // Rows with an empty bucket name appear only in the all-images list. A
                        // bucket's cover is the path of its first, and therefore newest, accepted
                        // row.
                        if(!TextUtils.isEmpty(binName)){
                            MediaList bin = null;
                            if(binMap.containsKey(binName)){
                                bin = binMap.get(binName);
                            }else{
                                bin = new MediaList(binName,path);
                                binMap.put(binName,bin);
                            }
                            bin.add(info);
                        }
                    }
                }
                // HashMap order decides the order of the albums after the all-images entry.
                // Buckets are only added here, after the loop.
                allMediaList.addAll(binMap.values());
            }
        } catch (Exception e) {
            // An exception mid-loop loses every bucket list. Only the all-images list, with the
            // rows added so far, is returned.
            e.printStackTrace();

        } finally {
            // Closes the cursor on success and on failure alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtil.log("costtime",System.currentTimeMillis()-time+" ");
        return allMediaList;
    }

    /**
     * From API 11 on, this runs on the shared thread pool in parallel with other AsyncTasks,
     * rather than on the serial default executor. It returns this so the caller can keep the task
     * for cancelTask.
     */
    public LocalImageLoadTask execute2(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
        }else{
            execute(new Void[0]);
        }
        return this;
    }
}
