/*
 * Read-only record of one featured topic: id, type code, title, cover URL and introduction, with
 * getters only and no setters.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 首页热门专题
 */
public class HotDeal {

    private int id;
    private int type;
    private String title;
    private String cover_url;
    private String introduce;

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
}
