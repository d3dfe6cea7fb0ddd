/*
 * Wraps the form service calls for graphic and article comments. Reads go through ApiClient.parsed
 * into CommentAloneItem lists, while each write posts a caller-built JSON string with the login
 * info and comes back as a ResponseResult. postReply is the same request as pushComment, so a
 * reply differs only by the fields inside its JSON.
 */
package com.telbelio.app.ahuitu.ui.comment;

import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.model.bean.CommentAloneItem;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 图文的评论：取一页，发评论或回复（回复是 parentid 不为 0 的评论）；文章的评论或回复由 postComment 发
 */
public class CommentPushApi {

    public static Observable<List<CommentAloneItem>> getComments(int page, int graphicId) {
        return ApiClient.parsed(ApiClient.getFormService().getGraphicComments(graphicId, page),
                new TypeToken<List<CommentAloneItem>>() {
                }.getType());
    }

    /**
     * json 为 {graphicid, parentid, replyuid, content, nickname, userid}
     */
    public static Observable<ResponseResult> pushComment(String json) {
        // Runs the request on the io scheduler and delivers the result on the Android main thread,
        // so subscribers may touch views directly.
        return ApiClient.getFormService().postGraphicComment(json, GlobalParam.getLoginInfo())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * json 为 {articleid, parentid, replyuid, content, nickname, userid}
     */
    public static Observable<ResponseResult> postComment(String json) {
        return ApiClient.getFormService().postArticleComment(json, GlobalParam.getLoginInfo())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ResponseResult> postReply(String json) {
        return pushComment(json);
    }
}
