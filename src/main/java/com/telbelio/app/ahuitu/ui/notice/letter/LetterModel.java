package com.telbelio.app.ahuitu.ui.notice.letter;

import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.SendLetter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The letter screen's calls over the same requests as ui.msg.letter.LetterModel. Each gives the
 * data of the answer; an answer whose code is not 0 ends in an error with its message.
 */
public class LetterModel extends com.telbelio.app.ahuitu.ui.msg.letter.LetterModel {

    public Observable<List<Letter>> loadInbox(int first) {
        return data(getInbox(first));
    }

    public Observable<List<SendLetter>> loadOutbox(int first) {
        return data(getOutbox(first));
    }

    public Observable<List<MessageBean>> loadMessages(int first) {
        return data(getNotices(first));
    }

    /** Marks a notice read, with the request the letter screen of ui.msg.letter uses for it. */
    public Observable<String> markNoticeRead(int id) {
        return data(postNoticeRead(id));
    }

    /** Marks a received letter read, with the request the letter screen of ui.msg.letter uses for it. */
    public Observable<String> markLetterRead(String id) {
        return data(postLetterRead(id));
    }

    private static <T> Observable<T> data(Observable<BaseBean<T>> answer) {
        return answer.map(new Function<BaseBean<T>, T>() {
            @Override
            public T apply(BaseBean<T> bean) throws Exception {
                if (bean.getCode() != 0) {
                    throw new Exception(bean.getMsg());
                }
                return bean.getData();
            }
        });
    }
}
