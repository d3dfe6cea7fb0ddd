/*
 * One recommended work shown in the discover feed, typed as a DiscoverItem so it can sit in that
 * list with other item kinds.
 */
package com.telbelio.app.ahuitu.model.bean;

import com.telbelio.app.ahuitu.adapter.item.DiscoverItem;

/**
 * 推荐作品
 */
public class Recommend implements DiscoverItem {

    /**
     * The picture id is text here, unlike the int picture ids in some other beans.
     */
    private String picid;
    private String name;
    private String recommendurl;
    /**
     * Like state and like count are the only mutable fields, so the feed can change them in place
     * after the user taps like.
     */
    private int praise;
    private int praisecount;

    public String getPicid() {
        return picid;
    }

    public String getName() {
        return name;
    }

    public String getRecommendurl() {
        return recommendurl;
    }

    public int getPraise() {
        return praise;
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
}
