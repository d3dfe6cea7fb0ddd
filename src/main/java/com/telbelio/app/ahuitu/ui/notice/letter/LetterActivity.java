/*
 * Presents one of three lists chosen by the intent's type extra: 1 inbox letters, 2 sent letters,
 * 3 messages, each passed in as a Serializable extra and shown by LetterView. refresh sends the id
 * of the first shown entry, or -1, to LetterModel, saves any returned entries through the matching
 * DAO, reverses them, adds them to the view and sets a result code for that list. markNoticeRead
 * and markLetterRead send read marks to the model and ignore the reply.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import android.os.Bundle;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.LetterDao;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.MessageBeanDao;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.model.bean.SendLetterDao;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;

import java.util.Collections;
import java.util.List;

public class LetterActivity extends ActivityPresenter<LetterView> implements LetterContract.LetterPresenter {

    /**
     * Created in onCreate after view.initData, so refresh and the mark methods rely on onCreate
     * having run.
     */
    private LetterModel model;
    /**
     * Selects the list: 1 inbox, 2 outbox, 3 messages; it is -1 when the extra is missing, and
     * refresh then does nothing.
     */
    private int type;
    private List<Letter> inboxLetters;
    private List<SendLetter> outboxLetters;
    private List<MessageBean> messages;
    private LetterDao letterDao;
    private SendLetterDao sendLetterDao;
    private MessageBeanDao messageBeanDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is initialised before the intent is read, so setLetters and the other setters
        // work on a prepared view.
        view.initData();
        model = new LetterModel();
        Logger.debug("lettermodel",(model == null)+" ");
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            // Kept so loadInbox can read the id of its first entry.
            inboxLetters = (List<Letter>) getIntent().getSerializableExtra("inbox");
            view.setLetters(inboxLetters);
        } else if (type == 2) {
            // Kept so loadOutbox can read the id of its first entry.
            outboxLetters = (List<SendLetter>) getIntent().getSerializableExtra("outbox");
            view.setSendLetters(outboxLetters);
        } else if (type == 3) {
            messages = (List<MessageBean>) getIntent().getSerializableExtra("message");
            view.setMessages(messages);
        }
    }

    @Override
    public void refresh() {
        if (type == 1) {
            loadInbox();
        } else if (type == 2) {//已经发出的信件
            loadOutbox();
        } else if (type == 3) {
            loadMessages();
        }

    }


    @Override
    public void markNoticeRead(int id) {
        Logger.info("post_body", id + "");
        // onSuccess casts the reply to String; apart from that, both outcomes are ignored.
        model.markNoticeRead(id).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(Object data) {
                onSubmitted((String) data);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            public void onSubmitted(String data) {

            }

        });

    }

    @Override
    public void markLetterRead(int id) {
        // The id is sent as a string, and the reply is not used.
        model.markLetterRead(String.valueOf(id)).subscribe(new ResponseObserver() {

            @Override
            public void onSuccess(Object data) {
                onDeleted((String) data);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            public void onDeleted(String data) {


            }
        });


    }


    /**
     * Sends the id of the first message, or -1 when the list is empty; a list starting with id 42
     * sends 42.
     */
    private void loadMessages() {
        int lastId;
        if (messages.size() > 0) {
            lastId = messages.get(0).getId();
        } else {
            lastId = -1;
        }

        model.loadMessages(lastId).subscribe(new ResponseObserver<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> data) {
                onMessages(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.stopRefreshing();

            }


            public void onMessages(List<MessageBean> messageBeens) {
                view.stopRefreshing();
                if (messageBeens.size() > 0) {
                    // The DAO is fetched on the first non-empty result and reused after that.
                    if (messageBeanDao == null) {
                        messageBeanDao = DaoManager.getInstance().getDaoSession().getMessageBeanDao();
                    }

                    // Result code 97 tells the caller that messages changed; 98 and 99 mean the
                    // same for the inbox and outbox.
                    setResult(97);
                    messageBeanDao.insertOrReplaceInTx(messageBeens);
                    // Reversed after saving, so the stored rows are unaffected and only the order
                    // handed to addMessages changes.
                    Collections.reverse(messageBeens);

                    view.addMessages(messageBeens);
                } else {
                    ToastUtil.show(GlobalParam.getAppContext(), "暂时无新数据");
                }
            }
        });
    }

    /**
     * Same flow as loadMessages, applied to letters: first inbox id or -1, then save, reverse,
     * append and set result 98.
     */
    private void loadInbox() {
        int first;

        if (inboxLetters.size() > 0) {
            first = inboxLetters.get(0).getId();
        } else {
            first = -1;
        }
        Logger.debug("updateLetter", inboxLetters.size() + " " + first);
        model.loadInbox(first).subscribe(new ResponseObserver<List<Letter>>(this) {

            @Override
            public void onSuccess(List<Letter> data) {
                onInbox(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.stopRefreshing();
            }

            public void onInbox(List<Letter> letterBean) {
                // The spinner stops on every outcome, before the empty check.
                view.stopRefreshing();
                if (letterBean.size() > 0) {
                    if (letterDao == null) {
                        letterDao = DaoManager.getInstance().getDaoSession().getLetterDao();
                    }
                    setResult(98);
                    letterDao.insertOrReplaceInTx(letterBean);
                    Collections.reverse(letterBean);
                    view.addLetters(letterBean);
                } else {
                    ToastUtil.show(GlobalParam.getAppContext(), "暂时无新数据");
                }
            }
        });
    }


    /**
     * Unlike the other two loaders, this one fetches its DAO even when the result is empty.
     */
    private void loadOutbox() {
        int firstId;
        if (outboxLetters.size() > 0) {
            firstId = outboxLetters.get(0).getId();
        } else {
            firstId = -1;
        }
        Logger.debug("updataSender", outboxLetters.size() + " " + firstId);
        Logger.debug("updataSender", outboxLetters.toString());
        model.loadOutbox(firstId).subscribe(new ResponseObserver<List<SendLetter>>(this) {
            @Override
            public void onSuccess(List<SendLetter> data) {
                onOutbox(data);
            }

            @Override
            public void onFailure(int code, String msg) {

                view.stopRefreshing();

            }

            public void onOutbox(List<SendLetter> sendLetters) {
                view.stopRefreshing();
                if (sendLetterDao == null) {
                    sendLetterDao = DaoManager.getInstance().getDaoSession().getSendLetterDao();
                }

                if (sendLetters.size() > 0) {
                    setResult(99);
                    sendLetterDao.insertOrReplaceInTx(sendLetters);
                    Collections.reverse(sendLetters);
                    view.addSendLetters(sendLetters);
                } else {
                    ToastUtil.show(GlobalParam.getAppContext(), "暂时无新数据");
                }
            }
        });
    }
}
