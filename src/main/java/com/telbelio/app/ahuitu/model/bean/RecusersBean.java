/*
 * Parses the recommended users reply: a list of integers and a list of recommended users, each
 * with up to a few sample works.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.util.List;

/**
 * 推荐关注的用户
 */
public class RecusersBean {

    /**
     * Holds Integer values, not user beans, so it has to be matched to entries in rec_user by id.
     */
    private List<Integer> rectop3;
    private List<RecUserBean> rec_user;

    public List<Integer> getRectop3() {
        return rectop3;
    }

    public List<RecUserBean> getRec_user() {
        return rec_user;
    }

    /**
     * 一个推荐用户；follow 1 表示已关注
     */
    public static class RecUserBean {

        private int userid;
        private String nickname;
        /**
         * Fan count is text with a setter, so a screen that follows or unfollows must write the
         * new count back as a string.
         */
        private String fansnum;
        /**
         * Settable so a follow tap can change the state in place without fetching the list again.
         */
        private int follow;
        private List<ImgsBean> imgs;

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFansnum() {
            return fansnum;
        }

        public void setFansnum(String fansnum) {
            this.fansnum = fansnum;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        /**
         * 用户的一张作品图
         */
        public static class ImgsBean {

            /**
             * Only the picture id is kept, so any image URL has to be built from it elsewhere.
             */
            private String pic_id;

            public String getPic_id() {
                return pic_id;
            }
        }
    }
}
