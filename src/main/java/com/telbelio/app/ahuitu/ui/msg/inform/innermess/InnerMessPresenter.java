/*
 * Requests the letters newer than the newest one on screen, flips the batch to newest first and
 * hands it on through presenter, or reports a load error. It also sends read marks for single
 * letters.
 */
package com.telbelio.app.ahuitu.ui.msg.inform.innermess;

import io.reactivex.disposables.Disposable;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.msg.MessageApi;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.util.Collections;
import java.util.List;

/**
 * 通知页的站内信：取本地最新一封之后的站内信，标记已读
 */
public class InnerMessPresenter extends MvpFragment<InnerMessView> {

    /**
     * Passes d to the inherited addSubscription, for subscriptions made outside this class.
     */
    public void addDisposable(Disposable d) {
        addSubscription(d);
    }

    /**
     * letters 为界面的列表（最新的在前）
     */
    public void loadLetters(List<Letter> letters) {
        // letters is newest first, so index 0 holds the newest id, which becomes the cursor; an
        // empty list sends 0. For example, a list headed by id 57 asks for letters after 57.
        int msgid = letters.size() > 0 ? letters.get(0).getId() : 0;
        ApiRequests.getAppApiCustom().getLetterReminds(String.valueOf(UserSession.getInstance().getUserId()),
                String.valueOf(msgid), GlobalParam.getUserAgent())
                .compose(RxTransformers.<com.telbelio.app.ahuitu.model.bean.BaseBean<List<Letter>>>applySchedulers())
                .subscribe(new BaseObserver<List<Letter>>(this) {
                    @Override
                    public void onData(List<Letter> data) {
                        // When presenter is null the batch is dropped. Collections.reverse works
                        // in place on data.
                        if (presenter != null) {
                            // the server's batch is oldest first; the view puts it above the list
                            Collections.reverse(data);
                            presenter.showLetters(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (presenter != null) {
                            presenter.showLoadError();
                        }
                    }
                });
    }

    public void markRead(int id) {
        // The empty ApiCallback overrides nothing, so the reply is left to its default handling.
        MessageApi.markLetterRead(id).subscribe(new ApiCallback<String>(this) {
        });
    }
}
