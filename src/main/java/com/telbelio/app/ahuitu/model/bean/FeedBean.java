/*
 * One item of the follow feed; identity fields are read-only, while the praise flag, the praise
 * count and the favorite flag have setters so they can be changed on an existing item.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 关注动态中的一条；type 3 为图文
 */
public class FeedBean {

    private int type;
    private int praise;
    private int praisecount;
    private int favorite;
    /** 图文为 graphicid，图片为 picid */
    private int id;
    private int userid;
    private String nickname;
    private String title;
    private String picurl;

    public int getId() {
        return id;
    }

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getPraise() {
        return praise;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getType() {
        return type;
    }

    /**
     * praise and praisecount are separate fields, so a caller that changes one must set the other
     * itself.
     */
    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }

    /**
     * The favorite flag has no matching count in this class.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
