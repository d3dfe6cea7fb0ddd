/*
 * Keeps one String per third-party platform (WX, WB and QQ) plus a status String. The setters
 * overwrite them freely without checks, and toString prints all four for logging.
 */
package com.telbelio.app.ahuitu.model.bean;

/**
 * 第三方平台账号的判断
 */
public class ThridLoginState {
    private String WX;
    private String WB;
    private String QQ;
    private String status;

    /**
     * Sets only the three platform fields, so status stays null until setStatus runs.
     */
    public ThridLoginState(String WX, String WB, String QQ) {
        this.WX = WX;
        this.WB = WB;
        this.QQ = QQ;
    }

    public ThridLoginState() {
    }

    public String getWX() {
        return WX;
    }

    public void setWX(String WX) {
        this.WX = WX;
    }

    public String getWB() {
        return WB;
    }

    public void setWB(String WB) {
        this.WB = WB;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    @Override
    public String toString() {
        return "ThridLoginState{" +
                "WX='" + WX + '\'' +
                ", WB='" + WB + '\'' +
                ", QQ='" + QQ + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
