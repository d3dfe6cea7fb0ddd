/*
 * Declares the contract between the comment screen's view and its presenter: the view loads the
 * article, updates the comment list and shows the no-network state, while the presenter takes user
 * actions and supplies the article URL and id.
 */
package com.telbelio.app.ahuitu.ui.comment;

import com.telbelio.app.ahuitu.model.bean.NewsComment;

import java.util.List;

public class CommentContract {

    interface CommentView{
        void loadUrl(String url);

        void showTopComments(List<NewsComment> comments);

        void appendComments(List<NewsComment> comments);

        void showNoNetwork();

        void disableLoadMore();

        void addComment(NewsComment newsComment);
    }

    interface CommentPresenter{

        /**
         * Receives an action code from the view together with the tapped comment, which is null
         * for actions not tied to a single comment.
         */
        void performAction(int action, NewsComment comment);//from view

        String getUrl();

        int getNewsId();

        void refreshComments();

        void onPageLoaded();

        void reloadPage();

        void shareArticle();

        void onCommentSelected(NewsComment comment);
    }

}
