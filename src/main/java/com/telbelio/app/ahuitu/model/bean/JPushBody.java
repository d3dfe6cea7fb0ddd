/*
 * Wraps the single device id that is sent to the server when registering for push, and is
 * Serializable so it can be passed between components.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

/**
 * 推送注册信息：登录用户在哪台设备（软件 id）上接收推送。登录后发给服务器，退出登录时随 JPushWrapperObject 再发一次
 */
public class JPushBody implements Serializable {

    private String softid;

    public JPushBody(String softid) {
        this.softid = softid;
    }

    public String getSoftid() {
        return softid;
    }
}
