package com.telbelio.app.ahuitu.model.bean;

/**
 * 关注动态中的一条；type 3 为图文
 */
public class FeedBean {

    private int type;
    private int praise;
    private int praisecount;
    private int favorite;

    public int getType() {
        return type;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
