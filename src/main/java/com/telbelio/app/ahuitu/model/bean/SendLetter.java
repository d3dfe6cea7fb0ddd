/*
 * Holds one letter record: its id, title, recipient id and nickname, body, read flag and date
 * string. It is filled either by the seven-argument constructor or by the setters after the
 * no-argument constructor. toString prints all seven fields, and Serializable with a fixed
 * serialVersionUID lets instances be written with Java serialization.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

public class SendLetter implements Serializable {
    private static final long serialVersionUID = 3L;
    private int id;
    private String Title;
    private int Senderto;
    private String Sendertonick;
    private String Info;
    /**
     * IsRead is an int rather than a boolean, so any value is accepted and none is checked here.
     */
    private int IsRead;
    private String sDate;

    /**
     * The parameters are camel case while most fields are capitalized, and Java names are case
     * sensitive. So title, info and the others do not shadow their fields and need no this prefix.
     * Only id and sDate share their exact names with the fields, which is why those two
     * assignments use this.
     */
    public SendLetter(int id, String title, int senderTo, String senderToNick, String info, int isRead, String sDate) {
        this.id = id;
        Title = title;
        Senderto = senderTo;
        Sendertonick = senderToNick;
        Info = info;
        IsRead = isRead;
        this.sDate = sDate;
    }

    public SendLetter() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getSenderto() {
        return Senderto;
    }

    public void setSenderto(int senderTo) {
        Senderto = senderTo;
    }

    public String getSendertonick() {
        return Sendertonick;
    }

    public void setSendertonick(String senderToNick) {
        Sendertonick = senderToNick;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public String getSDate() {
        return sDate;
    }

    public void setSDate(String sDate) {
        this.sDate = sDate;
    }

    @Override
    public String toString() {
        return "SendLetter{" +
                "id=" + id +
                ", Title='" + Title + '\'' +
                ", Senderto=" + Senderto +
                ", Sendertonick='" + Sendertonick + '\'' +
                ", Info='" + Info + '\'' +
                ", IsRead=" + IsRead +
                ", sDate='" + sDate + '\'' +
                '}';
    }
}
