/*
 * Lists private-letter conversations stored locally as PerLetterSet rows. onCreate wires the
 * title's back action, builds the adapter and the list, then fetches letters from the server and
 * writes a PerLetterSet for each one before showing the rows again. showSets runs after that sync
 * and in every onResume. The screen therefore first shows what is already stored, then updates
 * when the server answers. Tapping a row opens a chat with that row's counterpart.
 */
package com.telbelio.app.ahuitu.ui.pletter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseUIActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PerLetterSet;
import com.telbelio.app.ahuitu.model.bean.PerLetterSetDao;
import com.telbelio.app.ahuitu.model.bean.PersonalLetter;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.chat.ChatActivity;
import com.telbelio.app.ahuitu.ui.notice.NoticeApi;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 私信会话（ChatActivity 存下的 PerLetterSet，推送的私信通知也打开这里）：新的在前，对方与最后一封；点一行与对方聊天
 */
public class PerLetterSetActivity extends BaseUIActivity {

    /**
     * Built in onCreate. showSets replaces its whole data set each time.
     */
    private BaseQuickAdapter<PerLetterSet, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_letter_set);
        ((TitleView) findViewById(R.id.per_letter_title)).setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        adapter = new BaseQuickAdapter<PerLetterSet, BaseViewHolder>(R.layout.message_item, new ArrayList<PerLetterSet>()) {
            @Override
            protected void convert(BaseViewHolder helper, PerLetterSet item) {
                helper.setText(R.id.mess_sender, "" + item.getFromnickname());
                helper.setText(R.id.mess_title, "" + item.getContent());
                // A null createtime shows as blank, and the red point shows only when unreadnum is
                // above 0. The portrait is always the default image.
                helper.setText(R.id.mess_time, item.getCreatetime() == null ? "" : item.getCreatetime());
                helper.setVisible(R.id.mess_red_point, item.getUnreadnum() > 0);
                helper.setImageResource(R.id.mess_head_img, R.mipmap.pic_portrait);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                PerLetterSet set = adapter.getData().get(position);
                Intent intent = new Intent(PerLetterSetActivity.this, ChatActivity.class);
                // fromid must be a decimal integer string; otherwise Integer.parseInt throws
                // NumberFormatException and the tap fails.
                intent.putExtra("userid", Integer.parseInt(set.getFromid()));
                intent.putExtra("nickname", set.getFromnickname());
                startActivity(intent);
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.pl_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_per_letter_empty, (ViewGroup) list.getParent());
        // 服务器上最新的私信（推送来的也在其中）按对方存成会话，旧的先存，每位对方留下最新一封
        NoticeApi.getLetters(0, 0).subscribe(new ResponseObserver<List<PersonalLetter>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(List<PersonalLetter> letters) {
                for (int i = letters.size() - 1; i >= 0; i--) {
                    PersonalLetter l = letters.get(i);
                    // sent is true when the current user wrote the letter. The row then stores the
                    // recipient's id and nickname; otherwise it stores the sender's. Rows written
                    // here carry 0 unread. Example: for user 12, a letter from "12" to "40" is
                    // stored under 40 with the recipient's nickname.
                    boolean sent = String.valueOf(LoginManager.getInstance().getUserId()).equals(l.getFromid());
                    dao().insertOrReplace(new PerLetterSet(l.getLetterid(), sent ? l.getToid() : l.getFromid(),
                            sent ? l.getTonickname() : l.getFromnickname(), l.getContent(), l.getCreatetime(), 0));
                }
                showSets();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSets();
    }

    private void showSets() {
        // Ordered by letterid descending, so the highest letter id is listed first.
        adapter.setNewData(dao().queryBuilder().orderDesc(PerLetterSetDao.Properties.Letterid).list());
    }

    private static PerLetterSetDao dao() {
        // Fetches the DAO from the shared DaoManager session on every call instead of caching it.
        return DaoManager.getInstance().getDaoSession().getPerLetterSetDao();
    }
}
