/*
 * Declares the presenter and view interfaces of the letter screen. The presenter refreshes and
 * marks a notice or a letter read by id. The view receives full or prepended inbox, outbox and
 * notice lists, plus callbacks to stop refreshing and to show an error of any type.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.SendLetter;

import java.util.List;

public class LetterContract {
    interface MvpPresenter {
        void refresh();

        void markNoticeRead(int id);

        void markLetterRead(int id);
    }

    /**
     * The same three lists each have a show and a prepend variant.
     */
    interface MvpView {
        void stopRefresh();

        <T> void showError(T error);

        void showInbox(List<Letter> letters);

        void showOutbox(List<SendLetter> letters);

        void showNotices(List<MessageBean> letters);

        void prependInbox(List<Letter> letters);

        void prependOutbox(List<SendLetter> letters);

        void prependNotices(List<MessageBean> letters);
    }
}
