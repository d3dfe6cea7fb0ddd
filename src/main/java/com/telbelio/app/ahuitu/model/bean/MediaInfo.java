/*
 * Serializable record of one local picture or video and its upload progress: size, dimensions,
 * rotation, file names, speed, percents, upload state, a selection flag, and a number and URLs.
 * Most fields are public and also have getters and setters, so both paths change the same value.
 * The short constructor fills these base fields, and the long one chains to it and adds the topic,
 * cover, upload type, time, id and sort fields. The no-argument constructor keeps the defaults
 * written on the fields.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

/**
 * <p>
 * Description: this video/picture on memory info
 */
public class MediaInfo implements Serializable {

	/**
	 * Keeps the declared defaults: size, speed and both percents 0, state UPFILE_WAIT, not
	 * uploaded, not selected, number "0" and empty URL strings.
	 */
	public MediaInfo() {}

	private static final long serialVersionUID = 1L;

	/**
	 * m_iUpstate holds one of these four values, but nothing in this class checks what it is set
	 * to.
	 */
	public static final int UPFILE_WAIT = 1;
	public static final int UPFILE_START = 2;
	public static final int UPFILE_COMPLETE = 3;
	public static final int UPFILE_DELETE = 4;

	public long m_lsize = 0;
    public long m_lmediaid;
	public  long m_lwidth;
	public  long m_lheight;
	public  String m_fullFilename;
	public String m_shortFilename;
    public String m_Filename;

	public int m_degree;

	public boolean isUpload = false;
	public long m_lspeed = 0;
	public int m_ipercent = 0;
	/**
	 * The class never copies m_ipercent into m_ioldpercent; each changes only through its own
	 * field or setter.
	 */
	public int m_ioldpercent = 0;
	public int m_iUpstate = UPFILE_WAIT;

	public boolean mIsSelected = false;

	public String m_strfnumber = "0";
	public String m_strThumbUrl = "";
	public String m_strPicUrl = "";

	/**
	 * Boxed Long, so it is null on objects built with the no-argument constructor and getId then
	 * returns null.
	 */
	private Long id;

	/**
	 * The parameters put m_lmediaid before m_lsize, the reverse of the field order, so check
	 * positions when calling. Every field is assigned directly, so a null mediaNumber, thumbUrl or
	 * picUrl replaces the non-null defaults.
	 */
	public MediaInfo(Long id, long m_lmediaid, long m_lsize, long m_lwidth,
			long m_lheight, String m_fullFilename, String m_shortFilename,
			String m_Filename, int m_degree,
			boolean isUpload, long m_lspeed, int m_ipercent, int m_ioldpercent,
			int m_iUpstate, boolean isSelected, String mediaNumber,
			String thumbUrl, String picUrl) {
		this.id = id;
		this.m_lmediaid = m_lmediaid;
		this.m_lsize = m_lsize;
		this.m_lwidth = m_lwidth;
		this.m_lheight = m_lheight;
		this.m_fullFilename = m_fullFilename;
		this.m_shortFilename = m_shortFilename;
		this.m_Filename = m_Filename;
		this.m_degree = m_degree;
		this.isUpload = isUpload;
		this.m_lspeed = m_lspeed;
		this.m_ipercent = m_ipercent;
		this.m_ioldpercent = m_ioldpercent;
		this.m_iUpstate = m_iUpstate;
		this.mIsSelected = isSelected;
		this.m_strfnumber = mediaNumber;
		this.m_strThumbUrl = thumbUrl;
		this.m_strPicUrl = picUrl;

	}

	/**
	 * This pair and getMIsSelected/setMIsSelected below read and write the same mIsSelected field.
	 */
	public boolean isSelected(){return mIsSelected;}
    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
    public Long getId() {return this.id;}
    public void setId(Long Id) {this.id = Id;}

	public long getM_lmediaid() {
		return m_lmediaid;
	}
	public void setM_lmediaid(long m_lmediaid) {
		this.m_lmediaid = m_lmediaid;
	}
	public long getM_lsize() {
		return m_lsize;
	}
	public void setM_lsize(long m_lsize) {
		this.m_lsize = m_lsize;
	}
	public long getM_lwidth() {
		return m_lwidth;
	}
	public void setM_lwidth(long m_lwidth) {
		this.m_lwidth = m_lwidth;
	}
	public long getM_lheight() {
		return m_lheight;
	}
	public void setM_lheight(long m_lheight) {
		this.m_lheight = m_lheight;
	}
	public String getM_fullFilename() {
		return m_fullFilename;
	}
	public void setM_fullFilename(String m_fullFilename) {
		this.m_fullFilename = m_fullFilename;
	}
	public String getM_shortFilename() {
		return m_shortFilename;
	}
	public void setM_shortFilename(String m_shortFilename) {
		this.m_shortFilename = m_shortFilename;
	}
	public String getM_Filename() {
		return m_Filename;
	}
	public void setM_Filename(String m_Filename) {
		this.m_Filename = m_Filename;
	}
	public int getM_degree() {
		return m_degree;
	}
	public void setM_degree(int m_degree) {
		this.m_degree = m_degree;
	}
	/**
	 * Uses the get prefix for the boolean isUpload, where isSelected above uses is.
	 */
	public boolean getIsUpload() {
		return isUpload;
	}
	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}
	public long getM_lspeed() {
		return m_lspeed;
	}
	public void setM_lspeed(long m_lspeed) {
		this.m_lspeed = m_lspeed;
	}
	public int getM_ipercent() {
		return m_ipercent;
	}
	public void setM_ipercent(int m_ipercent) {
		this.m_ipercent = m_ipercent;
	}
	public int getM_ioldpercent() {
		return m_ioldpercent;
	}
	public void setM_ioldpercent(int m_ioldpercent) {
		this.m_ioldpercent = m_ioldpercent;
	}
	public int getM_iUpstate() {
		return m_iUpstate;
	}
	public void setM_iUpstate(int m_iUpstate) {
		this.m_iUpstate = m_iUpstate;
	}
	public boolean getMIsSelected() {
		return mIsSelected;
	}
	public void setMIsSelected(boolean isSelected) {
		this.mIsSelected = isSelected;
	}
	public String getM_strfnumber() {
		return m_strfnumber;
	}
	public void setM_strfnumber(String m_strfnumber) {
		this.m_strfnumber = m_strfnumber;
	}
	public String getM_strThumbUrl() {
		return m_strThumbUrl;
	}
	public void setM_strThumbUrl(String m_strThumbUrl) {
		this.m_strThumbUrl = m_strThumbUrl;
	}
	public String getM_strPicUrl() {
		return m_strPicUrl;
	}
	public void setM_strPicUrl(String m_strPicUrl) {
		this.m_strPicUrl = m_strPicUrl;
	}
	/**
	 * 图文作品用到的字段（MEDIA_INFO 表第 18 列之后）
	 */
	public long m_topicid;
	public String m_toptitle;
	/**
	 * Only m_cover has an explicit default; the other fields in this group start as null or 0
	 * until the long constructor or the setters fill them.
	 */
	public boolean m_cover = false;
	public String m_coverTitle;
	public String m_coverKeys;
	public String m_coverDesc;
	public String m_plusTextDesc;
	public int m_uploadtype;
	public String m_addtime;
	public String m_apicid;
	public String m_categoryid;
	/**
	 * Starts at 0; nothing here keeps it unique or in order.
	 */
	public int sortedID;

	/**
	 * The first eighteen parameters match the short constructor in order and are passed straight
	 * to it. The twelve after them set the topic, cover, upload type, add time, apicid, category
	 * and sort fields.
	 */
	public MediaInfo(Long id, long m_lmediaid, long m_lsize, long m_lwidth,
			long m_lheight, String m_fullFilename, String m_shortFilename,
			String m_Filename, int m_degree,
			boolean isUpload, long m_lspeed, int m_ipercent, int m_ioldpercent,
			int m_iUpstate, boolean isSelected, String mediaNumber,
			String thumbUrl, String picUrl, long m_topicid, String m_toptitle,
			boolean m_cover, String m_coverTitle, String m_coverKeys, String m_coverDesc,
			String m_plusTextDesc, int m_uploadtype, String m_addtime, String m_apicid,
			String m_categoryid, int sortedID) {
		this(id, m_lmediaid, m_lsize, m_lwidth, m_lheight, m_fullFilename, m_shortFilename,
				m_Filename, m_degree, isUpload, m_lspeed, m_ipercent, m_ioldpercent,
				m_iUpstate, isSelected, mediaNumber, thumbUrl, picUrl);
		this.m_topicid = m_topicid;
		this.m_toptitle = m_toptitle;
		this.m_cover = m_cover;
		this.m_coverTitle = m_coverTitle;
		this.m_coverKeys = m_coverKeys;
		this.m_coverDesc = m_coverDesc;
		this.m_plusTextDesc = m_plusTextDesc;
		this.m_uploadtype = m_uploadtype;
		this.m_addtime = m_addtime;
		this.m_apicid = m_apicid;
		this.m_categoryid = m_categoryid;
		this.sortedID = sortedID;
	}

	/** 列表项类型：图片为 0，封面（CoverMediaInfo）为 1 */
	public int getItemType() {
		// Returns 0 in this class whatever m_cover holds.
		return 0;
	}

	public long getM_topicid() {
		return m_topicid;
	}
	public void setM_topicid(long m_topicid) {
		this.m_topicid = m_topicid;
	}
	public String getM_toptitle() {
		return m_toptitle;
	}
	public void setM_toptitle(String m_toptitle) {
		this.m_toptitle = m_toptitle;
	}
	public boolean getM_cover() {
		return m_cover;
	}
	public void setM_cover(boolean m_cover) {
		this.m_cover = m_cover;
	}
	public String getM_coverTitle() {
		return m_coverTitle;
	}
	public void setM_coverTitle(String m_coverTitle) {
		this.m_coverTitle = m_coverTitle;
	}
	public String getM_coverKeys() {
		return m_coverKeys;
	}
	public void setM_coverKeys(String m_coverKeys) {
		this.m_coverKeys = m_coverKeys;
	}
	public String getM_coverDesc() {
		return m_coverDesc;
	}
	public void setM_coverDesc(String m_coverDesc) {
		this.m_coverDesc = m_coverDesc;
	}
	public String getM_plusTextDesc() {
		return m_plusTextDesc;
	}
	public void setM_plusTextDesc(String m_plusTextDesc) {
		this.m_plusTextDesc = m_plusTextDesc;
	}
	public int getM_uploadtype() {
		return m_uploadtype;
	}
	public void setM_uploadtype(int m_uploadtype) {
		this.m_uploadtype = m_uploadtype;
	}
	public String getM_addtime() {
		return m_addtime;
	}
	public void setM_addtime(String m_addtime) {
		this.m_addtime = m_addtime;
	}
	public String getM_apicid() {
		return m_apicid;
	}
	public void setM_apicid(String m_apicid) {
		this.m_apicid = m_apicid;
	}
	public String getM_categoryid() {
		return m_categoryid;
	}
	public void setM_categoryid(String m_categoryid) {
		this.m_categoryid = m_categoryid;
	}
	public int getSortedID() {
		return sortedID;
	}
	public void setSortedID(int sortedID) {
		this.sortedID = sortedID;
	}
}
