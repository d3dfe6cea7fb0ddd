/*
 * Shows one of three lists (received letters, sent letters or notices) in a RecyclerView with
 * pull-to-refresh, and opens a detail screen on tap. The owning activity installs a list with a
 * set method, then prepends newer items with the matching add method. A refresh calls
 * activity.refresh and locks list scrolling through refreshEnabled until stopRefreshing unlocks
 * it. Tapping an unread letter or notice marks it read through the activity, posts a RedType event
 * on the EventBus and updates the row, then starts LetterDetailActivity with the tapped item as
 * the "item" extra.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.MessageAdapter;
import com.telbelio.app.ahuitu.ui.msg.letter.SendLetterAdapter;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.RedType;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class LetterView extends BaseView<LetterActivity> implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener, LetterContract.View {

  private static final String IMAGE_KEY = "image";
  @BindView(R.id.letter_titleview)
  TitleView letterTitleview;
  @BindView(R.id.letter_rv)
  RecyclerView letterRv;
  @BindView(R.id.letter_sr)
  SwipeRefreshLayout letterSr;
  @BindView(R.id.ll_letter_nomess)
  LinearLayout llLetterNomess;
  private SendLetterAdapter sendLetterAdapter;
  private LetterAdapter letterAdapter;
  private MessageAdapter messageAdapter;
  /**
   * Shared between the layout manager and the refresh callbacks: onRefresh sets it to false and
   * stopRefreshing sets it back to true, so the list cannot scroll while a refresh is pending.
   */
  private boolean refreshEnabled = true;

  @Override
  public int getLayoutId() {
    return R.layout.activity_letter;
  }

  @Override
  public void initView() {
    super.initView();
    // Vertical scrolling is allowed only while refreshEnabled is true. For example, after a pull
    // the list stays frozen until stopRefreshing runs.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
      @Override
      public boolean canScrollVertically() {
        return refreshEnabled;
      }
    };
    letterRv.setLayoutManager(linearLayoutManager);
    letterSr.setColorSchemeResources(R.color.colorpicselect);
    // The activity does the reload; this view only blocks scrolling until the result comes back
    // through stopRefreshing.
    letterSr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        Logger.log("onRefresh", "11 ");
        activity.refresh();
        refreshEnabled = false;
      }
    });
    letterRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(-1) is false only at the very top, so the swipe gesture is enabled
        // there and disabled elsewhere. If the user scrolls away from the top during a refresh,
        // the spinner is hidden instead, and the swipe stays enabled until a later scroll change.
        if (!letterRv.canScrollVertically(-1)) {
          //至顶部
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
    // The back button closes the activity; the right button does nothing.
    letterTitleview.setMyListener(new TitleView.TitleListener() {
      @Override
      public void onBackClick() {
        activity.finish();
      }

      @Override
      public void onRightClick() {

      }
    });
  }


  @Override
  public void setLetters(List<Letter> list) {
    // The empty placeholder is shown for an empty list and hidden otherwise. The add methods hide
    // it once a non-empty batch arrives.
    if (list.size() == 0) {
      llLetterNomess.setVisibility(View.VISIBLE);
    } else {
      llLetterNomess.setVisibility(View.GONE);
    }
    letterTitleview.setTitle("收件箱");
    letterAdapter = new LetterAdapter(list);
    letterAdapter.setOnItemClickListener(this);
    letterRv.setAdapter(letterAdapter);
  }

  @Override
  public void setSendLetters(List<SendLetter> list) {
    if (list.size() == 0) {
      llLetterNomess.setVisibility(View.VISIBLE);
    } else {
      llLetterNomess.setVisibility(View.GONE);
    }
    // Each set method replaces the RecyclerView adapter, so only the most recently set list kind
    // is shown and tappable.
    letterTitleview.setTitle("发件箱");
    sendLetterAdapter = new SendLetterAdapter(list);
    sendLetterAdapter.setOnItemClickListener(this);
    letterRv.setAdapter(sendLetterAdapter);
  }

  @Override
  public void setMessages(List<MessageBean> list) {
    if (list.size() == 0) {
      llLetterNomess.setVisibility(View.VISIBLE);
    } else {
      llLetterNomess.setVisibility(View.GONE);
    }
    letterTitleview.setTitle("通知");
    messageAdapter = new MessageAdapter(list);
    messageAdapter.setOnItemClickListener(this);
    letterRv.setAdapter(messageAdapter);
  }

  /**
   * The add methods must follow the matching set method, because that is where the adapter field
   * is created. New items go in at index 0 and the list jumps to the top so they are visible. An
   * empty batch leaves the placeholder as it is.
   */
  @Override
  public void addLetters(List<Letter> list) {
    if (llLetterNomess.getVisibility() == View.VISIBLE && list.size() > 0) {
      llLetterNomess.setVisibility(View.GONE);
    }
    letterAdapter.addData(0, list);
    letterRv.scrollToPosition(0);
  }

  @Override
  public void addSendLetters(List<SendLetter> list) {
    if (llLetterNomess.getVisibility() == View.VISIBLE && list.size() > 0) {
      llLetterNomess.setVisibility(View.GONE);
    }
    sendLetterAdapter.addData(0, list);
    letterRv.scrollToPosition(0);
  }

  @Override
  public void addMessages(List<MessageBean> list) {
    if (llLetterNomess.getVisibility() == View.VISIBLE && list.size() > 0) {
      llLetterNomess.setVisibility(View.GONE);
    }
    messageAdapter.addData(0, list);
    letterRv.scrollToPosition(0);
  }

  @Override
  public void stopRefreshing() {
    letterSr.setRefreshing(false);
    refreshEnabled = true;
  }

  @Override
  public <T> void onResult(T result) {
  }

  @Override
  public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

    Intent intent = new Intent(context, LetterDetailActivity.class);
    // The tapped item is read from this view's adapter field of the same kind. It lines up with
    // position because that field is the adapter currently attached to the RecyclerView.
    if (adapter instanceof LetterAdapter) {
      Letter letter = letterAdapter.getData().get(position);
      // For an unread received letter, activity.markLetterRead runs and a RedType(2, id, position)
      // event goes out. The local flag is then set to 1, so a later tap skips this block.
      if (letter.getIsRead() == 0) {
        activity.markLetterRead(letter.getId());
        EventBus.getInstance().post(new RedType(2, letter.getId(), position));
        letter.setIsRead(1);
        // setData refreshes only this row, so the unread mark goes away without reloading the
        // list.
        adapter.setData(position, letter);
      }
      intent.putExtra("item", letter);
      Logger.log("onitem", "收件");
    } else if (adapter instanceof SendLetterAdapter) {
      intent.putExtra("item", sendLetterAdapter.getData().get(position));
      Logger.log("onitem", "发件");
    } else if (adapter instanceof MessageAdapter) {

      MessageBean messageBean = messageAdapter.getData().get(position);
      // Notices follow the same pattern with markNoticeRead and RedType type 1. Types 1 and 2 tell
      // the two sources apart.
      if (messageBean.getIsread() == 0) {
        activity.markNoticeRead(messageBean.getId());
        messageBean.setIsread(1);
        adapter.setData(position, messageBean);
        EventBus.getInstance().post(new RedType(1, messageBean.getId(), position));
      }
      intent.putExtra("item", messageBean);

      Logger.log("onitem", "通知");
    }

    // Sent letters are never marked read. All three kinds reach the detail screen under the same
    // "item" key.
    context.startActivity(intent);
  }
}
