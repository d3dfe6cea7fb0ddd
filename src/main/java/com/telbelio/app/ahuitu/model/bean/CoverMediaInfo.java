/*
 * Holds one media record of item type 1, with ids, text fields, counters and flags that
 * CoverMediaInfoDao fills through the full constructor and reads through the getters. Equality and
 * hashing use flagTime alone, the same column the DAO's table keeps unique.
 */
package com.telbelio.app.ahuitu.model.bean;

public class CoverMediaInfo extends MediaInfo {
    /**
     * Returns 1 for every instance, whatever its fields hold.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Serialized data stays readable across builds only while this value stays the same.
     */
    private static final long serialVersionUID = 155L;

    /**
     * Boxed so a record not yet stored can have a null id; the DAO sets it after insert.
     */
    private Long id;

    private long graphicid;
    private long coverapicid;

    /**
     * The no-arg constructor leaves these as empty strings, while reason and releasetime start as
     * null; the full constructor and setters can store null, as the DAO does for NULL columns.
     */
    private String picurl = "";
    private String title = "";
    private String createtime = "";
    private String kw = "";
    private String desc = "";
    private String subjectname = "";
    private String flagTime = "";
    private String insertTime = "";
    private String reason;
    private String releasetime;
    private boolean pubished = false;


    private int state;
    private boolean draft;
    private long subjectid;
    private int praisenum;
    private int favoritenum;
    private int prasise;
    private int favorite;


    public CoverMediaInfo() {
    }

    /**
     * Parameters follow the table's column order rather than the field order, so
     * CoverMediaInfoDao.readEntity can pass cursor columns in sequence; every field is assigned,
     * nulls included.
     */
    public CoverMediaInfo(Long id, long graphicid, long coverapicid, String picurl, String title, int state, String createtime, String kw, String desc, boolean draft, long subjectid, String subjectname, int praisenum, int favoritenum, int prasise, int favorite, String flagTime, String insertTime, boolean pubished, String reason, String releasetime) {
        this.id = id;
        this.graphicid = graphicid;
        this.coverapicid = coverapicid;
        this.picurl = picurl;
        this.title = title;
        this.state = state;
        this.createtime = createtime;
        this.kw = kw;
        this.desc = desc;
        this.draft = draft;
        this.subjectid = subjectid;
        this.subjectname = subjectname;
        this.praisenum = praisenum;
        this.favoritenum = favoritenum;
        this.prasise = prasise;
        this.favorite = favorite;
        this.flagTime = flagTime;
        this.insertTime = insertTime;
        this.pubished = pubished;
        this.reason = reason;
        this.releasetime = releasetime;
    }

    public long getGraphicid() {
        return graphicid;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getKw() {
        return kw;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setGraphicid(long graphicid) {
        this.graphicid = graphicid;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    /**
     * Returns the same field as isDraft; the DAO uses this one when binding.
     */
    public boolean getDraft() {
        return draft;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getFavoritenum() {
        return favoritenum;
    }

    public void setFavoritenum(int favoritenum) {
        this.favoritenum = favoritenum;
    }

    public int getPrasise() {
        return prasise;
    }

    public void setPrasise(int prasise) {
        this.prasise = prasise;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getFlagTime() {
        return flagTime;
    }

    public void setFlagTime(String flagTime) {
        this.flagTime = flagTime;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public long getCoverapicid() {
        return coverapicid;
    }

    public void setCoverapicid(long coverapicid) {
        this.coverapicid = coverapicid;
    }


    public long getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(long subjectid) {
        this.subjectid = subjectid;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // CoverMediaInfo, even with the same flagTime.
        if (o == null || getClass() != o.getClass()) return false;

        CoverMediaInfo that = (CoverMediaInfo) o;

        // Two null flagTime values are treated as equal.
        if (flagTime == null ? that.getFlagTime() != null : !flagTime.equals(that.getFlagTime())) return false;

        // Only flagTime is compared: records with different ids or titles but the same flagTime
        // are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes flagTime alone, null giving 0, so equal objects share a hash; changing flagTime
        // while the object is a HashMap key or HashSet element leaves it filed under the old hash.
        return flagTime != null ? flagTime.hashCode() : 0;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * The DAO stores this as 1 or 0 in PUBISHED.
     */
    public boolean getPubished() {
        return pubished;
    }

    public void setPubished(boolean pubished) {
        this.pubished = pubished;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }
}
