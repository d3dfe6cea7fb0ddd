/*
 * Provides the two comment network calls: fetching one page of comments for an article id, and
 * posting a comment with the global user agent. Each returns an observable with the app's
 * scheduler transformer applied, and each builds the same request as the matching CommentModel
 * method.
 */
package com.telbelio.app.ahuitu.ui.comment;

import io.reactivex.Observable;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.util.List;

public class CommentRepository extends ApiHelper {
    /**
     * The id and page strings are passed unchanged to the comment page request.
     */
    public Observable<BaseBean<List<NewsComment>>> fetchComments(String mId,String mPage) {
        return ApiRequests.getAppApiCustom().getCommentPage(mId,mPage).compose(RxTransformers.applySchedulers());

    }

    public Observable<BaseBean<String>> pushComment(String comment) {
        LogUtil.log("push",comment);
        return ApiRequests.getAppApiCustom().addComment(comment, GlobalParam.getUserAgent()).compose(RxTransformers.applySchedulers());
    }
}
