/*
 * Holds the callback through which paged topic works reach the view.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import com.telbelio.app.ahuitu.model.bean.ProDetailWorks;

import java.util.List;

/**
 * 专题作品的分页结果交给 V 层的回调
 */
public class TopicDetailModel {

    /**
     * Receives the first page, further pages, and the signal to turn off load-more.
     */
    public interface WorksCallback {
        void showWorks(List<ProDetailWorks> works);

        void disableLoadMore();

        void appendWorks(List<ProDetailWorks> works);
    }
}
