/*
 * Declares two package-private interfaces: what the letter presenter must do (refresh and mark
 * items read) and what its view must accept.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.SendLetter;

import java.util.List;

/**
 * Contract between the letter screen's view and its presenter, with the names this screen uses.
 */
public class LetterContract {
    interface LetterPresenter {
        void refresh();

        void markNoticeRead(int id);

        void markLetterRead(int id);
    }

    /**
     * The view has set and add methods for each of three item types (Letter, SendLetter and
     * MessageBean), plus stopRefreshing and a generic onResult.
     */
    interface View {
        void setLetters(List<Letter> list);

        void setSendLetters(List<SendLetter> list);

        void setMessages(List<MessageBean> list);

        void addLetters(List<Letter> list);

        void addSendLetters(List<SendLetter> list);

        void addMessages(List<MessageBean> list);

        void stopRefreshing();

        <T> void onResult(T result);
    }
}
