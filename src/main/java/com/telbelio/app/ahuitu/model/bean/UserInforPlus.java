/*
 * Holds a user's extra profile figures as plain fields with getters and setters and no logic of
 * its own.
 */
package com.telbelio.app.ahuitu.model.bean;

public class UserInforPlus {
    private int picnum;
    private int graphicnum;
    /**
     * The follow and fan counts are held as text, unlike the int picture counts, so they are
     * stored exactly as set and never parsed here.
     */
    private String follownum;
    private String  fansnum;
    private String resume;
    /**
     * The setter accepts any int, and no range is checked here.
     */
    private int follow;

    public int getPicnum() {
        return picnum;
    }

    public void setPicnum(int picnum) {
        this.picnum = picnum;
    }

    public int getGraphicnum() {
        return graphicnum;
    }

    public void setGraphicnum(int graphicnum) {
        this.graphicnum = graphicnum;
    }

    public String getFollownum() {
        return follownum;
    }

    public void setFollownum(String follownum) {
        this.follownum = follownum;
    }

    public String getFansnum() {
        return fansnum;
    }

    public void setFansnum(String fansnum) {
        this.fansnum = fansnum;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
