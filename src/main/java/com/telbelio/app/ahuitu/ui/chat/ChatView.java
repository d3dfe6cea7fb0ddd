/*
 * View half of the chat screen. initView wires the scroll container, keyboard-aware scrolling and
 * the title. It also sets up a reversed RecyclerView whose load-more calls
 * presenter.refreshLetters, an input filter, and a throttled send button that calls
 * presenter.sendInputText. showHistory and showLetters turn letters into ChatMessageItem rows:
 * type 1 when the sender id equals the logged-in user's id, 2 otherwise. Because the layout is
 * reversed, position 0 sits at the bottom, so scrolling to 0 shows the entry at index 0.
 */
package com.telbelio.app.ahuitu.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.reactivex.Observer;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.ChatAdapter;
import com.telbelio.app.ahuitu.adapter.item.ChatMessageItem;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.PersonalLetter;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.MyFrameLayout;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatView extends BaseView<ChatActivity> implements MyFrameLayout.OnScrollListener {


    @BindView(R.id.chat_title_view)
    TitleView chatTitleView;
    @BindView(R.id.chat_send_tv)
    EditText chatSendTv;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;
    @BindView(R.id.chat_cl)
    ConstraintLayout chatCl;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.my_fml)
    MyFrameLayout myFml;
    @BindView(R.id.send_btn)
    Button sendBtn;
    /**
     * Rows built by showHistory, which appends to this list on each call; showLetters instead
     * replaces the adapter data with a fresh list.
     */
    private List<ChatMessageItem> messages = new ArrayList<>();
    private ChatAdapter chatAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * A gap of more than a quarter of the decor view height below the visible frame bottom counts
     * as the keyboard. Example: 1920 − 1100 = 820 means visible.
     */
    private boolean isKeyboardVisible() {
        int diffHeight = 0;
        int screenHeight = presenter.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        presenter.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Only the bottom of the visible frame is used, so the gap is everything below it. With a
        // 1920 px decor view and a bottom of 1800, the gap of 120 is under 480 and counts as
        // hidden.
        int visiableHeight = rect.bottom;
        diffHeight = screenHeight - visiableHeight;
        return diffHeight > screenHeight / 4;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void hideKeyboard() {
        // Hides the soft keyboard attached to the input field's window.
        InputMethodManager imm = (InputMethodManager) presenter.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软件盘
        imm.hideSoftInputFromWindow(this.chatSendTv.getWindowToken(), 0);
    }


    @Override
    public void initView() {
        super.initView();
        // Scroll events from the custom frame layout come back to onScroll, which drops focus and
        // hides the keyboard.
        myFml.setScrollListener(this);
        chatSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input jumps to position 0, the bottom of the reversed list.
                chatRv.scrollToPosition(0);
            }
        });
        chatSendTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logger.log("onGlobalLayout", "onGlobalLayout");
                // Runs on every layout pass. It jumps to position 0 only when the keyboard is
                // judged open and the list can still scroll down.
                if (isKeyboardVisible() && chatRv.canScrollVertically(1)) {
                    chatRv.scrollToPosition(0);
                }
            }
        });
        chatTitleView.setTitle(presenter.nickname);
        chatTitleView.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                hideKeyboard();
                // Same result as ChatActivity.onBackPressed: code 1 with an empty intent.
                presenter.setResult(1, new Intent());
                presenter.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // reverseLayout true puts adapter position 0 at the bottom edge, so later positions stack
        // upward.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(false);
        chatRv.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatAdapter(messages);
        chatAdapter.setLoadMoreView(new LoadingFooter(0));
        chatAdapter.setOnItemChildClickListener(presenter);
        // Load-more requests reach the presenter's refreshLetters, which fetches the page after
        // lastLetterId.
        chatAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.refreshLetters();
            }
        }, chatRv);
        chatRv.setAdapter(chatAdapter);
        chatSendTv.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Inserted text that TextUtil.containsSpecialChars flags is rejected whole: a
                // toast is shown and the empty result drops the insertion. Other text passes
                // unchanged.
                if (TextUtil.containsSpecialChars(source)) {
                    ToastUtil.show(presenter, "不允许输入特殊符号！");
                    return "";
                } else {
                    return source;
                }
            }

        }});

        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap sends one letter.
        RxView.clicks(sendBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override public void onNext(Object o) {
                        presenter.sendInputText();
                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onComplete() {

                    }
                });
    }

    public void showHistory(List<PersonalLetter> letters) {
        for (PersonalLetter personalLetter : letters) {
            // Integer.parseInt throws NumberFormatException when fromid is not numeric.
            if (Integer.parseInt(personalLetter.getFromid()) == LoginManager.getInstance().getUserId()) {
                messages.add(new ChatMessageItem(1, personalLetter));
            } else {
                messages.add(new ChatMessageItem(2, personalLetter));
            }

        }

        Logger.log("chatdata", messages.toString());
        chatAdapter.setNewData(messages);
        // disableLoadMoreIfNotFullPage is checked against the list after the new data is set.
        chatAdapter.disableLoadMoreIfNotFullPage(chatRv);
    }

    public void clearInput() {
        chatSendTv.setText("");
    }

    public void showLetters(List<PersonalLetter> letters, boolean loadNoMore) {
        // With loadNoMore true, only the load-more end state is set and the shown rows stay.
        // Otherwise every row is rebuilt from letters and replaces the adapter data.
        if (loadNoMore) {
            chatAdapter.loadMoreEnd();
        } else {
            List<ChatMessageItem> items = new ArrayList<>();
            for (PersonalLetter personalLetter : letters) {
                if (Integer.parseInt(personalLetter.getFromid()) == LoginManager.getInstance().getUserId()) {
                    items.add(new ChatMessageItem(1, personalLetter));
                } else {
                    items.add(new ChatMessageItem(2, personalLetter));
                }

            }
            chatAdapter.setNewData(items);
            chatAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onScroll() {
        chatSendTv.clearFocus();
        hideKeyboard();
    }

}
