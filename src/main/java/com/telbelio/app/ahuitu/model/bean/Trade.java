/*
 * One trade record, stored by greenDAO in its own table and Serializable so it can be passed
 * between screens. The full constructor takes its arguments in field declaration order, starting
 * with the picture name and then the id, which is the order the DAO reads its columns. Every field
 * has both a getter and a setter, so a record can be built through either path.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

/**
 * greenDAO 实体，表 "TRADE"（列与 TradeDao 一致）
 */
public class Trade implements Serializable {

    /**
     * Declared before the id, so the picture name comes first in the constructor's argument list;
     * anything that builds a Trade by position must follow this order.
     */
    private String picname;
    /**
     * The only boxed field, so it can be null; greenDAO treats a null primary key as a row not yet
     * stored and assigns the key on insert.
     */
    private Long id;
    /**
     * Sort value of the picture, kept as an int.
     */
    private int picsort;
    private String buyername;
    private String sellername;
    private String ext;
    private String tradeno;
    /**
     * Buyer, seller and picture ids are longs, matching the wide user ids used elsewhere.
     */
    private long buyer;
    private long seller;
    private long picid;
    /**
     * The selling price and the original price below are ints, while other beans carry prices as
     * text, so values coming from those beans must be parsed before they are stored here.
     */
    private int picprice;
    /**
     * A plain int with no meaning fixed in this class; its values are set by whoever creates the
     * record.
     */
    private int flag;
    /**
     * Two URL fields: this one and the picture URL further down are set and read independently, so
     * updating one does not touch the other.
     */
    private String imgurl;
    private String picurl;
    /**
     * The start date is text, so comparing dates depends on the string format the server sends.
     */
    private String begindate;
    private String piccode;
    private int oriprice;

    /**
     * Argument order must stay aligned with the field order and with the DAO's column order.
     * Swapping two arguments of the same type, for example buyer and seller or picprice and flag,
     * still compiles but stores the values in the wrong columns.
     */
    public Trade(String picname, Long id, int picsort, String buyername, String sellername, String ext, String tradeno, long buyer, long seller, long picid, int picprice, int flag, String imgurl, String picurl, String begindate, String piccode, int oriprice) {
        this.picname = picname;
        this.id = id;
        this.picsort = picsort;
        this.buyername = buyername;
        this.sellername = sellername;
        this.ext = ext;
        this.tradeno = tradeno;
        this.buyer = buyer;
        this.seller = seller;
        this.picid = picid;
        this.picprice = picprice;
        this.flag = flag;
        this.imgurl = imgurl;
        this.picurl = picurl;
        this.begindate = begindate;
        this.piccode = piccode;
        this.oriprice = oriprice;
    }

    /**
     * Leaves every field at its default (null, 0), so the id stays null until it is set.
     */
    public Trade() {
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPicsort() {
        return picsort;
    }

    public void setPicsort(int picsort) {
        this.picsort = picsort;
    }

    public String getBuyername() {
        return buyername;
    }

    public void setBuyername(String buyername) {
        this.buyername = buyername;
    }

    public String getSellername() {
        return sellername;
    }

    public void setSellername(String sellername) {
        this.sellername = sellername;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public long getBuyer() {
        return buyer;
    }

    public void setBuyer(long buyer) {
        this.buyer = buyer;
    }

    public long getSeller() {
        return seller;
    }

    public void setSeller(long seller) {
        this.seller = seller;
    }

    public long getPicid() {
        return picid;
    }

    public void setPicid(long picid) {
        this.picid = picid;
    }

    public int getPicprice() {
        return picprice;
    }

    public void setPicprice(int picprice) {
        this.picprice = picprice;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getPiccode() {
        return piccode;
    }

    public void setPiccode(String piccode) {
        this.piccode = piccode;
    }

    public int getOriprice() {
        return oriprice;
    }

    public void setOriprice(int oriprice) {
        this.oriprice = oriprice;
    }
}

