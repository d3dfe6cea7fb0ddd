/*
 * Write-only holder for the background's img, data and key strings; its three setters are the only
 * way to fill it.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 个人页背景图信息
 */
public class Background {

    private String img;
    private String data;
    private String key;

    public void setImg(String img) {
        this.img = img;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
