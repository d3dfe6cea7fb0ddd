/*
 * Runs a one-to-one chat screen. It reads the partner's id and nickname from the launching intent,
 * fetches letters through MessageApi and hands them to the ChatView delegate for display. The
 * letters list is kept newest first. It is the one list that paging merges into and that sent
 * letters are prepended to. lastLetterId is the cursor passed back to MessageApi for each further
 * page, and an empty page tells the view that paging has ended.
 */
package com.telbelio.app.ahuitu.ui.msg.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.PersonalLetter;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.msg.MessageApi;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatActivity extends ActivityPresenter<ChatView> implements View.OnClickListener {
    /**
     * Paging cursor sent with every getLetters request: 0 for the first request, afterwards the id
     * of the last element of the most recent non-empty page.
     */
    private int lastLetterId = 0;
    public int userId;
    public String nickName;
    /**
     * Every letter currently shown, newest (highest id) first; replaced by the first page, then
     * grown by paging and by sent letters.
     */
    private List<PersonalLetter> letters = new ArrayList<>();
    private int pendingCount;
    /**
     * Letter most recently built from the input box; reassigned on each send.
     */
    private PersonalLetter draftLetter;

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays -1 when the intent carries no "userid" extra.
        userId = getIntent().getIntExtra("userid", -1);
        nickName = getIntent().getStringExtra("nickname");
        loadLetters();
        viewDelegate.initView();
    }

    private void loadLetters() {
        MessageApi.getLetters(lastLetterId, userId).subscribe(new ApiCallback<List<PersonalLetter>>() {
            @Override
            public void onNext(List<PersonalLetter> personalLetters) {
                // Keeps the page list itself, so the in-place sort below also reorders
                // personalLetters; ids [3, 7, 5] become [7, 5, 3] and lastLetterId becomes 3, the
                // oldest.
                letters = personalLetters;
                sortLetters(letters);
                if (personalLetters.size() > 0) {
                    lastLetterId = personalLetters.get(personalLetters.size() - 1).getLetterid();
                }
                viewDelegate.showLetters(personalLetters);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(ChatActivity.this, "加载失败");
            }
        });
    }

    /**
     * Posts an encoded letter. On success it stamps the letter with the server's time and id and
     * the current user as sender, then inserts it at index 0 so it is the newest entry. When
     * encoding yields an empty string nothing is sent and nothing is shown.
     */
    public void sendLetter(PersonalLetter letter) {
        String content = MessageApi.encodeLetter(letter);
        if (!TextUtils.isEmpty(content)) {
            LogUtil.log("sendP2P", content + "");
            final PersonalLetter outgoing = letter;
            MessageApi.sendLetterContent(content).subscribe(new ApiCallback<PersonalLetter>() {
                @Override
                public void onNext(PersonalLetter personalLetter) {
                    viewDelegate.clearInput();
                    outgoing.setCreatetime(personalLetter.getCreatetime());
                    outgoing.setLetterid(personalLetter.getLetterid());
                    outgoing.setFromid("" + UserSession.getInstance().getUserId());
                    letters.add(0, outgoing);
                    viewDelegate.updateLetters(letters, false);
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtil.show(ChatActivity.this, "发送失败");
                }
            });
        }
    }

    /**
     * Fetches the page after lastLetterId, merges it into letters, skipping entries already
     * present, then re-sorts the whole merged list.
     */
    public void loadMoreLetters() {
        MessageApi.getLetters(lastLetterId, userId).subscribe(new ApiCallback<List<PersonalLetter>>() {
            @Override
            public void onNext(List<PersonalLetter> personalLetters) {
                addLetters(personalLetters);
                sortLetters(letters);
                if (personalLetters.size() > 0) {
                    lastLetterId = personalLetters.get(personalLetters.size() - 1).getLetterid();
                }
                // An empty page counts as the last page, so the view stops asking for more;
                // otherwise the view redraws from the full merged list.
                viewDelegate.updateLetters(letters, personalLetters.size() == 0);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the view is told this is the last page, which ends load-more in the
                // adapter.
                viewDelegate.updateLetters(new ArrayList<PersonalLetter>(), true);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Builds a letter to the chat partner from the input box text and passes it to sendLetter;
     * empty text only shows a prompt toast.
     */
    public void sendChatMessage() {
        String content = viewDelegate.chatSendTv.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            draftLetter = new PersonalLetter();
            draftLetter.setToid("" + userId);
            draftLetter.setTonickname(nickName);
            draftLetter.setFromnickname(UserSession.getInstance().getNickname());
            draftLetter.setContent(content);
            sendLetter(draftLetter);
        } else {
            ToastUtil.show(ChatActivity.this, "请输入内容！");
        }
    }

    // newest letter (highest id) first
    private void sortLetters(List<PersonalLetter> list) {
        Collections.sort(list, new Comparator<PersonalLetter>() {
            @Override
            public int compare(PersonalLetter o1, PersonalLetter o2) {
                // Descending by id: for ids 5 and 9, compare(5, 9) returns 1, so 9 sorts ahead of
                // 5.
                return o1.getLetterid() > o2.getLetterid() ? -1
                        : (o1.getLetterid() < o2.getLetterid() ? 1 : 0);
            }
        });
    }

    private void addLetters(List<PersonalLetter> letters) {
        for (PersonalLetter l : letters
                ) {
            // Duplicates are found with PersonalLetter's equals, so a letter already present from
            // an earlier page or a send is skipped.
            if (!this.letters.contains(l)) {
                this.letters.add(l);
            }
        }
    }
}
