/*
 * Declares a second view/presenter pair for a comment list screen that has a title bar, a layout
 * for writing comments and an empty state. The presenter loads, pages and sends comments, and
 * exposes the article URL and id that those comments belong to.
 */
package com.telbelio.app.ahuitu.ui.comment;

import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class CommentInfoContract {
     /**
      * The view side offers two ways to fill the list: showComments and setComments replace its
      * rows, and appendComments adds a further page of rows.
      */
     interface   InfoView{
        /**
         *显示评论
         */
        void showComments(List<NewsComment> comments);
        /**
         * 加载更多评论
         */
        void appendComments(List<NewsComment>comments);


        /**
         *设置标题点击事件
         */
        void setTitleListener(TitleView.OnTitleClickListener listener);

        /**
         * 无评论的时候显示空view
         */
        void showEmptyView();

        /**
         * 设置评论列表
         */
        void setComments(List<NewsComment>commentInfoMoudleList);

        /**
         * 显示发布评论布局
         */
        void showPushLayout();

        /**
         * 隐藏发布评论布局
         */
        void hidePushLayout();


        /**
         * 显示评论内容
         */
       void  showComment(NewsComment comment);

        /**
         * 刷新评论
         */
         void  updateComment(NewsComment comment);
    }
    /**
     * Presenter side of this contract; getArticleUrl and getArticleId identify the article whose
     * comments are loaded, paged and sent.
     */
    interface CommentInfoPresenter{
        /**
         *发布评论
         */
        void sendComment(NewsComment comment);

        /**
         *加载评论
         */
        void loadComments();

        /**
         *获取地址
         */
        String getArticleUrl();

        /**
         * 获取文章id
         */
        int getArticleId();

        /**
         *点击更多加载更多评论
         */
        void loadMore();

    }
}
