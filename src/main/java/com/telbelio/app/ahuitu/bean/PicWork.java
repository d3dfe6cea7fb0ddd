/*
 * Mutable record for one uploaded work, with ClearData to reset most of its fields before the
 * object is reused.
 */
package com.telbelio.app.ahuitu.bean;

/**
 * 已上传的图片(作品管理)
 *
 */
public class PicWork {
    public long lWid;
    public int iworkstate;
    public String strWorkname;
    public String strThumbnail;
    public String strPicpath;
    public String strFnumber;
    public long lworkprice;
    public String strKey;
    public String strWorkSort;
    public String strReason;

    public String mPicId;
    /**
     * Starts at 823, but ClearData sets it to 0, so a cleared object and a newly built one differ
     * here.
     */
    public int iWorkSort = 823;
    public int iSaletype;
    public int iPortrait = 0;
    public long lportraitid;
    public int idownloadcount;
    public String tagDescription;
    public int iComplete;
    public int authority;
    public int pictag;


    /**
     * Resets text to empty strings (strWorkSort to "0") and numbers to 0, except iworkstate, which
     * becomes 2. lWid, mPicId, idownloadcount, tagDescription, iComplete, authority and pictag
     * keep their values.
     */
    public void ClearData() {
        strWorkname = "";
        strThumbnail = "";
        strPicpath = "";
        strFnumber = "";
        iworkstate = 2;
        lworkprice = 0;
        strKey = "";
        iWorkSort = 0;
        strWorkSort = "0";
        iSaletype = 0;

        iPortrait = 0;
        lportraitid = 0;
        strReason = "";
    }
}
