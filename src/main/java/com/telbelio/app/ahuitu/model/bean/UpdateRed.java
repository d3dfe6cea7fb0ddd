package com.telbelio.app.ahuitu.model.bean;

/**
 * A red-dot refresh event; code tells which notice kind came in (the push receiver's codes), 0 when
 * the sender gives none.
 */
public class UpdateRed {
    private int code;

    public UpdateRed() {
    }

    public UpdateRed(int code) {
        this.code = code;
    }
}
