/*
 * Presenter for the comment-messages screen, sitting between MsgCommentModel and the
 * MsgCommentView delegate: it loads the replies list as soon as the view is ready, then serves
 * refresh, paging and posting requests coming from the view. Two page counters, one per list, are
 * reset to 1 on a full reload and incremented before each load-more request. Each network result
 * arrives in a BaseObserver whose callbacks cast the payload to a list of NewsComment and pass it
 * to the matching view method. A null payload or a failure on a full reload becomes an empty list,
 * so showReplies and showComments never receive null. Posting serializes a NewsComment with Gson;
 * after a result it sets the activity result and reloads the first comments page.
 */
package com.telbelio.app.ahuitu.ui.msg.comment;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.CommentToast;

import java.util.ArrayList;
import java.util.List;

public class MsgCommentActivity extends ActivityPresenter<MsgCommentView> implements MsgCommentContract.CommentPresenter {

    /**
     * Created in onViewReady, so every request method depends on onViewReady having run first.
     */
    private MsgCommentModel model;
    /**
     * Holds the last first-page replies list given to the view, or an empty list if the payload
     * was null.
     */
    private List<NewsComment> replyList;
    private List<NewsComment> commentList;

    /**
     * One-based page numbers, sent as strings; since load-more increments before fetching, the
     * first load-more after a reset asks for page 2.
     */
    int replyPage = 1;
    int commentPage = 1;

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The model must exist before loadReplies runs, and onViewCreated wires the view's
        // listeners before any result can arrive.
        model = new MsgCommentModel();
        viewDelegate.onViewCreated();
        loadReplies();
    }

    @Override
    public void refreshComments() {
        // A refresh always restarts at page 1, so later load-more calls continue from 2.
        commentPage = 1;
        model.fetchComments(commentPage).subscribe(new BaseObserver(this) {
            @Override
            public void onData(Object o) {
                List<NewsComment> newsComments = (List<NewsComment>) o;
                handleComments(newsComments);
            }

            public void handleComments(List<NewsComment> data) {
                Log.e("MyComment", (data == null) + " ");
                // An empty list lets the view show its empty state through its size() check
                // instead of failing on null.
                if (data == null) data = new ArrayList<>();
                viewDelegate.showComments(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the view still gets a list, which stops its refresh spinner and shows
                // the empty layout.
                viewDelegate.showComments(new ArrayList<NewsComment>());
            }
        });
    }

    @Override
    public void loadMoreReplies() {
        // The counter is not decremented on failure; the view disables further load-more for this
        // list instead.
        replyPage++;
        model.fetchReplies(replyPage).subscribe(new BaseObserver(this) {
            @Override
            public void onData(Object o) {
                List<NewsComment> newsComments = (List<NewsComment>) o;
                handleMoreReplies(newsComments);
            }

            public void handleMoreReplies(List<NewsComment> comments) {
                viewDelegate.appendReplies(comments);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed page disables load-more on the replies adapter rather than retrying.
                viewDelegate.endReplyLoadMore();
            }
        });
    }

    @Override
    public void loadMoreComments() {
        commentPage++;
        model.fetchComments(commentPage).subscribe(new BaseObserver(this) {
            @Override
            public void onData(Object o) {
                List<NewsComment> newsComments = (List<NewsComment>) o;
                handleMoreComments(newsComments);
            }

            public void handleMoreComments(List<NewsComment> comments) {
                viewDelegate.appendComments(comments);
            }

            @Override
            public void onFailure(int code, String msg) {
                viewDelegate.endCommentLoadMore();
            }
        });
    }

    @Override
    public void loadReplies() {
        // Resetting here lets pull-to-refresh in the view restart paging from the first page.
        replyPage = 1;
        model.fetchReplies(replyPage).subscribe(new BaseObserver(this) {
            @Override
            public void onData(Object o) {
                List<NewsComment> newsComments = (List<NewsComment>) o;
                handleReplies(newsComments);
            }

            public void handleReplies(List<NewsComment> data) {
                Log.e("MyReply", (data == null) + " ");
                if (data == null) data = new ArrayList<>();
                replyList = data;
                viewDelegate.showReplies(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                viewDelegate.showReplies(new ArrayList<NewsComment>());
            }
        });
    }

    @Override
    public void postComment(NewsComment newsComment) {
        Gson gson = new Gson();
        // All NewsComment fields go to pushComment as one JSON string.
        String param = gson.toJson(newsComment);
        model.pushComment(param).subscribe(new BaseObserver(this) {
            @Override
            public void onData(Object data) {
                onPostSuccess((String) data);
            }

            public void onPostSuccess(String response){

            }

            @Override
            public void onSuccess(int type,String code, Object data) {
                handleCommentResult(type,code, (String) data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // One specific failure code shows the server's message as a toast; every other
                // code shows the generic CommentToast type 2, and the view is told in both cases.
                if (code == 4000904) {
                    ToastUtil.show(getApplicationContext(), msg);
                } else {
                    CommentToast.showType(2);
                }
                Log.e("ooo", msg);
                viewDelegate.onPostFailed();
            }

            public void handleCommentResult(int type,String code, String data) {
                // An "OK" code shows the success toast; any other code string is shown as toast
                // text. Result 1 is set and page 1 of the comments list is reloaded in both cases,
                // so the new comment can appear.
                if("OK".equals(code)) {
                    CommentToast.showType(1);
                } else {
                    ToastUtil.show(getApplicationContext(), code);
                }
                setResult(1);
                refreshComments();
            }
        });
    }
}
