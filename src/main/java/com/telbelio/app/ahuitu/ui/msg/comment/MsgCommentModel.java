/*
 * Wraps the three comment API calls, each of which sends the user agent and is composed with
 * ApiHelper's applySchedulers. fetchReplies and fetchComments send the page number and the
 * session's user id as strings.
 */
package com.telbelio.app.ahuitu.ui.msg.comment;

import io.reactivex.Observable;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

public class MsgCommentModel extends ApiHelper{
    public Observable<BaseBean<List<NewsComment>>> fetchReplies(int page){
        return ApiRequests.getAppApiCustom().getRepliesPaged(String.valueOf(page),
                String.valueOf(UserSession.getInstance().getUserId()), GlobalParam.getUserAgent())
                .compose(applySchedulers());
    }

    public Observable<BaseBean<List<NewsComment>>> fetchComments(int page){
        return ApiRequests.getAppApiCustom().getCommentsPaged(String.valueOf(page),
                String.valueOf(UserSession.getInstance().getUserId()), GlobalParam.getUserAgent())
                .compose(applySchedulers());
    }
    /**
     * data is the Gson JSON of a NewsComment as built in postComment; it is logged, then sent
     * unchanged.
     */
    public Observable<BaseBean<String>> pushComment(String data){
        LogUtil.log("push",data);
        return ApiRequests.getAppApiCustom().addComment(data, GlobalParam.getUserAgent())
                .compose(applySchedulers());
    }
}
