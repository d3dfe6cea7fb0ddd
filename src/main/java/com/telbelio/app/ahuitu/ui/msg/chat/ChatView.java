/*
 * Builds and drives the chat screen's views for ChatActivity, its presenter: the message list, the
 * input box and the send button. The list uses a reversed LinearLayoutManager, so index 0, the
 * newest letter, sits at the bottom. The adapter's load-more callback asks the presenter for older
 * pages. The presenter sends results back through showLetters for the first page and updateLetters
 * afterwards, and each letter is tagged type 1 when sent by the current user and type 2 otherwise.
 * A scroll reported by MyFrameLayout hides the soft keyboard, and when the keyboard appears the
 * list scrolls to the newest letter.
 */
package com.telbelio.app.ahuitu.ui.msg.chat;

import io.reactivex.Observer;

import android.content.Context;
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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.ChatAdapter;
import com.telbelio.app.ahuitu.adapter.item.ChatMessageItem;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.PersonalLetter;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.AdapterAnimator;
import com.telbelio.app.ahuitu.widget.MyFrameLayout;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatView extends BaseFragment<ChatActivity> implements MyFrameLayout.OnScrollListener {
    @BindView(R.id.chat_title_view)
    TitleView chatTitleView;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;
    @BindView(R.id.chat_cl)
    ConstraintLayout chatCl;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.my_fml)
    MyFrameLayout myFml;
    @BindView(R.id.chat_send_tv)
    EditText chatSendTv;
    @BindView(R.id.send_btn)
    Button sendBtn;
    /**
     * Adapter whose data is replaced by showLetters and updateLetters.
     */
    private ChatAdapter chatAdapter;
    /**
     * Backing list for the first page; showLetters appends to it and hands it to the adapter.
     */
    private List<ChatMessageItem> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    // smallest gap seen between the decor view's bottom and the visible frame's bottom
    private int minSoftHeight = Integer.MAX_VALUE;

    // the visible frame ends above the decor view's bottom while the soft keyboard is shown
    private boolean isKeyboardShown() {
        int screenHeight = presenter.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        presenter.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Example: a decor height of 1920 and a visible bottom of 1100 give 820, so the keyboard
        // counts as shown. Only a difference above the smallest one seen counts, so a navigation
        // bar alone does not.
        int softHeight = screenHeight - rect.bottom;
        minSoftHeight = Math.min(minSoftHeight, softHeight);
        return softHeight > minSoftHeight;
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    /**
     * Closes the soft keyboard attached to the input box's window.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) presenter.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(chatSendTv.getWindowToken(), 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Lets MyFrameLayout call onScroll, which drops the input's focus and hides the keyboard.
        myFml.setScrollListener(this);
        chatSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the newest letter, drawn at the bottom by the reversed layout.
                chatRv.scrollToPosition(0);
            }
        });
        chatSendTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.log("onGlobalLayout", "onGlobalLayout");
                // Runs on each layout pass. canScrollVertically(1) is true while content remains
                // below the viewport, so the list jumps to the newest letter only when the
                // keyboard is up and the bottom is not already reached.
                if (isKeyboardShown() && chatRv.canScrollVertically(1)) {
                    chatRv.scrollToPosition(0);
                }
            }
        });
        chatTitleView.setTitle(presenter.nickName);
        chatTitleView.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                presenter.finish();
            }
        });
        // Reverse layout draws item 0 at the bottom, matching the presenter's newest-first order,
        // so older letters extend upward.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(false);
        chatRv.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatAdapter(items);
        chatAdapter.openLoadAnimation(new AdapterAnimator());
        // Requests older letters when the list reaches its last item, which under the reversed
        // layout is the top.
        chatAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreLetters();
            }
        }, chatRv);
        chatRv.setAdapter(chatAdapter);
        chatSendTv.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects the whole inserted chunk: returning an empty string drops it, while
                // returning source keeps the text unchanged.
                if (TextUtil.containsSpecialChars(source)) {
                    ToastUtil.show(presenter, "不允许输入特殊符号！");
                    return "";
                }
                return source;
            }
        }});
        // throttleFirst passes the first tap in each one-second window; taps at 0, 300 and 1200 ms
        // send at 0 and 1200 ms only, so a quick double tap sends once.
        RxView.clicks(sendBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                presenter.sendChatMessage();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Turns the first page into items, appending them to the items field, and gives that list to
     * the adapter; load-more is switched off when the items do not fill the list's visible area.
     */
    public void showLetters(List<PersonalLetter> letters) {
        for (PersonalLetter l : letters
                ) {
            // fromid must parse as an int, or Integer.parseInt throws NumberFormatException;
            // sendLetter stores the current user id there, so sent letters render as type 1.
            if (Integer.parseInt(l.getFromid()) == UserSession.getInstance().getUserId()) {
                items.add(new ChatMessageItem(1, l));
            } else {
                items.add(new ChatMessageItem(2, l));
            }
        }
        LogUtil.log("chatdata", items.toString());
        chatAdapter.setNewData(items);
        chatAdapter.disableLoadMoreIfNotFullPage(chatRv);
    }

    public void clearInput() {
        chatSendTv.setText("");
    }

    /**
     * For the last page this only ends load-more and leaves the shown items unchanged. Otherwise
     * every item is rebuilt from the presenter's full list, so the adapter shows all merged
     * letters, not just the new page.
     */
    public void updateLetters(List<PersonalLetter> letters, boolean isLastPage) {
        if (isLastPage) {
            chatAdapter.loadMoreEnd();
        } else {
            // A fresh list is built here, and the items field is left unchanged.
            List<ChatMessageItem> moreItems = new ArrayList<>();
            for (PersonalLetter l : letters
                    ) {
                if (Integer.parseInt(l.getFromid()) == UserSession.getInstance().getUserId()) {
                    moreItems.add(new ChatMessageItem(1, l));
                } else {
                    moreItems.add(new ChatMessageItem(2, l));
                }
            }
            chatAdapter.setNewData(moreItems);
            chatAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onScroll() {
        chatSendTv.clearFocus();
        hideKeyboard();
    }
}
