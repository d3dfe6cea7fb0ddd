/*
 * Holds one picture record as plain mutable data: the eight-argument constructor fills every field
 * at once, while the no-argument constructor leaves them at their defaults for the setters to fill
 * one by one. Each getter returns its field exactly as stored, with no check or conversion.
 */
package com.telbelio.app.ahuitu.model.bean;

public class PicRelease {
    private static final long serialVersionUID = 1001L;
    /**
     * id is a nullable Long and stays null after the no-argument constructor, while the int fields
     * pic_price and pic_id start at 0 instead.
     */
    private Long id;
    private String pic_adddate;
    private String pic_name;
    private String pic_code;
    /**
     * pic_price is an int, so a price that was never set reads as 0, the same as a real price of
     * 0.
     */
    private int pic_price;
    private String pic_domain;
    private int pic_id;
    private String pic_url;

    public PicRelease(Long id, String pic_adddate, String pic_name, String pic_code, int pic_price, String pic_domain, int pic_id, String pic_url) {
        this.id = id;
        this.pic_adddate = pic_adddate;
        this.pic_name = pic_name;
        this.pic_code = pic_code;
        this.pic_price = pic_price;
        this.pic_domain = pic_domain;
        this.pic_id = pic_id;
        this.pic_url = pic_url;
    }

    public PicRelease() {
    }

    public String getPic_name() {
        return pic_name;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public String getPic_code() {
        return pic_code;
    }

    public void setPic_code(String pic_code) {
        this.pic_code = pic_code;
    }

    public int getPic_price() {
        return pic_price;
    }

    public void setPic_price(int pic_price) {
        this.pic_price = pic_price;
    }

    public String getPic_domain() {
        return pic_domain;
    }

    public void setPic_domain(String pic_domain) {
        this.pic_domain = pic_domain;
    }

    public int getPic_id() {
        return pic_id;
    }

    public void setPic_id(int pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPic_adddate() {
        return pic_adddate;
    }

    public void setPic_adddate(String pic_adddate) {
        this.pic_adddate = pic_adddate;
    }
}
