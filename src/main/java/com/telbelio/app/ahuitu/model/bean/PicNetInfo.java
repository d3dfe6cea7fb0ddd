/*
 * Holds the version number and file names of the home banner images.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 首页轮播图信息；fname 为图片文件名列表
 */
public class PicNetInfo {

    private int ver;
    /**
     * The file names arrive as a single string, not a list, so callers must split it themselves.
     */
    private String fname;

    public int getVer() {
        return ver;
    }

    public String getFname() {
        return fname;
    }
}
