/*
 * One sale record, read-only after parsing: picture id, name and image, buyer nickname, price and
 * time.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 一条售出记录
 */
public class SaleBean {

    private int id;
    private String picid;
    private String picname;
    private String img;
    private String nickname;
    /**
     * Price is text, so totals must parse each value first.
     */
    private String picprice;
    private String buytime;

    public int getId() {
        return id;
    }

    public String getPicid() {
        return picid;
    }

    public String getPicname() {
        return picname;
    }

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicprice() {
        return picprice;
    }

    public String getBuytime() {
        return buytime;
    }
}
