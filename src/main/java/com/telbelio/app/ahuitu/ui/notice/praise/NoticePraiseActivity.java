/*
 * Shows one of two notice lists, picked by an int extra, with pull-to-refresh and cursor paging,
 * and routes taps on items to work, graphics or user pages. afterCreate reads the list type, has
 * NoticePraiseView build the list, then loads the first page. Each later page is requested from
 * the id in lastNoticeId, which both the first-page and next-page callbacks update. Closing by the
 * title's left button or by Back sets a result code that tells the caller which list was shown.
 */
package com.telbelio.app.ahuitu.ui.notice.praise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import io.reactivex.functions.Consumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.NoticeListBean;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity;
import com.telbelio.app.ahuitu.ui.notice.NoticeApi;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class NoticePraiseActivity extends ActivityPresenter<NoticePraiseView> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener
{

    public static final String LIST_TYPE_KEY = "list_type";

    /**
     * Opens the screen for a result with request code 1002. A listType other than 0 or 1 takes the
     * type-1 branches for requests, title and result codes, but matches neither cover-click
     * branch.
     */
    public static void start(Activity activity, int listType)
    {
        Intent intent = new Intent(activity, NoticePraiseActivity.class);
        intent.putExtra(LIST_TYPE_KEY, listType);
        activity.startActivityForResult(intent, 1002);
    }

    private int listType = 0; // 0：赞列表    1：推荐作品列表
    /**
     * Paging cursor: the id of the last item of the latest non-empty page; an empty page leaves it
     * unchanged.
     */
    private String lastNoticeId = "";


    @Override
    public void afterCreate(Bundle savedInstanceState)
    {
        super.afterCreate(savedInstanceState);
        // setupList must come before loadNotices because the load callbacks use view.adapter,
        // which setupList creates.
        listType = getIntent().getIntExtra(LIST_TYPE_KEY, 0);
        view.setupList(listType, this);
        loadNotices(listType);
        view.mCouponTitle.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                // 113 for the praise list, 114 for any other type.
                setResult(listType == 0 ? 113 : 114);
                NoticePraiseActivity.this.finish();
            }
        });
        loadPraise(listType);
    }

    /**
     * Requests notices for the logged-in user, sending list type 0 as 2 and any other as 1, the
     * same mapping loadNotices uses. The work runs on an IO thread and the callbacks on the main
     * thread, where the only effect is showing the loading indicator on subscribe and hiding it on
     * a result or an error.
     */
    private void loadPraise(int listType){
        subscribe(
                ApiClient.getInstance().requestNotice(LoginManager.getInstance().getUserId()+"",listType==0?2:1, GlobalParam.getLoginInfo())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                showLoading(null);
                            }
                        })
                        .subscribe(new ResponseCallback<String>() {
                            @Override
                            public void onResult(String o) {
                                hideLoading();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoading();
                            }
                        })
        );
    }

    private void loadNotices(int listType)
    {
        // The first page always uses cursor "0", and its success path replaces the list contents
        // instead of appending.
        NoticeApi.getNoticeList("0", listType == 0 ? 2 : 1).subscribe(new ResponseObserver<List<NoticeListBean>>(this)
        {
            @Override
            public void onSuccess(List<NoticeListBean> bean)
            {
                if (bean == null || view == null)
                {
                    return;
                }
                if (bean.size() > 0)
                {
                    // Example: a page with ids 30, 29, 28 sets lastNoticeId to "28", which becomes
                    // the cursor of the next load-more request.
                    lastNoticeId = bean.get(bean.size() - 1).getId();
                }
                view.updateList(true, bean);
                // On success and on failure alike, this undoes the setEnableLoadMore(false) and the spinner that
                // onRefresh and setupList turned on.
                view.adapter.setEnableLoadMore(true);
                view.mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage)
            {
                view.adapter.setEnableLoadMore(true);
                view.mSwipeLayout.setRefreshing(false);
            }
        });
    }

    private void loadMoreNotices(int listType)
    {
        NoticeApi.getNoticeList(lastNoticeId, listType == 0 ? 2 : 1).subscribe(new ResponseObserver<List<NoticeListBean>>(this)
        {
            @Override
            public void onSuccess(List<NoticeListBean> bean)
            {
                if (bean == null || view == null)
                {
                    return;
                }
                if (bean.size() > 0)
                {
                    lastNoticeId = bean.get(bean.size() - 1).getId();
                }
                view.updateList(false, bean);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage)
            {
                // The cursor is not advanced, so the next load-more request asks for the same page
                // again.
                view.adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onLoadMoreRequested()
    {
        loadMoreNotices(listType);
    }

    @Override
    public void onRefresh()
    {
        // Load-more stays off until the loadNotices callback turns it back on, so no next-page
        // request runs while the first page reloads and updates lastNoticeId.
        view.adapter.setEnableLoadMore(false);
        loadNotices(listType);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        // The view parameter is the tapped child and shadows the view field; position indexes the
        // adapter's current data.
        NoticeListBean bean = (NoticeListBean) adapter.getData().get(position);
        switch (view.getId())
        {
            case R.id.notice_cover_img:
                // In the praise list, type 1 opens the work detail and type 2 the graphics detail.
                // In list 1, types 1 and 2 open the work detail and type 3 the graphics detail.
                // Any other type does nothing.
                if (listType == 0)
                {
                    if (bean.getType() == 1)
                    {
                        UserNavigator.openWorkDetail(NoticePraiseActivity.this, bean.getWorks_id() + "", false);
                    } else if (bean.getType() == 2)
                    {
                        GraphicsDetailActivity.launch(activity, bean.getWorks_id() + "", false);
                    }
                } else if (listType == 1)
                {
                    if (bean.getType() == 1 || bean.getType() == 2)
                {
                    UserNavigator.openWorkDetail(NoticePraiseActivity.this, bean.getWorks_id() + "", false);
                } else if (bean.getType() == 3)
                {
                    GraphicsDetailActivity.launch(activity, bean.getWorks_id() + "", false);
                }
                }
                break;
            case R.id.notice_title_tv:
            case R.id.notice_head_img:
                // Title and avatar taps open the user's home only in the praise list; in other
                // lists they do nothing.
                if (listType == 0)
                {
                    UserNavigator.openUserHome(this, 1, bean.getUser_id() + "", bean.getNickname());
                }
                break;
        }
    }

    @Override
    public void onBackPressed(){
        // Set before super.onBackPressed() finishes the activity, so the caller gets the same code
        // as with the title's back button.
        setResult(listType == 0 ? 113 : 114);
        super.onBackPressed();
    }

}
