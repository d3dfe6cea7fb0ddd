package com.telbelio.app.ahuitu.ui.notice.sysmes;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observer;
import io.reactivex.functions.Predicate;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.MessageAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.AllRead;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.MessageBeanDao;
import com.telbelio.app.ahuitu.model.bean.RedPoint;
import com.telbelio.app.ahuitu.ui.notice.letter.LetterDetailActivity;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

/**
 * Owns the system-message list, its local database rows and the unread count that drives the red
 * dot.
 */
public class SysMessageView extends BaseView<SysMessageActivity> {
    @BindView(R.id.sysmess_rv) RecyclerView sysmessRv;
    @BindView(R.id.sysmess_sr) SwipeRefreshLayout sysmessSr;
    @BindView(R.id.sys_msg_title) TitleView mSysMsgTitle;

    /**
     * This is the same list instance given to the adapter. appendMessages mutates it in place and
     * then notifies.
     */
    private List<MessageBean> messages;
    /**
     * A rise from 0 posts RedPoint(1, true), and a fall to 0 posts RedPoint(1, false).
     */
    private int unreadCount,pageCount;

    private MessageAdapter adapter;
    private MyDialog dialog;
    private MessageBeanDao messageDao;

    @Override
    public void setupViews() {
        super.setupViews();

        messageDao = DaoManager.getInstance().getDaoSession().getMessageBeanDao();
        // Read from the local database so the list appears before any network call.
        messages = messageDao.queryBuilder().orderDesc(MessageBeanDao.Properties.Id).list();
        unreadCount = messageDao.queryBuilder()
                .where(MessageBeanDao.Properties.Isread.eq(0))
                .list().size();
        Log.e("letters dao",messages.toString());
        adapter = new MessageAdapter(messages);
        adapter.setLoadMoreView(new LoadingFooter());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean message = SysMessageView.this.adapter.getData().get(position);
                // Only the first open of an unread message changes state: the server is notified,
                // the row is rewritten and the count drops. Later opens go straight to the detail
                // screen.
                if (message.getIsread() == 0) {
                    presenter.markAsRead(message.getId());
                    message.setIsread(1);
                    SysMessageView.this.adapter.setData(position, message);
                    messageDao.insertOrReplaceInTx(message);
                    unreadCount--;
                    if (unreadCount == 0) {
                        EventBus.getInstance().post(new RedPoint(1, false));//移除系统消息红点
                    }
                }
                Log.e("sysnoread", "系统消息未读 " + unreadCount + "条");
                Intent intent = new Intent(context, LetterDetailActivity.class);
                // The bean travels as Serializable, so MessageBean must stay Serializable.
                intent.putExtra("item", SysMessageView.this.adapter.getData().get(position));
                context.startActivity(intent);
            }
        });
        sysmessSr.setColorSchemeResources(R.color.colorpicselect);
        adapter.setEmptyView(R.layout.layout_per_letter_empty,(ViewGroup) sysmessRv.getParent());
        sysmessSr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sends the whole current list, and results come back through
                // appendMessages.
                presenter.saveMessages(messages);
            }
        });
        sysmessRv.setAdapter(adapter);
        // Blocks scrolling while refreshing, since new messages are inserted at position 0 during
        // a refresh.
        sysmessRv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return !sysmessSr.isRefreshing();
            }
        });
        // The subscription is handed to the presenter through addDisposable, so presenter must
        // already be set here.
        subscribeAllRead();
    }

    public void showMarkAllReadDialog(){
        dialog = new MyDialog.DialogBuilder(presenter)
                .setMessage("要全部设为已读吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks nothing directly. It posts AllRead(1), which subscribeAllRead
                        // handles the same way as a post from anywhere else.
                        EventBus.getInstance().post(new AllRead(1));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    private void subscribeAllRead(){
        EventBus.getInstance().toObservable(AllRead.class)
                .filter(new Predicate<AllRead>() {
                    @Override
                    public boolean test(AllRead allRead) throws Exception {
                        // Only type 1 events mark system messages; other AllRead types are
                        // ignored.
                        return allRead.getType() == 1;
                    }
                })
                .subscribe(new Observer<AllRead>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        presenter.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(AllRead allRead) {
                        markLocalMessagesRead();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void markLocalMessagesRead() {
        // The bus event can arrive after the presenter is cleared.
        if (presenter == null) return;
        List<MessageBean> messages = adapter.getData();
        for (MessageBean message : messages) {
            if (message.getIsread() == 0) {
                presenter.markAsRead(message.getId());
                message.setIsread(1);
            }
        }
        // Writes the whole list back, including rows that were already read.
        messageDao.insertOrReplaceInTx(messages);
        adapter.notifyDataSetChanged();
    }

    public void appendMessages(List<MessageBean> messages) {
        // An empty batch stores nothing. A toast appears only if a refresh was in progress.
        if (messages.size()==0){
            if (sysmessSr.isRefreshing()){
                sysmessSr.setRefreshing(false);
                ToastUtil.show(context,"没有更多数据");
            }
            return;
        }
        // Counting happens only when nothing was unread. RedPoint(1, true) is posted once, for the
        // first unread message, and each unread one is then counted.
        if (unreadCount == 0) {
            for (MessageBean message :messages
                 ) {
                if (message.getIsread() == 0){
                    if (unreadCount == 0) {
                        EventBus.getInstance().post(new RedPoint(1, true));
                    }
                    unreadCount++;
                }

            }
        }
        sysmessSr.setRefreshing(false);
        // Inserted at index 0 so the batch, sorted newest first, sits above the older messages.
        this.messages.addAll(0,messages);
        adapter.notifyDataSetChanged();

        // insertOrReplace lets re-fetched ids overwrite their existing rows instead of duplicating
        // them.
        messageDao.insertOrReplaceInTx(messages);
    }

    public void showLoadError() {
        if (sysmessSr.isRefreshing()) sysmessSr.setRefreshing(false);
        ToastUtil.show(context, "加载数据失败");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sysmess;
    }
}
