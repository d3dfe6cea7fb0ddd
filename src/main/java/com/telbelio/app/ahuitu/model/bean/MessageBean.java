/*
 * One stored message, kept by greenDAO in its own table and Serializable so it can be passed
 * between screens. The full constructor takes the arguments in field order (id, title, category
 * code, contents, image, read flag, creation date), which is the order the matching DAO reads its
 * columns. The no-argument constructor leaves every field at its default (0 or null) for code that
 * fills the fields through setters.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

/**
 * greenDAO 实体，表 "MESSAGE_BEAN"（列与 MessageBeanDao 一致）
 */
public class MessageBean implements Serializable {

    private int id;
    private String title;
    private int categorycode;
    private String contents;
    private String img;
    /**
     * Read state is an int flag, not a boolean, so it maps directly onto an integer column.
     */
    private int isread;
    /**
     * Creation date is stored as text exactly as received, so sorting by it depends on the
     * server's date format.
     */
    private String createdate;

    public MessageBean(int id, String title, int categorycode, String contents, String img, int isread, String createdate) {
        this.id = id;
        this.title = title;
        this.categorycode = categorycode;
        this.contents = contents;
        this.img = img;
        this.isread = isread;
        this.createdate = createdate;
    }

    public MessageBean() {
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

    public int getCategorycode() {
        return categorycode;
    }

    public void setCategorycode(int categorycode) {
        this.categorycode = categorycode;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
}

