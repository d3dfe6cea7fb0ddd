/*
 * Extends the stored media record with a content Uri and turns one queue item into a JSONObject
 * under fixed keys. The state, id, size, width, height and name values it writes are fields of the
 * base class. The UPFILE_* key constants are the names that readers of that JSON must look up.
 */
package com.telbelio.app.ahuitu.bean;

import android.net.Uri;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The upload-queue item: the stored media record plus its content Uri and the queue file format.
 */
public class MediaInfo extends com.telbelio.app.ahuitu.model.bean.MediaInfo implements Serializable {

    // 1:等待 2：开始 3：完成
    public static final int UPFILE_WAIT = 1;
    public static final int UPFILE_START = 2;
    public static final int UPFILE_COMPLETE = 3;

    /**
     * Content Uri of the media; packageDriver puts this Uri object itself under the url key, not a
     * string made from it.
     */
    public Uri m_uri;


    // 文件状态
    public static final String UPFILE_STATE = "status";
    // 文件uri
    public static final String UPFILE_URL = "url";
    // 文件id
    public static final String UPFILE_ID = "id";
    // 文件大小
    public static final String UPFILE_SIZE = "size";
    // 图片宽度
    public static final String UPFILE_WIDTH = "width";
    // 图片高度
    public static final String UPFILE_HEIGHT = "height";
    // 图片完整路径(含文件名)
    public static final String UPFILE_FULLNAME = "fullname";
    // 图片短名称
    public static final String UPFILE_SHORTNAME = "shortname";
    // 文件名称
    public static final String UPFILE_NAME = "name";

    /**
     * pkg upfile json格式数据
     *
     * @return Object 创建的json对象
     */
    public JSONObject packageDriver() {
        // Each field goes into one new object, one key at a time and in a fixed order.
        JSONObject job = new JSONObject();
        try {
            job.put(UPFILE_STATE, m_iUpstate);
            job.put(UPFILE_URL, m_uri);
            job.put(UPFILE_ID, m_lmediaid);
            job.put(UPFILE_SIZE, m_lsize);
            job.put(UPFILE_WIDTH, m_lwidth);
            job.put(UPFILE_HEIGHT, m_lheight);
            job.put(UPFILE_FULLNAME, m_fullFilename);
            job.put(UPFILE_SHORTNAME, m_shortFilename);
            job.put(UPFILE_NAME, m_Filename);
            return job;
        } catch (JSONException jex) {
            jex.printStackTrace();
            // On a JSONException the object is still returned, holding only the keys put before
            // the failing one, so callers get a partial record rather than null.
            return job;
        }
    }
}
