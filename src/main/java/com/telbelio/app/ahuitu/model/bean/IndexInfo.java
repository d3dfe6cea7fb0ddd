/*
 * Read-only record of one index picture: id, date, title, topic and its source, image and target
 * URLs, pixel width and height, ad and availability flags, and start and end times kept as
 * strings. The single constructor fixes every value and there are no setters.
 */
package com.telbelio.app.ahuitu.model.bean;

/**index picture info*/
public class IndexInfo {
	private String mId;
	private String mDate;
	private String mTitle;
	private String mTopicFrom;
	private String mImgUrl;
	private String mTopic;
	private boolean mIsAd;
	private String mEndTime;
	private String mStartTime;

	private String mTargetUrl;
	private int mWidth;
	private int mHeight;
	private boolean misAvailable;

	/**
	 * Arguments follow the field order. The booleans come seventh and thirteenth and width and
	 * height are ints, but the many neighbouring String arguments still compile if two of them are
	 * swapped.
	 */
	public IndexInfo(String mId, String mDate, String mTitle,
			String mTopicFrom, String mImgUrl, String mTopic, boolean mIsAd,
			String mEndTime, String mStartTime, String mTargetUrl, int mWidth,
			int mHeight, boolean misAvailable) {
		this.mId = mId;
		this.mDate = mDate;
		this.mTitle = mTitle;
		this.mTopicFrom = mTopicFrom;
		this.mImgUrl = mImgUrl;
		this.mTopic = mTopic;
		this.mIsAd = mIsAd;
		this.mEndTime = mEndTime;
		this.mStartTime = mStartTime;
		this.mTargetUrl = mTargetUrl;
		this.mWidth = mWidth;
		this.mHeight = mHeight;
		this.misAvailable = misAvailable;
	}

	// get
	public String getId() {
		return mId;
	}

	public String getDate() {
		return mDate;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getTopicFrom() {
		return mTopicFrom;
	}

	public String getTopic() {
		return mTopic;
	}

	public String getImgUrl() {
		return mImgUrl;
	}

	/**
	 * Returns the ad flag given as the seventh constructor argument.
	 */
	public boolean isIsAd() {
		return mIsAd;
	}

	public String getStartTime() {
		return mStartTime;
	}

	public String getEndTime() {
		return mEndTime;
	}

	public String getTargetUrl() {
		return mTargetUrl;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public boolean isAvailable() {
		return misAvailable;
	}
}
