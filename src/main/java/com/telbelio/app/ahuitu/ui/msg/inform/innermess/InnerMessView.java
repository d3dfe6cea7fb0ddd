/*
 * Lists inner letters from the local database, newest id first, and keeps them in step with the
 * server. initView loads the cached letters, counts the unread ones and wires the list. It asks
 * host to fetch letters at start and on every pull-to-refresh. showLetters prepends each fetched
 * batch, saves it and updates unreadCount. That count drives RedPoint events of type 2, and an
 * AllRead event of type 1 marks every shown letter read.
 */
package com.telbelio.app.ahuitu.ui.msg.inform.innermess;

import io.reactivex.Observer;
import io.reactivex.functions.Predicate;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.LetterDao;
import com.telbelio.app.ahuitu.model.bean.AllRead;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.RedPoint;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.ui.msg.MessageApi;
import com.telbelio.app.ahuitu.ui.msg.letter.LetterAdapter;
import com.telbelio.app.ahuitu.ui.msg.letter.LetterDetailActivity;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.AdapterAnimator;

import java.util.List;

public class InnerMessView extends BaseFragment<InnerMessPresenter> {

    @BindView(R.id.comment_none_ll)
    LinearLayout commentNoneLl;
    @BindView(R.id.inner_rv)
    RecyclerView innerRv;
    @BindView(R.id.inner_sr)
    SwipeRefreshLayout innerSr;

    /**
     * Cached letters in descending id order; showLetters prepends new batches here, and
     * host.loadLetters receives this list.
     */
    private List<Letter> messages;
    private LetterAdapter adapter;
    private LetterDao letterDao;
    private int page;
    /**
     * Number of letters with isRead 0. It goes down on each click of an unread letter and up in
     * showLetters.
     */
    private int unreadCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inner;
    }

    @Override
    public void initView() {
        super.initView();
        letterDao = DaoManager.getInstance().getDaoSession().getLetterDao();
        // An empty table gives an empty list, so the empty-state layout stays visible.
        messages = letterDao.queryBuilder().orderDesc(LetterDao.Properties.Id).list();
        Log.e("letterSize", messages.size() + " ");
        if (messages.size() > 0) {
            commentNoneLl.setVisibility(View.GONE);

        }
        unreadCount = letterDao.queryBuilder().where(LetterDao.Properties.IsRead.eq(0)).list().size();
        Log.e("letters dao", messages.toString());

        adapter = new LetterAdapter(messages);
        adapter.openLoadAnimation(new AdapterAnimator());
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Log.e("innernoread", "站内信 " + unreadCount + "条");
                Letter letter = InnerMessView.this.adapter.getData().get(position);
                // Only an unread letter is marked on the server, flagged locally and saved. For
                // example, with unreadCount at 1, clicking that letter drops it to 0 and posts
                // RedPoint(2, false).
                if (letter.getIsRead() == 0) {
                    host.markRead(letter.getId());
                    letter.setIsRead(1);
                    InnerMessView.this.adapter.setData(position, letter);//刷新适配器
                    letterDao.insertOrReplaceInTx(letter);    //修改已读状态
                    unreadCount--;
                    if (unreadCount == 0) {
                        EventBus.getInstance().post(new RedPoint(2, false));
                    }
                }

                Intent intent = new Intent(context, LetterDetailActivity.class);
                // The letter is read again at the same position so the detail screen gets it with
                // isRead already set to 1.
                intent.putExtra("item", InnerMessView.this.adapter.getData().get(position));
                context.startActivity(intent);
            }
        });
        innerSr.setColorSchemeResources(R.color.colorpicselect);

        innerSr.setOnRefreshListener(() -> {
            host.loadLetters(messages);
        });
        innerRv.setAdapter(adapter);
        // Vertical scrolling is blocked while the refresh spinner is showing.
        innerRv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return !innerSr.isRefreshing();
            }
        });
        // This runs only after the adapter and refresh listener are set up, so the first result
        // can be shown.
        host.loadLetters(messages);
        registerAllReadListener();
    }

    /**
     * 订阅全部已读的通知事件
     */
    private void registerAllReadListener() {
        // SysMessageView uses the same type 1 filter, so one AllRead of type 1 clears both lists.
        // The subscription is handed to host through addDisposable.
        EventBus.getInstance().toObservable(AllRead.class)
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return ((AllRead) o).getType() == 1;
                    }
                })
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        host.addDisposable(d);
                    }

                    @Override
                    public void onNext(Object observable) {
                        markAllRead();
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
     * 全部已读
     */
    private void markAllRead() {
        // Each unread letter gets its own server call, and the results are ignored. The local flag
        // is set no matter what the server returns, then the whole list is saved in one
        // transaction.
        List<Letter> messages = adapter.getData();
        for (int i = 0; i < messages.size(); i++) {
            Letter message = messages.get(i);
            if (message.getIsRead() == 0) {
                //未读则标记为已读
                MessageApi.markLetterRead(message.getId()).subscribe(new ApiCallback<String>(host) {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
                message.setIsRead(1);
            }
        }
        letterDao.insertOrReplaceInTx(messages);
        adapter.notifyDataSetChanged();
    }

    public void showLetters(List<Letter> list) {
        // An empty batch shows a "no more data" toast only during a pull-to-refresh. It shows the
        // empty-state layout only if nothing is listed.
        if (list.size() == 0) {
            //请求下面的数据则提示没有更多数据
            if (innerSr.isRefreshing()) {
                innerSr.setRefreshing(false);
                ToastUtil.show(context, "没有更多数据");
            }
            if (adapter.getData().size() == 0) {
                commentNoneLl.setVisibility(View.VISIBLE);
            }
        } else {
            commentNoneLl.setVisibility(View.INVISIBLE);
            // The batch is counted only while no unread letters are known. For example, with flags
            // [1, 0, 0] the second letter posts RedPoint(2, true) once, and unreadCount ends at 2.
            if (unreadCount == 0) {
                for (Letter letter : list) {
                    if (letter.getIsRead() == 0 && unreadCount == 0) {
                        EventBus.getInstance().post(new RedPoint(2, true));
                    }
                    if (letter.getIsRead() == 0) {
                        unreadCount++;
                    }
                }
            }
            // Prepending keeps the newest letters on top. insertOrReplace lets a letter fetched
            // again overwrite its row with the same id.
            messages.addAll(0, list);
            adapter.notifyDataSetChanged();
            letterDao.insertOrReplaceInTx(list);
            innerSr.setRefreshing(false);
        }

    }

    /**
     * Stops the spinner if a refresh is running, and shows the failure toast every time.
     */
    public void showLoadError() {
        if (innerSr.isRefreshing()) {
            innerSr.setRefreshing(false);
        }
        ToastUtil.show(context, "加载数据失败");
    }


}
