/*
 * One topic, read-only after parsing: id, type, title, cover, introduction, view count and days
 * left.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 专题；type 1 为征稿专题，stoptime 为距截稿天数
 */
public class TopicDetail {

    private int id;
    private int type;
    private String title;
    private String cover_url;
    private String introduce;
    private int pviews;
    /**
     * Stored as a whole number of days, so anything finer than a day is lost.
     */
    private int stoptime;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getPviews() {
        return pviews;
    }

    public int getStoptime() {
        return stoptime;
    }
}
