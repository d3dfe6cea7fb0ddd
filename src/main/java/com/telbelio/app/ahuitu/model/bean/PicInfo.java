/*
 * Read-only picture record whose nine values, price and ids among them, are all strings set once
 * by the constructor and read through getters.
 */
package com.telbelio.app.ahuitu.model.bean;

/**picture's photo info*/
public class PicInfo{
	
	private String mPicName;
	private String mPicPrice;
	private String mPicId;
	private String mPicDetailUrl;
	private String mPicUrl;
    private String mUserId;
    private String mOwnerNickName;
    private String mPicDate;
    private String mPicBuyTime;
    
  /**
   * The order is name, price, id, detail URL, picture URL, user id, owner nickname, date, buy
   * time. Because all nine are String, a swapped pair compiles without error.
   */
  public PicInfo(String name, String price,String id, String detailUrl,String picUrl, String mUserId, String mOwnerNickName, String mPicDate, String mPicBuyTime) {
      super();
      this.mPicName = name;
      this.mPicPrice = price;
      this.mPicId = id;
      this.mPicDetailUrl = detailUrl;
      this.mPicUrl = picUrl;
      this.mUserId = mUserId;
      this.mOwnerNickName = mOwnerNickName;
      this.mPicDate = mPicDate;
      this.mPicBuyTime = mPicBuyTime;
  }
  
  public String getPicName() {
    return mPicName;
  }
  
  public String getPicPrice() {
    return mPicPrice;
  }
  
  public String getPicId() {
    return mPicId;
  }
  
  public String getPicDetailUrl() {
    return mPicDetailUrl;
  }
  
  public String getPicUrl() {
    return mPicUrl;
  }

  public String getUserId() {
    return mUserId;
  }

  public String getOwnerNickName() {
    return mOwnerNickName;
  }

  public String getPicDate() {
    return mPicDate;
  }

  public String getPicBuyTime() {
    return mPicBuyTime;
  }
  
}
