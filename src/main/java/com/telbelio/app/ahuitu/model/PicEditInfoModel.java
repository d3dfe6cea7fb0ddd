/*
 * Builds the JSON body of a picture's edited details from a PicWork and reads the status field
 * from the server's reply.
 */
package com.telbelio.app.ahuitu.model;

import android.util.Log;

import com.telbelio.app.ahuitu.bean.PicWork;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PicEditInfoModel extends BasicModel
{

    private static final String TAG = "PicEditInfoModel";
    private static final String PIC_NAME = "name";
    private static final String PIC_KEY_WORDS = "keywords";
    private static final String PIC_SORT = "sort";
    private static final String PIC_SOLE = "sole";
    private static final String PIC_CORE = "copr";
    private static final String PIC_COPRSTR = "coprstr";
    private static final String PIC_AUTHORITY = "authority";
    private static final String PIC_TAG = "pictag";
    private static final String PIC_DESC = "desc";
    private static final String PIC_STATUS = "status";

    /**
     * The last status read from a reply; it is null until a parse succeeds or setStatus is called.
     */
    private String mStatus;

    @Override
    public void parse(String json)
    {
        try
        {
            // A malformed reply, a top-level value that is not an object, or a missing status
            // throws JSONException; the exception is only printed, so mStatus keeps its old value
            // and super.parse still runs.
            JSONTokener jsonParser = new JSONTokener(json);
            Log.d(TAG, jsonParser.toString());
            JSONObject jo = new JSONObject(jsonParser);
            mStatus = jo.getString(PIC_STATUS);
            Log.d(TAG, jo.toString() + "|" + mStatus);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        super.parse(json);
    }

    /**
     * 组装图片信息，并返回字符串
     * 
     * @param pw
     * @return
     */
    public String packageString(PicWork pw)
    {
        // Returns null for a null PicWork or when a put throws; otherwise it returns the object's
        // compact JSON text.
        if (pw == null)
            return null;
        JSONObject jo = new JSONObject();
        try
        {
            jo.put(PIC_NAME, pw.strWorkname);
            jo.put(PIC_KEY_WORDS, pw.strKey);
            jo.put(PIC_SORT, pw.iWorkSort);
            jo.put(PIC_SOLE, pw.iSaletype);
            jo.put(PIC_CORE, pw.iPortrait);// 肖像
            jo.put(PIC_AUTHORITY, pw.authority);// 作品权限
            // Only authority 4 also sends pictag and desc. For example, authority 4 gives the keys
            // name, keywords, sort, sole, copr, authority, pictag and desc, while authority 2
            // stops at authority.
            if (pw.authority == 4)
            {
                jo.put(PIC_TAG, pw.pictag);
                jo.put(PIC_DESC, pw.tagDescription);
            }
            return jo.toString();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public String getStatus()
    {
        return mStatus;
    }

    public void setStatus(String mStatus)
    {
        this.mStatus = mStatus;
    }
}
