/*
 * Presents one of three message lists, chosen by the intent's "type" extra: 1 is the inbox, 2 the
 * outbox, 3 notices. onCreate shows the list passed in the intent. refresh() asks the model for
 * items newer than the list's first id. New items are saved with insertOrReplaceInTx, reversed and
 * prepended in the view, and a result code (98, 99 or 97) is set so the caller can tell that new
 * data arrived. markNoticeRead and markLetterRead post read status and ignore the server's answer.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import android.os.Bundle;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.LetterDao;
import com.telbelio.app.ahuitu.model.bean.MessageBeanDao;
import com.telbelio.app.ahuitu.model.bean.SendLetterDao;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * 私信列表
 */
public class LetterActivity extends ActivityPresenter<LetterView> implements LetterContract.MvpPresenter {
    private LetterModel letterModel;
    /**
     * Only the list matching messageType is filled from the intent; the other two stay null.
     */
    private List<Letter> letterList;
    private List<SendLetter> sendLetterList;
    private List<MessageBean> messageList;
    /**
     * Each DAO is fetched lazily from DaoManager's session the first time its list has something
     * to store.
     */
    private LetterDao letterDao;
    private SendLetterDao sendLetterDao;
    private MessageBeanDao messageBeanDao;
    /**
     * Defaults to -1 when the extra is absent; then nothing is shown and refresh does nothing.
     */
    private int messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDelegate.onViewCreated();
        letterModel = new LetterModel();
        LogUtil.print("lettermodel",(letterModel==null)+" ");
        messageType = getIntent().getIntExtra("type", -1);
        if (messageType == 1) {
            // The unchecked cast trusts the caller to pass a Letter list; refresh later calls
            // size() on it, so the extra must be present.
            letterList = (List<Letter>) getIntent().getSerializableExtra("inbox");
            viewDelegate.showInbox(letterList);
        } else if (messageType == 2) {
            sendLetterList = (List<SendLetter>) getIntent().getSerializableExtra("outbox");
            viewDelegate.showOutbox(sendLetterList);
        } else if (messageType == 3) {
            messageList = (List<MessageBean>) getIntent().getSerializableExtra("message");
            viewDelegate.showNotices(messageList);
        }
    }


    /**
     * Dispatches on the type fixed in onCreate; only one branch can run for a given screen.
     */
    @Override
    public void refresh() {
        if (messageType == 1) {
//                收件箱
            updateLetters();
        } else if (messageType == 2) {
//                发件箱
            updateSendLetters();
        } else if (messageType == 3) {
//                通知
            loadMessages();
        }
    }

    @Override
    public void markNoticeRead(int id) {
        LogUtil.d("post_body", id + "");
        // The observer casts the payload to String and then discards it; failures are dropped too.
        letterModel.postNoticeRead(id).subscribe(new BaseObserver() {

            @Override
            public void onData(Object data) {
                onStringResult((String) data);
            }

            public void onStringResult(String result) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }

        });

    }

    @Override
    public void markLetterRead(int id) {

        // The letter id travels as a string, unlike the notice call, which takes an int.
        letterModel.postLetterRead(String.valueOf(id)).subscribe(new BaseObserver() {
            @Override
            public void onData(Object data) {
                onStringResult((String) data);
            }

            public void onStringResult(String result) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void loadMessages() {
        // The first element is treated as the newest, because new items are added at the head;
        // with [50, 49, …] the request is getNotices(50), and an empty list sends -1.
        int newestId = -1;
        if (messageList.size() > 0) {
            newestId = messageList.get(0).getId();
        }

        letterModel.getNotices(newestId).subscribe(new BaseObserver() {
            @Override
            public void onData(Object data) {
                handleMessages((List<MessageBean>) data);
            }

            public void handleMessages(List<MessageBean> messages) {

                // The spinner stops before branching, so it ends both when items arrive and when
                // none do.
                viewDelegate.stopRefresh();
                if (messages.size() > 0) {
                    if (messageBeanDao == null)
                        messageBeanDao = DaoManager.getInstance().getDaoSession().getMessageBeanDao();
                    // Result 97 marks new notices for the caller and is set only when rows
                    // arrived.
                    setResult(97);
                    // Rows are saved in server order before the in-place reverse, so the DAO and
                    // the view get opposite orders.
                    messageBeanDao.insertOrReplaceInTx(messages);
                    Collections.reverse(messages);
                    // 设置值
                    viewDelegate.prependNotices(messages);
                } else {
                    // An empty response only shows a toast saying there is no new data.
                    ToastUtil.show(GlobalParam.getAppContext(), "暂时无新数据");
                }
            }


            @Override
            public void onFailure(int code, String msg) {
                // A failure only stops the spinner; the user sees no message.
                viewDelegate.stopRefresh();
            }
        });
    }

    private void updateLetters() {
        int newestId = -1;
        if (letterList.size() > 0) {
            newestId = letterList.get(0).getId();
        }
        LogUtil.print("updateLetter", letterList.size() + " " + newestId);
        letterModel.getInbox(newestId).subscribe(new BaseObserver(this) {

            @Override
            public void onData(Object data) {
                handleLetters((List<Letter>) data);
            }

            public void handleLetters(List<Letter> letters) {
                viewDelegate.stopRefresh();
                if (letters.size() > 0) {
                    if (letterDao == null)
                        letterDao = DaoManager.getInstance().getDaoSession().getLetterDao();
                    // Result 98 marks new inbox letters.
                    setResult(98);
                    letterDao.insertOrReplaceInTx(letters);
                    Collections.reverse(letters);
                    viewDelegate.prependInbox(letters);
                } else {
                    ToastUtil.show(GlobalParam.getAppContext(), "暂时无新数据");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                viewDelegate.stopRefresh();
            }
        });
    }

    private void updateSendLetters() {
        int newestId = -1;
        if (sendLetterList.size() > 0) {
            newestId = sendLetterList.get(0).getId();
        }
        LogUtil.print("updataSender", sendLetterList.size() + " " + newestId);
        LogUtil.print("updataSender", sendLetterList.toString());
        letterModel.getOutbox(newestId).subscribe(new BaseObserver(this) {

            @Override
            public void onData(Object data) {
                handleSendLetters((List<SendLetter>) data);
            }

            public void handleSendLetters(List<SendLetter> letters) {
                viewDelegate.stopRefresh();
                // Unlike the other two handlers, this fetches the DAO before checking whether the
                // list is empty.
                if (sendLetterDao == null)
                    sendLetterDao = DaoManager.getInstance().getDaoSession().getSendLetterDao();
                if (letters.size() > 0) {
                    // Result 99 marks new outbox letters.
                    setResult(99);
                    sendLetterDao.insertOrReplaceInTx(letters);
                    Collections.reverse(letters);
                    viewDelegate.prependOutbox(letters);
                } else {
                    ToastUtil.show(GlobalParam.getAppContext(), "暂时无新数据");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                viewDelegate.stopRefresh();
            }
        });
    }


}
