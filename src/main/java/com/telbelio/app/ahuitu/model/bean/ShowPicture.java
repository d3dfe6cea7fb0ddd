/*
 * One work shown on the home page, read-only after parsing: picture id, name and image URL.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 首页展示的作品
 */
public class ShowPicture {

    private String picid;
    private String name;
    private String recommendurl;

    public String getPicid() {
        return picid;
    }

    public String getName() {
        return name;
    }

    public String getRecommendurl() {
        return recommendurl;
    }
}
