/*
 * Shows the user's site letters in a pull-to-refresh list, filled from the local letter table and
 * topped up by the owning activity's network load. initData builds the adapter over the shared
 * letters list, wires item taps, refresh and the all-read event, then starts the first load;
 * showLetters and showLoadError are the callbacks the activity uses to return results. Tapping an
 * unread letter, or confirming the all-read dialog, marks letters read on the server through the
 * activity, sets isRead to 1 locally and saves them. unreadCount tracks how many tapped letters
 * are still unread so the red point can be cleared.
 */
package com.telbelio.app.ahuitu.ui.notice.innermess;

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
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.AllRead;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.LetterDao;
import com.telbelio.app.ahuitu.model.bean.RedPoint;
import com.telbelio.app.ahuitu.ui.notice.letter.LetterAdapter;
import com.telbelio.app.ahuitu.ui.notice.letter.LetterDetailActivity;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class InnerMessView extends BaseView<InnerMsgActivity>{

    /**
     * Backing list shared with the adapter; showLetters prepends into it, and the same list object
     * is passed to the activity's loadLetters on every load.
     */
    private List<Letter> letters;
    private LetterAdapter adapter;
    private LetterDao letterDao;
    /**
     * Letters with isRead 0, counted from the local table at startup and decremented for each
     * tapped unread letter; reaching 0 posts RedPoint(2, false).
     */
    private int unreadCount;


    private int pendingCount;
    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private MyDialog allReadDialog;
    @BindView(R.id.inner_rv)
    RecyclerView innerRv;
    @BindView(R.id.inner_sr)
    SwipeRefreshLayout innerSr;
    @BindView(R.id.inner_bar_title)
    TitleView mInnerBarTitle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inner;
    }
    @Override
    public void initData() {
        super.initData();

        letterDao = DaoManager.getInstance().getDaoSession().getLetterDao();
        // Sorted by id descending, so index 0 holds the highest id; showLetters adds new letters
        // at the front to keep that order.
        letters = letterDao.queryBuilder().orderDesc(LetterDao.Properties.Id).list();

        Log.e("letterSize",letters.size()+" ");
        // Counts unread rows over the whole table, not only the listed ones; an empty table gives
        // 0.
        unreadCount = letterDao.queryBuilder()
                .where(LetterDao.Properties.IsRead.eq(0))
                .list().size();


        Log.e("letters dao", letters.toString());

        adapter = new LetterAdapter(letters);
        adapter.setLoadMoreView(new LoadingFooter());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                      @Override
                      public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                          Log.e("innernoread","站内信 "+unreadCount+"条");

                          // Read from the adapter's data, which is the letters list, so the
                          // position matches the tapped row.
                          Letter item = adapter.getData().get(position);

                          //将信息标记为已读
                          if (item.getIsRead() == 0) {
                              // The server call is made first, and the local flag, list row and
                              // database row are then changed without waiting for its result.
                              activity.markLetterRead(item.getId());
                              item.setIsRead(1);
                              adapter.setData(position, item);
                              letterDao.insertOrReplaceInTx(item);
                              unreadCount--;

                              // Only the step down to zero posts the event, so later taps on
                              // letters that are already read post nothing.
                              if (unreadCount == 0) {
                                  EventBus.getInstance().post(new RedPoint(2, false));
                              }
                          }
                          Intent intent = new Intent(context, LetterDetailActivity.class);
                          // The Letter goes in as a Serializable extra; LetterDetailActivity reads
                          // it back under the key item.
                          intent.putExtra("item", adapter.getData().get(position));
                          context.startActivity(intent);
                          //点击详情
                      }
                  }
        );
        innerSr.setColorSchemeResources(R.color.colorpicselect);


        // The empty layout is attached to the RecyclerView's parent so it shows while the list has
        // no rows.
        adapter.setEmptyView(R.layout.layout_per_letter_empty, (ViewGroup) innerRv.getParent());

        innerSr.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener(){

                    @Override
                    public void onRefresh() {
                        // Passes the shared list, so the fetch sees what is already shown.
                        activity.loadLetters(letters);
                    }

                }
        );


        innerRv.setAdapter(adapter);
        // Scrolling is blocked while the swipe layout reports that it is refreshing, so the list
        // stays still while showLetters may insert rows at the top.
        innerRv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //防止在刷新时滑动
                return !innerSr.isRefreshing();
            }
        });


        // Initial load; the result arrives later through showLetters or showLoadError.
        activity.loadLetters(letters);






        observeAllRead();
        //全部已读
    }


    /**
     * Confirming posts AllRead with type 1 on the event bus instead of calling markAllRead
     * directly; observeAllRead receives it.
     */
    public void showAllReadDialog() {

            allReadDialog = new MyDialog.DialogBuilder(activity).setMessage("要全部设为已读吗？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getInstance().post(new AllRead(1));
                            allReadDialog.dismiss();
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            allReadDialog.dismiss();
                        }
                    }).create();

            allReadDialog.show();
    }
    /**
     * Only AllRead events with type 1 pass the filter; the subscription's Disposable is handed to
     * the activity through subscribe, and errors and completion are ignored.
     */
    private void observeAllRead() {
        //观察标记所有已读
        EventBus.getInstance().toObservable(AllRead.class)
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return isAllRead((AllRead) o);
                    }

                    public boolean isAllRead(AllRead all) {
                        return all.getType() == 1;
                    }
                }).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                onAllRead((AllRead) o);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                activity.subscribe(disposable);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }


            public void onAllRead(AllRead all) {
                markAllRead();
            }
        });
    }
    /**
     * Returns early when the activity is gone, since each unread letter needs
     * activity.markLetterRead. Every letter in the adapter, read or not, is then saved in one
     * transaction and the whole list is redrawn.
     */
    private void markAllRead() {
        if (activity == null) {
            return;
        }
        List<Letter> letters = adapter.getData();
        for (Letter item : letters) {
            if (item.getIsRead() == 0) {
                activity.markLetterRead(item.getId());
                item.setIsRead(1);
            }
        }

        letterDao.insertOrReplaceInTx(letters);
        adapter.notifyDataSetChanged();
    }



    /**
     * Receives the activity's load result, which arrives sorted by id descending.
     */
    public void showLetters(List<Letter> letters) {

        // An empty result stops the spinner and shows a toast only if a swipe refresh is running;
        // otherwise it returns without any message.
        if (letters.size() == 0) {
            if (innerSr.isRefreshing()) {
                innerSr.setRefreshing(false);
                ToastUtil.show(context, "没有更多数据");
            }
            return;
        }


        if (unreadCount == 0) {
            for (Letter l : letters) {
                if (l.getIsRead() == 0 && unreadCount != 0) {
                    EventBus.getInstance().post(new RedPoint(2, true));
                }
                if (l.getIsRead() == 0) {
                    unreadCount++;
                }
            }
        }


        // Inserting at index 0 keeps the list newest first; for example, stored ids 5,4 plus
        // fetched ids 7,6 give 7,6,5,4.
        this.letters.addAll(0, letters);
        adapter.notifyDataSetChanged();
        // Saved with insertOrReplace, so a stored letter with the same key is overwritten rather
        // than added twice.
        letterDao.insertOrReplaceInTx(letters);

        innerSr.setRefreshing(false);
    }

    /**
     * Stops the spinner if it is showing, and always shows the failure toast, including on the
     * initial load.
     */
    public void showLoadError() {
        if (innerSr.isRefreshing()) {
            innerSr.setRefreshing(false);
        }
        ToastUtil.show(context, "加载数据失败");
    }
}
