/*
 * Serializable letter record with id, title, sender id and nickname, body text, an int read flag
 * and a date string. It is filled either by the full constructor or by the empty one plus setters.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.io.Serializable;

/**
 * it's a mail object
 * 
 */
public class Letter implements Serializable {

	public Letter(int id, String title, int sender, String sendernick,
			String info, int isRead, String sDate) {
		super();
		this.id = id;
		// The capitalized fields are assigned without this., which works only because the
		// parameter names are lower case and do not shadow them.
		Title = title;
		Sender = sender;
		Sendernick = sendernick;
		Info = info;
		IsRead = isRead;
		this.sDate = sDate;
	}

	public Letter() {

	}

	/**
	 * Changing this value makes Letter objects serialized before the change fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 2L;

	private int id;
    private String Title;
    private int Sender;
    private String Sendernick;
    private String Info;
    /**
     * Kept as an int, so any value is accepted; nothing here limits it to 0 or 1.
     */
    private int IsRead;
    private String sDate;
    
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
	public int getSender() {
		return Sender;
	}
	public void setSender(int sender) {
		Sender = sender;
	}
	public String getSendernick() {
		return Sendernick;
	}
	public void setSendernick(String sendernick) {
		Sendernick = sendernick;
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

}
