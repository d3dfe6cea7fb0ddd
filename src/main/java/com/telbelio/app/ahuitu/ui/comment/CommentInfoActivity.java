/*
 * Drives the full comment list for one article. It reads the article id, page id, keyboard flag
 * and an optional comment to reply to from the launching Intent, then loads page 1 through
 * CommentRepository into CommentInfoView. The page field holds paging state: loadComments advances
 * it and loadMore resets it for a full refresh. sendComment posts a NewsComment as JSON, and on
 * success the view's showComment calls back into loadMore.
 */
package com.telbelio.app.ahuitu.ui.comment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.CommentToast;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class CommentInfoActivity extends ActivityPresenter<CommentInfoView> implements CommentInfoContract.CommentInfoPresenter, TitleView.OnTitleClickListener {
    private boolean openKeyboard;
    private String pcId;
    private int articleId;
    /**
     * Last page requested. Appends advance it before fetching and loadMore puts it back to 1, so
     * after pages 2 and 3 a refresh restarts at 1 and the next append asks for 2 again.
     */
    private int page = 1;
    private CommentRepository commentService;
    private NewsComment replyComment;

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        Intent intent = getIntent();
        // Falls back to -1 when the extra is absent, and that value is still sent as the article
        // id string.
        articleId = intent.getIntExtra("articleId", -1);
        pcId = intent.getStringExtra("pcId");
        openKeyboard = intent.getBooleanExtra("openKeyboard", false);
        replyComment = (NewsComment) intent.getSerializableExtra("replycomment");
        commentService = new CommentRepository();
        // Attaches the input listeners before the first request and before the keyboard or reply
        // hint can be shown.
        viewDelegate.onViewCreated();
        viewDelegate.setTitleListener(this);
        // Passes the page number as an argument, so the page field keeps its initial 1.
        requestComments(1);
        // With openKeyboard set, the input is focused and the soft keyboard opens at once.
        if (openKeyboard) {
            viewDelegate.showEmptyView();
        }
        // A comment passed in puts the input straight into reply mode for that comment.
        if (replyComment != null) {
            viewDelegate.updateComment(replyComment);
        }
    }


    private void requestComments(int page) {
        commentService.fetchComments(String.valueOf(page), String.valueOf(articleId))
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onData(Object data) {
                        onComments((List<NewsComment>) data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    public void onComments(List<NewsComment> comments) {
                        viewDelegate.showComments(comments);
                    }
                });
    }

    @Override
    public void loadComments() {
        // Incremented before the request, so the first append asks for page 2.
        page+=1;
        commentService.fetchComments(String.valueOf(page), String.valueOf(articleId))
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onData(Object data) {
                        onComments((List<NewsComment>) data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed page switches off further load-more requests in the view.
                        viewDelegate.showPushLayout();
                    }

                    public void onComments(List<NewsComment> comments) {
                        viewDelegate.appendComments(comments);
                    }
                });
    }

    @Override
    public String getArticleUrl() {
        return pcId;
    }

    @Override
    public int getArticleId() {
        return articleId;
    }

    @Override
    public void sendComment(final NewsComment comment) {
        // The comment arrives from CommentInfoView with content, nickname, user id and article id,
        // plus parent and reply user ids when it is a reply.
        String content=new Gson().toJson(comment);
        commentService.pushComment(content).subscribe(new BaseObserver(this) {
            @Override
            public void onData(Object data) {
                String result = (String) data;
                handleResult(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("ooo",msg+" "+code);
                // For this code the server message is shown as it is; any other failure shows
                // CommentToast type 2. In both cases the keyboard is hidden.
                if (code == 4000904) {
                    ToastUtil.show(getApplicationContext(),msg);
                }else {
                    CommentToast.showType(2);
                }
                viewDelegate.hidePushLayout();
            }

            public void handleResult(String result) {
            }

            @Override
            public void onSuccess(int status, String msg, Object data) {
                handleSendResult(status, msg, (String) data);
            }

            // The message "OK" shows CommentToast type 1 and any other message is shown as a plain
            // toast. Either way the view resets its input and reloads page 1.
            public void handleSendResult(int status, String message, String result) {
                if ("OK".equals(message)) {
                    CommentToast.showType(1);
                } else {
                    ToastUtil.show(getApplicationContext(),message);
                }
                viewDelegate.showComment(comment);
                // Result code 1 makes CommentNewActivity's onActivityResult reload its own first
                // page of comments.
                setResult(1);
            }
        });
    }

    @Override
    public void loadMore() {
        // Resets paging so that later appends continue from page 2. It replaces the current
        // adapter's data instead of building a new adapter.
        page=1;
        commentService.fetchComments(String.valueOf(page), String.valueOf(articleId))
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onData(Object data) {
                        onComments((List<NewsComment>) data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    public void onComments(List<NewsComment> comments) {
                        viewDelegate.setComments(comments);
                    }
                });
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
