/*
 * Static access point for the message screens. Five calls pass straight through to NoticeApi, and
 * two build their own requests through ApiClient with the current user id and login info.
 * getGraphicCount returns a parsed Count. markAllRead is the only instance method; it is reached
 * through the shared singleton and subscribes the caller's observer itself.
 */
package com.telbelio.app.ahuitu.ui.msg;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.model.bean.Count;
import com.telbelio.app.ahuitu.model.bean.PersonalLetter;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.ui.notice.NoticeApi;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 第二代消息页的请求；与第三代 NoticeApi 相同的请求转给它
 */
public class MessageApi {

    /**
     * Created eagerly; markAllRead is the only member that needs it.
     */
    private static final MessageApi INSTANCE = new MessageApi();

    public static MessageApi getInstance() {
        return INSTANCE;
    }

    public static Observable<String> markMessageRead(int id) {
        return NoticeApi.setMessageRead(id);
    }

    public static Observable<String> markLetterRead(int id) {
        return NoticeApi.markRead(id);
    }

    public static Observable<List<PersonalLetter>> getLetters(int lastLetterId, int userId) {
        return NoticeApi.getLetters(lastLetterId, userId);
    }

    public static String encodeLetter(PersonalLetter letter) {
        return NoticeApi.buildLetterParams(letter);
    }

    public static Observable<PersonalLetter> sendLetterContent(String letterJson) {
        return NoticeApi.sendLetter(letterJson);
    }

    /**
     * 新的图文评论数
     */
    public static Observable<Count> getGraphicCount() {
        // The user id and login info are read when this method is called, not when the result is
        // subscribed to.
        return ApiClient.parsed(ApiClient.getFormService().getGraphicCommentCount(ApiClient.userId(),
                GlobalParam.getLoginInfo()), Count.class);
    }

    /**
     * 全部私信标为已读
     */
    public void markAllRead(Observer<String> observer) {
        // Subscribes at once; the caller gets the result only through the observer and has no
        // Observable to compose further.
        ApiClient.data(ApiClient.getFormService().markChatRead(ApiClient.userId(), GlobalParam.getLoginInfo()))
                .subscribe(observer);
    }
}
