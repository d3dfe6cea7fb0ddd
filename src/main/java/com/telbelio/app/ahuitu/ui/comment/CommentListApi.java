/*
 * Passes ApiClient.userId(), the page number and the login info to getMyComments, and
 * ApiClient.parsed reads the reply through a TypeToken so Gson keeps the CommentSetItem element
 * type of the list.
 */
package com.telbelio.app.ahuitu.ui.comment;

import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.model.bean.CommentSetItem;
import com.telbelio.app.ahuitu.net.expand.ApiClient;

import java.util.List;

import io.reactivex.Observable;

/**
 * 全部评论（我收到的评论与回复），按页
 */
public class CommentListApi {

    public static Observable<List<CommentSetItem>> getCommentList(int page) {
        return ApiClient.parsed(ApiClient.getFormService().getMyComments(ApiClient.userId(), page,
                GlobalParam.getLoginInfo()), new TypeToken<List<CommentSetItem>>() {
        }.getType());
    }
}
