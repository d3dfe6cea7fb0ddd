/*
 * A Serializable holder that pairs a chk string and a user id with a JPushBody, set through the
 * constructor or the setters.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

public class JPushWrapperObject implements Serializable {

    private String chk;
    private int userid;
    /**
     * Serializing this object succeeds only if the referenced JPushBody is itself Serializable, or
     * the field is null.
     */
    private JPushBody jPushBody;

    public String getChk() {
        return chk;
    }

    public void setChk(String chk) {
        this.chk = chk;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public JPushBody getjPushBody() {
        return jPushBody;
    }

    public void setjPushBody(JPushBody jPushBody) {
        this.jPushBody = jPushBody;
    }

    public JPushWrapperObject(String chk, int userid, JPushBody jPushBody) {
        this.chk = chk;
        this.userid = userid;
        this.jPushBody = jPushBody;
    }
}
