/*
 * Builds the letter screen's network calls on ApiRequests.getAppApiCustom(). Every call adds the
 * current user id from UserSession as a string and GlobalParam's user agent, and is composed with
 * applySchedulers() from ApiHelper. Three fetches return inbox letters, sent letters and notices
 * after a given message id. Two posts mark letters or a notice as read.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import io.reactivex.Observable;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

public class LetterModel extends ApiHelper {
    /**
     * The caller builds the JSON body. It is sent before the user id, the reverse of
     * postNoticeRead's order.
     */
    public Observable<BaseBean<String>> postLetterRead(String json) {
        // The full request body is written to the log under the tag "post_body" before the call is
        // made.
        LogUtil.d("post_body", json);
        return ApiRequests.getAppApiCustom()
                .postLetterReminds(json, String.valueOf(UserSession.getInstance().getUserId()), GlobalParam.getUserAgent())
                .compose(applySchedulers());
    }

    /**
     * msgId is the id of the newest item already held; it is sent as a string.
     */
    public Observable<BaseBean<List<SendLetter>>> getOutbox(int msgId) {
        // Arguments go as user id, then msgId, then user agent, all converted to strings.
        return ApiRequests.getAppApiCustom()
                .getSentLetterReminds(String.valueOf(UserSession.getInstance().getUserId()), String.valueOf(msgId), GlobalParam.getUserAgent())
                .compose(applySchedulers());
    }

    /**
     * Same argument order as getOutbox, but it fetches received letters as Letter items.
     */
    public Observable<BaseBean<List<Letter>>> getInbox(int msgId) {
        return ApiRequests.getAppApiCustom()
                .getLetterReminds(String.valueOf(UserSession.getInstance().getUserId()), String.valueOf(msgId), GlobalParam.getUserAgent())
                .compose(applySchedulers());
    }

    /**
     * Same argument order again, returning MessageBean notices.
     */
    public Observable<BaseBean<List<MessageBean>>> getNotices(int msgId) {
        return ApiRequests.getAppApiCustom()
                .getMessageReminds(String.valueOf(UserSession.getInstance().getUserId()), String.valueOf(msgId), GlobalParam.getUserAgent())
                .compose(applySchedulers());
    }

    /**
     * The notice id is sent first, then the user id.
     */
    public Observable<BaseBean<String>> postNoticeRead(int id){
        return ApiRequests.getAppApiCustom()
                .postMessageReminds(String.valueOf(id),String.valueOf(UserSession.getInstance().getUserId()), GlobalParam.getUserAgent())
                .compose(applySchedulers());
    }
}
