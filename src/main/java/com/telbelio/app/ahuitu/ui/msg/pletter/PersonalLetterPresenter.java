/*
 * Loads private letters in pages. A first request from cursor 0 fills the list, and each later
 * request uses the last id of the previous non-empty batch to append more. Both paths update
 * lastLetterId before handing the batch to presenter. On error, both give the view an empty list
 * instead of an error.
 */
package com.telbelio.app.ahuitu.ui.msg.pletter;

import io.reactivex.disposables.Disposable;

import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.model.bean.PersonalLetter;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.ui.msg.MessageApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的私信页：与所有人的私信（对方 id 为 0），最新的在前；加载更多取 lastLetterId 之前的
 */
public class PersonalLetterPresenter extends MvpFragment<PersonalLetterView> {
    /**
     * Stays 0 until a non-empty batch arrives, and an empty batch leaves it unchanged. For a batch
     * with ids 90, 85, 80 it becomes 80.
     */
    private int lastLetterId;

    public void addDisposable(Disposable d) {
        addSubscription(d);
    }

    @Override
    protected void afterViewCreated() {
        presenter.initList();
    }

    @Override
    protected void loadData() {
        // loadData does a first-page load.
        loadLetters(false);
    }

    public void loadLetters(boolean refresh) {
        MessageApi.getLetters(0, 0).subscribe(new ApiCallback<List<PersonalLetter>>(this) {
            @Override
            public void onSuccess(List<PersonalLetter> letters) {
                if (letters.size() > 0) {
                    lastLetterId = letters.get(letters.size() - 1).getLetterid();
                }
                if (presenter != null) {
                    presenter.showLetters(letters);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.showLetters(new ArrayList<PersonalLetter>());
                }
            }
        });
    }

    public void loadMoreLetters() {
        MessageApi.getLetters(lastLetterId, 0).subscribe(new ApiCallback<List<PersonalLetter>>(this) {
            @Override
            public void onSuccess(List<PersonalLetter> letters) {
                if (letters.size() > 0) {
                    lastLetterId = letters.get(letters.size() - 1).getLetterid();
                }
                if (presenter != null) {
                    presenter.appendLetters(letters);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On error nothing is appended and lastLetterId stays the same, so the next
                // loadMoreLetters repeats the same cursor.
                if (presenter != null) {
                    presenter.appendLetters(new ArrayList<PersonalLetter>());
                }
            }
        });
    }
}
