package com.telbelio.app.ahuitu.ui.msg.pletter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.PersonalLetterAdapter;
import com.telbelio.app.ahuitu.base.BaseFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.AllRead;
import com.telbelio.app.ahuitu.model.bean.PersonalLetter;
import com.telbelio.app.ahuitu.model.bean.RedPoint;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.ui.msg.MessageApi;
import com.telbelio.app.ahuitu.ui.msg.chat.ChatActivity;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信页
 */

public class PersonalLetterView extends BaseFragment<PersonalLetterPresenter> {

    @BindView(R.id.pl_sr)
    SwipeRefreshLayout plSr;

    @BindView(R.id.pl_rv)
    RecyclerView plRv;

    private PersonalLetterAdapter adapter;

    private List<PersonalLetter> letters = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personalletter;
    }

    public void initList() {
        plSr.setColorSchemeResources(R.color.colorpicselect);
        plSr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                activity.loadLetters(true);
            }
        });
        adapter = new PersonalLetterAdapter(letters);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                activity.loadMoreLetters();
            }
        }, plRv);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalLetter letter = PersonalLetterView.this.adapter.getData().get(position);
                Intent intent = new Intent(context, ChatActivity.class);

                if (letter.getToid().equals(String.valueOf(UserSession.getInstance().getUserId()))) {   //  此单元格要显示的消息由他人发给自己
                    if (Integer.parseInt(letter.getIsread()) == 0) {   //  是未读消息
                        letter.setIsread("1");
                        --unreadCount;    // 未读消息数
                        if (unreadCount == 0) {
                            // 消息栏上不显示红点
                            EventBus.getInstance().post(new RedPoint(4, false));
                            redPointShown = false;
                        }
                    }
                    PersonalLetterView.this.adapter.setData(position, letter);
                    intent.putExtra("userid", Integer.parseInt(letter.getFromid()));
                    intent.putExtra("nickname", letter.getFromnickname());
                } else {   //  是自己发给他人
                    intent.putExtra("userid", Integer.parseInt(letter.getToid()));
                    intent.putExtra("nickname", letter.getTonickname());
                }

                context.startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return !plSr.isRefreshing();// 返回true表示可以滚动，返回false表示不能滚动
            }
        };
        plRv.setLayoutManager(layoutManager);
        plRv.setAdapter(adapter);
        subscribeAllRead();
    }

    private void subscribeAllRead() {
        EventBus.getInstance().toObservable(AllRead.class)
                .filter(new Predicate<AllRead>() {
                    @Override
                    public boolean test(AllRead allRead) throws Exception {
                        return allRead.getType() == 2;
                    }
                }).subscribe(new Observer<AllRead>() {
            @Override
            public void onSubscribe(final Disposable d) {
                activity.addDisposable(d);
            }

            @Override
            public void onNext(AllRead allRead) {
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

    private int unreadCount;

    private boolean redPointShown;

    private void markAllRead() {
        // 设本页所有的消息为已读
        for (PersonalLetter letter : adapter.getData()) {
            if (letter.getIsread().equals("0"))
                letter.setIsread("1");
        }
        adapter.notifyDataSetChanged();

        MessageApi.getInstance().markAllRead(new ApiCallback<String>(activity) {   //  网络请求
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    public void showLetters(List<PersonalLetter> newData) {
        LogUtil.log("pll", newData.toString());
        if (plSr.isRefreshing())
            plSr.setRefreshing(false);
        for (PersonalLetter letter : newData) {
            // isread 未读
            if (Integer.parseInt(letter.getIsread()) == 0) {
                if (!letter.getFromid().equals("" + UserSession.getInstance().getUserId())) {
                    // 发件人不是自己
                    if (!redPointShown) {
                        redPointShown = true;
                        EventBus.getInstance().post(new RedPoint(4, true));
                    }
                    ++unreadCount;
                }
            }
        }
        adapter.setNewData(newData);
        adapter.disableLoadMoreIfNotFullPage(plRv);
    }

    public void appendLetters(List<PersonalLetter> newData) {
        if (newData.size() == 0)
            adapter.loadMoreEnd();
        else {
            adapter.addData(newData);
            adapter.loadMoreComplete();
        }
    }
}
