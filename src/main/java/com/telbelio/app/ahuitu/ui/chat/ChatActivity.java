/*
 * Presenter for a one-to-one letter conversation with the user named by the userid and nickname
 * intent extras. onCreate reads those extras, starts loadHistory and sets up the view. loadHistory
 * and refreshLetters page through letters with lastLetterId as the cursor; refreshLetters appends
 * each page to the kept list and re-sorts it by descending letterid. sendLetter posts a new letter
 * and puts it at the front of the list. After a load or a send, saveLetterSet stores a
 * conversation summary row built from one letter through the DAO.
 */
package com.telbelio.app.ahuitu.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.item.ChatMessageItem;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.PerLetterSet;
import com.telbelio.app.ahuitu.model.bean.PersonalLetter;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.notice.NoticeApi;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatActivity extends ActivityPresenter<ChatView> implements View.OnClickListener,BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Id of the other participant; -1 when the intent has no userid extra.
     */
    public int userId;
    public String nickname;
    private int pageIndex;
    private PersonalLetter pendingLetter;
    private PerLetterSet letterSet;
    /**
     * Paging cursor: the letterid of the last letter in the latest non-empty page, 0 for the first
     * request.
     */
    private int lastLetterId = 0;
    /**
     * Letters kept for display; index 0 is the entry the reversed list in ChatView draws at the
     * bottom.
     */
    private List<PersonalLetter> letters = new ArrayList<>();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getIntExtra("userid", -1);
        nickname = getIntent().getStringExtra("nickname");
        loadHistory();
        this.view.initView();
    }

    private void loadHistory() {
        NoticeApi.getLetters(lastLetterId, userId)
                .subscribe(new ResponseObserver<List<PersonalLetter>>(this) {
                    @Override
                    public void onSuccess(List<PersonalLetter> letters) {
                        if (letters.size() > 0) {
                            lastLetterId = letters.get(letters.size() - 1).getLetterid();
                        }
                        // The view receives the page before the field is updated.
                        view.showHistory(letters);
                        // Sorts the list held before this page; the new page is then stored in its
                        // received order.
                        sortLetters(ChatActivity.this.letters);
                        ChatActivity.this.letters = letters;
                        if (ChatActivity.this.letters != null && ChatActivity.this.letters.size() > 0) {
                            PersonalLetter personalLetter = ChatActivity.this.letters.get(0);
                            // The summary is keyed by the other participant. If the first letter
                            // was sent by the logged-in user, its recipient id and nickname are
                            // used; otherwise its sender's are used. Integer.parseInt throws on a
                            // non-numeric fromid.
                            if (Integer.parseInt(personalLetter.getFromid()) == LoginManager.getInstance().getUserId()) {
                                saveLetterSet(personalLetter, personalLetter.getToid(), personalLetter.getTonickname());
                            } else {
                                saveLetterSet(personalLetter, personalLetter.getFromid(), personalLetter.getFromnickname());
                            }

                        }
                    }

                    @Override
                    public void onFailure(int code, String msc) {
                        ToastUtil.show(ChatActivity.this.activity, "加载失败");
                    }
                });
    }

    public void sendLetter(final PersonalLetter personalLetter) {
        String url = NoticeApi.buildLetterParams(personalLetter);
        // An empty result from buildLetterParams stops the send without any message.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger.log("sendP2P", "" + url);
        NoticeApi.sendLetter(url).subscribe(new ResponseObserver<PersonalLetter>(this) {
            @Override
            public void onSuccess(PersonalLetter letter) {
                view.clearInput();
                // The server reply supplies createtime and letterid. fromid is set to the
                // logged-in user, so the view renders the letter as an own message.
                personalLetter.setCreatetime(letter.getCreatetime());
                personalLetter.setLetterid(letter.getLetterid());
                personalLetter.setFromid(LoginManager.getInstance().getUserId() + "");
                // Inserted at index 0, the bottom of the reversed list, and shown with load-more
                // left active.
                letters.add(0, personalLetter);
                view.showLetters(letters, false);
                // For a sent letter the other participant is always the recipient.
                saveLetterSet(personalLetter, personalLetter.getToid(), personalLetter.getTonickname());
            }


            @Override
            public void onFailure(int code, String msc) {
                ToastUtil.show(ChatActivity.this.activity, "发送失败");
            }
        });

    }

    private void saveLetterSet(PersonalLetter personalLetter, String toid, String tonickname) {
        // The unread count is reset to 0, and insertOrReplaceInTx overwrites any existing row with
        // the same key.
        letterSet = new PerLetterSet();
        letterSet.setUnreadnum(0);
        letterSet.setContent(personalLetter.getContent());
        letterSet.setFromid(toid);
        letterSet.setCreatetime(personalLetter.getCreatetime());
        letterSet.setFromnickname(tonickname);
        letterSet.setLetterid(personalLetter.getLetterid());
        DaoManager.getInstance().getDaoSession().getPerLetterSetDao().insertOrReplaceInTx(letterSet);
    }

    public void refreshLetters() {
        NoticeApi.getLetters(lastLetterId, userId).subscribe(new ResponseObserver<List<PersonalLetter>>(this) {
            @Override
            public void onSuccess(List<PersonalLetter> letters) {

                // New letters are appended without duplicates, and the whole list is re-sorted
                // before the cursor moves.
                appendLetters(letters);
                sortLetters(ChatActivity.this.letters);
                if (letters.size() > 0) {
                    lastLetterId = letters.get(letters.size() - 1).getLetterid();
                }
                // An empty page tells the view to end load-more.
                view.showLetters(ChatActivity.this.letters, letters.size() == 0);
            }

            @Override
            public void onFailure(int code, String msc) {
                // On failure the view gets loadNoMore true, so it only ends load-more and keeps
                // its current rows.
                view.showLetters(new ArrayList<PersonalLetter>(), true);
            }
        });
    }

    public void sendInputText() {
        String inputContent = view.chatSendTv.getText().toString();
        // Empty input shows a toast. Otherwise a letter addressed to userId is built and sent.
        if (!TextUtils.isEmpty(inputContent)) {
            pendingLetter = new PersonalLetter();
            pendingLetter.setToid(userId + "");
            pendingLetter.setTonickname(nickname);
            pendingLetter.setFromnickname(LoginManager.getInstance().getNickname());
            pendingLetter.setContent(inputContent);
            sendLetter(pendingLetter);
        } else {
            ToastUtil.show(this, "请输入内容！");
        }
    }

    private void sortLetters(List<PersonalLetter> letters) {
        Collections.sort(letters, new Comparator<PersonalLetter>() {
            @Override
            public int compare(PersonalLetter o1, PersonalLetter o2) {
                // Sorts by descending letterid; ids 3, 9, 5 become 9, 5, 3.
                return o1.getLetterid() > o2.getLetterid() ? -1 : (o1.getLetterid() < o2.getLetterid() ? 1 : 0);
            }
        });
    }

    private void appendLetters(List<PersonalLetter> letterList) {
        for (PersonalLetter personalLetter : letterList) {
            // contains relies on PersonalLetter.equals to recognise duplicates.
            if (!letters.contains(personalLetter)) {
                letters.add(personalLetter);
            }
        }
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Returns result code 1 with an empty intent, as the title's back button in ChatView also
        // does.
        setResult(1, new Intent());
        finish();
        super.onBackPressed();
    }

    @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapter items are ChatMessageItem wrappers. Only taps on either avatar open a user page,
        // and that page is always the one for the letter's sender.
        PersonalLetter letter = ((ChatMessageItem)adapter.getData().get(position)).getData();
        int id = view.getId();
        if (id == R.id.chat_other_head_iv || id == R.id.chat_self_head_iv) {
            UserNavigator.startUserPage(this,1,letter.getFromid()+"",letter.getFromnickname());
        }
    }
}
