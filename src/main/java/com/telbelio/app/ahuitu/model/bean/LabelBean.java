/*
 * Holds the list of suggested tag words returned by the server.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.util.List;

/**
 * 推荐标签
 */
public class LabelBean {

    private List<String> words;

    public List<String> getWords() {
        return words;
    }
}
