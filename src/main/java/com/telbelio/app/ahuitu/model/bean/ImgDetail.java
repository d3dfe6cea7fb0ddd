/*
 * Holds the details of one image work after a server reply is parsed into it. The class has no
 * constructor, and none of its descriptive fields has a setter, so they are filled reflectively
 * and afterwards only read. Only the like state, like count, follow state and comment count have
 * setters, so a screen can change those four values in place after parsing.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 图片作品详情
 */
public class ImgDetail {

    private int userid;
    private String username;
    private String picname;
    private String picurl;
    /**
     * Price is kept as text, not as a number, so code that compares or adds prices must parse it
     * first.
     */
    private String picprice;
    private String code;
    private String kw;
    private String ext;
    private int pwidth;
    private int pheight;
    private int dpi;
    /**
     * File size is a long, unlike the int width, height and dpi, so values above 2147483647 still
     * fit.
     */
    private long psize;
    private int down;
    private int graphicid;
    private String graphicname;
    /**
     * The topic id is text, while the graphic id above is an int, so code that matches ids across
     * the two must convert one of them.
     */
    private String tid;
    private String topicname;
    private String coverurl;
    private String introduce;
    /**
     * Like state and like count change together: a screen that updates one through its setter
     * should update the other too, or the shown count drifts from the state.
     */
    private int prasie;
    private int prasiecount;
    private int follow;
    private int cmtcount;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getPicname() {
        return picname;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPicprice() {
        return picprice;
    }

    public String getCode() {
        return code;
    }

    public String getKw() {
        return kw;
    }

    public String getExt() {
        return ext;
    }

    public int getPwidth() {
        return pwidth;
    }

    public int getPheight() {
        return pheight;
    }

    public int getDpi() {
        return dpi;
    }

    public long getPsize() {
        return psize;
    }

    public int getDown() {
        return down;
    }

    public int getGraphicid() {
        return graphicid;
    }

    public String getGraphicname() {
        return graphicname;
    }

    public String getTid() {
        return tid;
    }

    public String getTopicname() {
        return topicname;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getPrasie() {
        return prasie;
    }

    public void setPrasie(int prasie) {
        this.prasie = prasie;
    }

    public int getPrasiecount() {
        return prasiecount;
    }

    public void setPrasiecount(int prasiecount) {
        this.prasiecount = prasiecount;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getCmtcount() {
        return cmtcount;
    }

    public void setCmtcount(int cmtcount) {
        this.cmtcount = cmtcount;
    }
}
