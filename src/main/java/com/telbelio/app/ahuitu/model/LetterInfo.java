package com.telbelio.app.ahuitu.model;

/**
 * The letter a reply answers: its title and its sender's name.
 */
public class LetterInfo {
    private String title;
    private String sender;

    public LetterInfo(String title, String sender) {
        this.title = title;
        this.sender = sender;
    }

    public String getTitle() {
        return title;
    }

    public String getSender() {
        return sender;
    }
}
