package com.telbelio.app.ahuitu.ui.msg.letter;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.RedPoint;
import com.telbelio.app.ahuitu.model.bean.RedType;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.msg.MessageAdapter;
import com.telbelio.app.ahuitu.util.rxbus.SimpleBus;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

/**
 * View for the letter screen. One RecyclerView shows the inbox, outbox or notices, depending on
 * which show method ran last, and item taps are handled in onItemClick.
 */
public class LetterView extends BaseViewDelegate<LetterActivity> implements LetterContract.MvpView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.letter_titleview)
    TitleView letterTitleview;
    @BindView(R.id.letter_rv)
    RecyclerView letterRv;
    @BindView(R.id.letter_sr)
    SwipeRefreshLayout letterSr;
    @BindView(R.id.ll_letter_nomess)
    LinearLayout llLetterNomess;

    private LetterAdapter inboxAdapter;
    private SendLetterAdapter outboxAdapter;
    private MessageAdapter noticeAdapter;
    /**
     * While false, the layout manager refuses vertical scrolling. onRefresh clears it and only
     * stopRefresh sets it back, so the list stays frozen until the presenter ends the refresh.
     */
    private boolean scrollable = true;
    private static final String IMAGE_TYPE = "image";

    @Override
    public int getLayoutId() {
        return R.layout.activity_letter;
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // The flag is read on every scroll check, so changing scrollable takes effect without
        // replacing the layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return scrollable;
            }
        };
        letterRv.setLayoutManager(layoutManager);
        letterSr.setColorSchemeResources(R.color.colorpicselect);
        letterSr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.log("onRefresh", "11 ");
                presenter.refresh();
                scrollable = false;
            }
        });

        // Pull-to-refresh is only enabled while the list is at the top
        letterRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is false only when the list cannot move further up.
                if (!letterRv.canScrollVertically(-1)) {
                    letterSr.setEnabled(true);
                } else if (letterSr.isRefreshing()) {
                    letterSr.setRefreshing(false);
                } else {
                    letterSr.setEnabled(false);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        letterTitleview.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                presenter.finish();
            }
        });

    }

    @Override
    public void showInbox(List<Letter> letters) {
        // An empty list shows the placeholder. The show methods never hide it; only the prepend
        // methods do, once items arrive.
        if (letters.size() == 0) {
            llLetterNomess.setVisibility(View.VISIBLE);
        }
        letterTitleview.setTitle("收件箱");
        // A new adapter replaces the old one, so earlier items are dropped. The prepend methods
        // use this field, so a show call must run before them.
        inboxAdapter = new LetterAdapter(letters);
        inboxAdapter.setOnItemClickListener(this);
        letterRv.setAdapter(inboxAdapter);
    }

    @Override
    public void showOutbox(List<SendLetter> letters) {
        if (letters.size() == 0) {
            llLetterNomess.setVisibility(View.VISIBLE);
        }
        letterTitleview.setTitle("发件箱");
        outboxAdapter = new SendLetterAdapter(letters);
        outboxAdapter.setOnItemClickListener(this);
        letterRv.setAdapter(outboxAdapter);
    }

    @Override
    public void showNotices(List<MessageBean> letters) {
        if (letters.size() == 0) {
            llLetterNomess.setVisibility(View.VISIBLE);
        }
        letterTitleview.setTitle("通知");
        noticeAdapter = new MessageAdapter(letters);
        noticeAdapter.setOnItemClickListener(this);
        letterRv.setAdapter(noticeAdapter);
    }

    @Override
    public void prependInbox(List<Letter> letters) {
        // The placeholder is hidden only when the batch has at least one item; an empty batch
        // leaves it visible.
        if (llLetterNomess.getVisibility() == View.VISIBLE && letters.size() > 0) {
            llLetterNomess.setVisibility(View.GONE);
        }
        inboxAdapter.addData(0, letters);
        // New items go in at the top, so the list jumps there to bring them into view.
        letterRv.scrollToPosition(0);
    }

    @Override
    public void prependOutbox(List<SendLetter> letters) {
        if (llLetterNomess.getVisibility() == View.VISIBLE && letters.size() > 0) {
            llLetterNomess.setVisibility(View.GONE);
        }
        outboxAdapter.addData(0, letters);
        letterRv.scrollToPosition(0);
    }

    @Override
    public void prependNotices(List<MessageBean> letters) {
        if (llLetterNomess.getVisibility() == View.VISIBLE && letters.size() > 0) {
            llLetterNomess.setVisibility(View.GONE);
        }
        noticeAdapter.addData(0, letters);
        letterRv.scrollToPosition(0);
    }

    @Override
    public <T> void showError(T error) {

    }

    @Override
    public void stopRefresh() {
        letterSr.setRefreshing(false);
        // Re-enables the scrolling that onRefresh switched off.
        scrollable = true;
    }

    /**
     * The adapter's type tells which list was tapped, and the item is read from the matching
     * field. Those fields must match the adapter currently set.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, LetterDetailActivity.class);
        if (adapter instanceof LetterAdapter) {
            Letter letter = inboxAdapter.getData().get(position);
            // Only an unread item triggers this: the global counters drop, the badge count is
            // posted, the server is told, and the local copy is marked read. This keeps each item
            // from being counted twice.
            if (letter.getIsRead() == 0) {
                MainActivity.unreadCount--;
                MainActivity.unreadLetterCount--;
                SimpleBus.getInstance().post(new RedPoint(MainActivity.unreadCount));
                presenter.markLetterRead(letter.getId());
                // RedType gets 2 for a letter and 1 for a notice, plus the item id and row
                // position.
                SimpleBus.getInstance().post(new RedType(2, letter.getId(), position));
                letter.setIsRead(1);
                adapter.setData(position, letter);
            }
            intent.putExtra("item", letter);
            LogUtil.log("onitem", "收件");
        } else if (adapter instanceof SendLetterAdapter) {
            // Outbox items have no read state, so they open directly.
            intent.putExtra("item", outboxAdapter.getData().get(position));
            LogUtil.log("onitem", "发件");
        } else if (adapter instanceof MessageAdapter) {
            MessageBean bean = noticeAdapter.getData().get(position);
            if (bean.getIsread() == 0) {
                MainActivity.unreadCount--;
                MainActivity.unreadMessageCount--;
                SimpleBus.getInstance().post(new RedPoint(MainActivity.unreadCount));
                presenter.markNoticeRead(bean.getId());
                bean.setIsread(1);
                adapter.setData(position, bean);
                SimpleBus.getInstance().post(new RedType(1, bean.getId(), position));
            }
            intent.putExtra("item", bean);
            LogUtil.log("onitem", "通知");
        }
        // Every tap opens LetterDetailActivity with the tapped item stored under "item".
        context.startActivity(intent);
    }
}
