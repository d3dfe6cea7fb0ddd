/*
 * Fetches system messages newer than the newest one shown, reverses the batch to newest first and
 * passes it to presenter, or asks presenter to show a load error. markRead reports one message as
 * read.
 */
package com.telbelio.app.ahuitu.ui.msg.inform.sysmes;

import io.reactivex.disposables.Disposable;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.msg.MessageApi;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.util.Collections;
import java.util.List;

/**
 * 通知页的系统消息：取本地最新一条之后的消息，标记已读
 */
public class SysMessagePresenter extends MvpFragment<SysMessageView> {

    /**
     * Exposes the inherited addSubscription so callers can register their own Disposable.
     */
    public void addDisposable(Disposable d) {
        addSubscription(d);
    }

    /**
     * messages 为界面的列表（最新的在前）
     */
    public void loadMessages(List<MessageBean> messages) {
        // The cursor is the first entry's id because the list is newest first; with no messages it
        // is 0. For a list of [id 12, id 9] the request carries "12".
        int rid = messages.size() > 0 ? messages.get(0).getId() : 0;
        ApiRequests.getAppApiCustom().getMessageReminds(String.valueOf(UserSession.getInstance().getUserId()),
                String.valueOf(rid), GlobalParam.getUserAgent())
                .compose(RxTransformers.<com.telbelio.app.ahuitu.model.bean.BaseBean<List<MessageBean>>>applySchedulers())
                .subscribe(new BaseObserver<List<MessageBean>>(this) {
                    @Override
                    public void onData(List<MessageBean> data) {
                        // Results and failures are ignored while presenter is null.
                        // Collections.reverse changes the server's list itself, not a copy.
                        if (presenter != null) {
                            // the server's batch is oldest first; the view puts it above the list
                            Collections.reverse(data);
                            presenter.showMessages(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (presenter != null) {
                            // code and msg are not passed on, so the view only learns that loading
                            // failed.
                            presenter.showLoadError();
                        }
                    }
                });
    }

    public void markRead(int id) {
        MessageApi.markMessageRead(id).subscribe(new ApiCallback<String>(this) {
        });
    }
}
