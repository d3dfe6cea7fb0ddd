/*
 * Declares the two sides of the comment screen: CommentListView holds the display callbacks that
 * MsgCommentView implements, and CommentPresenter holds the load, paging and post requests that
 * MsgCommentActivity implements.
 */
package com.telbelio.app.ahuitu.ui.msg.comment;

import com.telbelio.app.ahuitu.model.bean.NewsComment;

import java.util.List;

public class MsgCommentContract {
    interface CommentListView{
        void showComments(List<NewsComment> comments);
        void appendComments(List<NewsComment> comments);
        void endCommentLoadMore();
        void showReplies(List<NewsComment> replies);
        void appendReplies(List<NewsComment> comments);
        void endReplyLoadMore();
        void onCommentPosted(NewsComment comment);
        void onPostFailed();
    }
    interface CommentPresenter{
        void refreshComments();
        void loadMoreReplies();
        void loadMoreComments();
        void loadReplies();
        void postComment(NewsComment comment);
    }
}
