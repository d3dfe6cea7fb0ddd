/*
 * Lists system messages from the local database, newest id first, and keeps them in step with the
 * server. initView loads the cached messages, counts those with isread 0 and wires the list. It
 * asks host to fetch messages at start and on each pull-to-refresh. showMessages prepends each
 * fetched batch, saves it and updates unreadCount. That count drives RedPoint events of type 1,
 * and an AllRead event of type 1 marks every shown message read.
 */
package com.telbelio.app.ahuitu.ui.msg.inform.sysmes;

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
import com.telbelio.app.ahuitu.model.bean.MessageBeanDao;
import com.telbelio.app.ahuitu.model.bean.AllRead;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.RedPoint;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.ui.msg.MessageAdapter;
import com.telbelio.app.ahuitu.ui.msg.MessageApi;
import com.telbelio.app.ahuitu.ui.msg.letter.LetterDetailActivity;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.AdapterAnimator;

import java.util.List;

public class SysMessageView extends BaseFragment<SysMessagePresenter> {

    @BindView(R.id.comment_none_ll)
    LinearLayout commentNoneLl;
    @BindView(R.id.sysmess_rv)
    RecyclerView sysmessRv;
    @BindView(R.id.sysmess_sr)
    SwipeRefreshLayout sysmessSr;

    /**
     * Cached messages in descending id order; showMessages prepends new batches here, and
     * host.loadMessages receives this list.
     */
    private List<MessageBean> messages;
    private MessageAdapter adapter;
    private MessageBeanDao messageDao;
    private int page;
    /**
     * Number of messages with isread 0. It goes down on each click of an unread message and up in
     * showMessages.
     */
    private int unreadCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sysmess;
    }

    @Override
    public void initView() {
        super.initView();
        messageDao = DaoManager.getInstance().getDaoSession().getMessageBeanDao();
        // An empty table gives an empty list, so the empty-state layout stays visible.
        messages = messageDao.queryBuilder().orderDesc(MessageBeanDao.Properties.Id).list();
        if (messages.size() > 0) {
            commentNoneLl.setVisibility(View.GONE);

        }
        unreadCount = messageDao.queryBuilder().where(MessageBeanDao.Properties.Isread.eq(0)).list().size();
        Log.e("letters dao", messages.toString());
        //消息的点击事件和标记已读
        adapter = new MessageAdapter(messages);
        adapter.openLoadAnimation(new AdapterAnimator());
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                MessageBean message = SysMessageView.this.adapter.getData().get(position);
                // Only an unread message is marked on the server, flagged locally and saved. For
                // example, with unreadCount at 1, clicking it drops the count to 0 and posts
                // RedPoint(1, false).
                if (message.getIsread() == 0) {
                    host.markRead(message.getId());
                    message.setIsread(1);
                    SysMessageView.this.adapter.setData(position, message);//刷新适配器
                    messageDao.insertOrReplaceInTx(message);    //修改已读状态
                    unreadCount--;
                    if (unreadCount == 0) {
                        EventBus.getInstance().post(new RedPoint(1, false));
                    }
                }
                Log.e("sysnoread", "系统消息未读 " + unreadCount + "条");

                Intent intent = new Intent(context, LetterDetailActivity.class);
                // The message is read again at the same position so the detail screen gets the
                // updated isread value.
                intent.putExtra("item", SysMessageView.this.adapter.getData().get(position));
                context.startActivity(intent);
            }
        });

        sysmessSr.setColorSchemeResources(R.color.colorpicselect);

        // A pull-to-refresh passes the current list back to host for another fetch.
        sysmessSr.setOnRefreshListener(() -> {
            host.loadMessages(messages);
        });

        sysmessRv.setAdapter(adapter);
        // Vertical scrolling is blocked while the refresh spinner is showing.
        sysmessRv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return !sysmessSr.isRefreshing();
            }
        });
        // This runs only after the adapter and refresh listener are set up, so the first result
        // can be shown.
        host.loadMessages(messages);
        registerAllReadListener();
    }


    /**
     * 订阅全部已读的通知事件
     */
    private void registerAllReadListener() {
        // InnerMessView listens for the same AllRead type, so one event clears both lists. host
        // keeps the Disposable.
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
        // Each unread message gets its own server call, and the results are ignored. The local
        // flag is set whatever the server returns, then all rows are saved in one transaction.
        List<MessageBean> messages = adapter.getData();
        for (int i = 0; i < messages.size(); i++) {
            MessageBean message = messages.get(i);
            if (message.getIsread() == 0) {
                //未读则标记为已读
                MessageApi.markMessageRead(message.getId()).subscribe(new ApiCallback<String>(host) {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
                message.setIsread(1);
            }
        }
        messageDao.insertOrReplaceInTx(messages);
        adapter.notifyDataSetChanged();
    }


    public void showMessages(List<MessageBean> list) {
        // An empty batch shows a "no more data" toast only during a pull-to-refresh. It shows the
        // empty-state layout only if the list is empty.
        if (list.size() == 0) {
            //请求下面的数据则提示没有更多数据
            if (sysmessSr.isRefreshing()) {
                sysmessSr.setRefreshing(false);
                ToastUtil.show(context, "没有更多数据");
            }
            if (adapter.getData().size() == 0) {
                commentNoneLl.setVisibility(View.VISIBLE);
            }
        } else {
            commentNoneLl.setVisibility(View.GONE);
            // The batch is counted only when no unread messages are known. For example, with flags
            // [0, 1, 0] the first message posts RedPoint(1, true), and unreadCount ends at 2.
            if (unreadCount == 0) {
                for (MessageBean message : list) {
                    if (message.getIsread() == 0) {
                        if (unreadCount == 0) {
                            EventBus.getInstance().post(new RedPoint(1, true));
                        }
                        unreadCount++;
                    }
                }
            }

            sysmessSr.setRefreshing(false);

            // Prepending keeps the newest messages first. insertOrReplace overwrites rows whose
            // ids already exist.
            messages.addAll(0, list);
            //最新的messageList 添加到Adapter
            adapter.notifyDataSetChanged();
            //保存到数据库
            messageDao.insertOrReplaceInTx(list);
        }

    }

    /**
     * Stops the spinner if a refresh is running, and shows the failure toast every time.
     */
    public void showLoadError() {
        if (sysmessSr.isRefreshing()) {
            sysmessSr.setRefreshing(false);
        }
        ToastUtil.show(context, "加载数据失败");
    }

}
