/*
 * Record of one favorite picture: favorite id, picture name, code, id, URL, a double price and an
 * add time, plus a boxed Long id that can be null. It can be built whole by the eight-argument
 * constructor, or empty and then filled through setters, several of which are overloaded by number
 * type.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * save pic‘s lable
 */
public class PicFavorite {

    private long favid;
    private String picname;
    private String piccode;
    private long picid;
    private String picurl;
    private double picprice;
    private String addtime;
    /**
     * Unlike favid and picid this is a Long, so an object made with the no-argument constructor
     * has a null id.
     */
    private Long id;

    /**
     * The order is id, favid, then the picture fields, which differs from the field declaration
     * order.
     */
    public PicFavorite(Long id, long favid, String picname, String piccode, long picid, String picurl, double picprice, String addtime) {
        this.id = id;
        this.favid = favid;
        this.picname = picname;
        this.piccode = piccode;
        this.picid = picid;
        this.picurl = picurl;
        this.picprice = picprice;
        this.addtime = addtime;
    }

    public PicFavorite() {
    }

    public long getFavid() {
        return favid;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getPiccode() {
        return piccode;
    }

    public void setPiccode(String piccode) {
        this.piccode = piccode;
    }

    public long getPicid() {
        return picid;
    }

    /**
     * The int overload widens into the long field, so setPicid(5) and setPicid(5L) store the same
     * value.
     */
    public void setPicid(int picid) {
        this.picid = picid;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public double getPicprice() {
        return picprice;
    }

    /**
     * Three setPicprice overloads take int, float and double, and all store into the double field.
     * A float such as 9.9f widens with its float rounding and gives about 9.899999618530273, not
     * 9.9.
     */
    public void setPicprice(int picprice) {
        this.picprice = picprice;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setFavid(long favid) {
        this.favid = favid;
    }

    public void setPicid(long picid) {
        this.picid = picid;
    }

    public void setPicprice(float picprice) {
        this.picprice = picprice;
    }

    public void setPicprice(double picprice) {
        this.picprice = picprice;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
