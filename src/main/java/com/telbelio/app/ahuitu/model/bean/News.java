/*
 * Parses the news list reply: an integer status code and a list of articles, each held in the
 * nested DataBean.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.util.List;

/**
 * 资讯列表应答
 */
public class News {

    private int code;
    /**
     * Null when the reply has no data array, so callers should check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一篇资讯
     */
    public static class DataBean {

        private String articleid;
        private String pcid;
        private String name;
        private String picurl;
        /**
         * The page is text, and it is the only article field with a setter, so callers can stamp
         * the page an article came from after parsing.
         */
        private String page;

        public String getArticleid() {
            return articleid;
        }

        public String getPcid() {
            return pcid;
        }

        public String getName() {
            return name;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }
}
