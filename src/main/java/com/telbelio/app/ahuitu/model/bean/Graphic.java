/*
 * Graphic post model: the outer object holds the post's text, author, subject and counters, and
 * contents lists its pictures as ContentsBean entries. Both classes implement Serializable, so a
 * whole post, pictures included, can be passed as one serialized value. Counters and flags that
 * can change after loading have setters; identity and text fields do not.
 */
package com.telbelio.app.ahuitu.model.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 图文
 */
public class Graphic implements Serializable {

    private int graphicid;
    /**
     * The author id is a String here, while userid in the comment beans is an int.
     */
    private String userid;
    private String nickname;
    private String title;
    private String desc;
    private String picurl;
    private String kw;
    private String releasetime;
    private int subjectid;
    private String subjectname;
    private int cmtcount;
    /**
     * praise and praisenum, favorite and favoritenum, and cmtcount are independent fields;
     * updating a flag does not adjust its count.
     */
    private int praise;
    private int praisenum;
    private int favorite;
    private int favoritenum;
    /**
     * Null if the reply had no contents; the list instance must be serializable for the post to
     * serialize.
     */
    private List<ContentsBean> contents;

    public int getGraphicid() {
        return graphicid;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getKw() {
        return kw;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public int getCmtcount() {
        return cmtcount;
    }

    public void setCmtcount(int cmtcount) {
        this.cmtcount = cmtcount;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getFavoritenum() {
        return favoritenum;
    }

    public void setFavoritenum(int favoritenum) {
        this.favoritenum = favoritenum;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    /**
     * 图文中的一张图片；workstype 1 为图文，0 为图片作品
     */
    public static class ContentsBean implements Serializable {

        private int apicid;
        private String piccode;
        /**
         * Gson reads the JSON key picurl into this field and writes it back under that key.
         */
        @SerializedName("picurl")
        private String picurlX;
        /**
         * In the same way, the JSON key desc maps to descX.
         */
        @SerializedName("desc")
        private String descX;
        private int w;
        private int h;
        private int worksid;
        private int workstype;

        public int getApicid() {
            return apicid;
        }

        public String getPiccode() {
            return piccode;
        }

        public String getPicurlX() {
            return picurlX;
        }

        /**
         * The only setter in the nested class, so a picture's URL can be replaced after loading.
         */
        public void setPicurlX(String picurlX) {
            this.picurlX = picurlX;
        }

        public String getDescX() {
            return descX;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }

        public int getWorksid() {
            return worksid;
        }

        public int getWorkstype() {
            return workstype;
        }
    }
}
