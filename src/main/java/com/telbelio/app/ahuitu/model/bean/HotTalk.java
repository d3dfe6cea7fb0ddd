/*
 * Mutable record of one topic with eight fields; the all-argument constructor sets them in column
 * order, the empty one leaves them at their defaults, and each field has a getter and a setter. It
 * is Serializable, so an instance can be passed as one serialized value.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

/**
 * greenDAO 实体，表 "HOT_TALK"（列与 HotTalkDao 一致）
 */
public class HotTalk implements Serializable {

    /**
     * A primitive int, so unlike the boxed id in Budget it can never be null and defaults to 0.
     */
    private int id;
    private String title;
    private String coverurl;
    private String desc;
    private String creater;
    private int serial;
    private int partnum;
    private String generalize;

    /**
     * Arguments are positional, so serial and partnum, both ints, can be swapped without a compile
     * error.
     */
    public HotTalk(int id, String title, String coverurl, String desc, String creater, int serial, int partnum, String generalize) {
        this.id = id;
        this.title = title;
        this.coverurl = coverurl;
        this.desc = desc;
        this.creater = creater;
        this.serial = serial;
        this.partnum = partnum;
        this.generalize = generalize;
    }

    /**
     * Leaves id and both counts at 0 and every string null.
     */
    public HotTalk() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getPartnum() {
        return partnum;
    }

    public void setPartnum(int partnum) {
        this.partnum = partnum;
    }

    public String getGeneralize() {
        return generalize;
    }

    public void setGeneralize(String generalize) {
        this.generalize = generalize;
    }
}

