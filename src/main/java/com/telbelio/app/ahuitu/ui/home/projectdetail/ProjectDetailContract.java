/*
 * Splits topic-detail paging into two roles: the presenter side offers only loadMore, and the view
 * side either shows a first page, shows an empty state, or appends further works.
 */
package com.telbelio.app.ahuitu.ui.home.projectdetail;

import com.telbelio.app.ahuitu.model.bean.ProDetailWorks;

import java.util.List;

/**
 * 专题详情：P 层分页加载作品，V 层显示
 */
public interface ProjectDetailContract {

    interface Presenter {
        void loadMore();
    }

    interface ProjectView {
        void showWorks(List<ProDetailWorks> works);

        void showEmpty();

        void appendWorks(List<ProDetailWorks> works);
    }
}
