/*
 * Shows a paged list of the users who follow, or are followed by, the user whose id arrives in the
 * intent, and lets the viewer follow or unfollow each entry. afterCreate reads the intent, works
 * out whether the list belongs to the logged-in user, sets up FansView and fetches the first page.
 * Pull-to-refresh reloads that page, and the adapter's load-more callback fetches further pages
 * keyed by the fid of the last row received. The fans list, the load_page cursor and the
 * listType/viewType pair are shared by every callback; they set the request parameters and decide
 * how a follow toggle updates the rows.
 */
package com.telbelio.app.ahuitu.ui.fans;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import io.reactivex.functions.Consumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.FansBean;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends ActivityPresenter<FansView>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "FansActivity";
    public static final String LIST_TYPE_KEY = "list_type";
    public static final String MINE_TYPE_KEY = "mine_type";
    public static final String SEE_ID_KEY = "see_id";
    /**
     * Rows behind the list. Each first-page load replaces it and appendFans grows it; onItemClick
     * and toggleFollow read it by adapter position.
     */
    private List<FansBean> fans = new ArrayList<>();
    private int listType = 0; //0 粉丝列表 1 关注列表
    /**
     * 0 when seeId is the logged-in user's id, so the screen shows the viewer's own list; 1 for
     * anyone else's list.
     */
    private int viewType = 0; // 当前用户类型
    private String seeId = "";
    /**
     * Captured once in afterCreate, so logging in later from this screen does not change the user
     * id sent with list requests.
     */
    private boolean isLogin = false;
    /**
     * Paging cursor holding the fid of the last row received so far, sent as the start point of
     * the next load-more request; the first page always starts from "0" instead.
     */
    private String load_page = "";

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        listType = getIntent().getIntExtra(LIST_TYPE_KEY, 0);
        seeId = getIntent().getStringExtra(SEE_ID_KEY);
        // The logged-in id is turned into a string so it can be compared with the string taken
        // from the intent.
        if (seeId.equals(LoginManager.getInstance().getUserId() + "")) {
            viewType = 0;
        } else {
            viewType = 1;
        }
        // Only the viewer's own fans list fetches user info. Its response is discarded apart from
        // hiding the loading indicator.
        if (listType == 0 && viewType == 0) {
            loadUserInfo();
        }
        this.view.setupTitleAndList(listType, viewType);
        isLogin = LoginManager.getInstance().isLoggedIn();
        // Runs after setupTitleAndList, which has already started the refresh spinner that the
        // load callbacks stop.
        loadFirstPage(true);
        this.view.mCouponTitle.setMyListener(new TitleView.TitleListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onBackClick() {
                if (listType == 0 && viewType == 0) {
                    // Result code 120 is reported only when leaving the viewer's own fans list,
                    // the same rule onBackPressed applies.
                    setResult(120);
                }
                finish();
            }
        });
    }

    /////////////////////////////////////////////////////////////////////////
    //    刷新数据
    /////////////////////////////////////////////////////////////////////////

    private void loadUserInfo() {
        addDisposable(ApiClient.getService().fetchUserInfo(LoginManager.getInstance().getUserId() + "", 3,
                        GlobalParam.getLoginInfo())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) {
                                showLoading(null);
                            }
                        })
                        .subscribe(new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                hideLoading();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                hideLoading();
                            }
                        }));
    }

    /**
     * Starts from cursor "0", replaces fans with the response and rebinds the adapter. Success and
     * failure both re-enable load-more and stop the spinner, undoing what onRefresh and
     * setupTitleAndList switched.
     */
    private void loadFirstPage(boolean isRefresh) {
        // The request type is 2 for the fans list and listType otherwise, so listType 0 sends 2
        // and listType 1 sends 1. The viewer's id is sent only when logged in, otherwise null.
        FollowBodyBuilder.buildFansRequest("0",
                seeId, listType == 0 ? 2 : listType,
                isLogin ? (LoginManager.getInstance().getUserId() + "") : null)
                .subscribe(new ResponseObserver<List<FansBean>>(this) {
                    @Override
                    public void onSuccess(List<FansBean> data) {
                        // A null payload leaves the rows, the spinner and the load-more state
                        // unchanged.
                        if (data == null) {
                            return;
                        }
                        // The view may be gone if the screen closed while the request was in
                        // flight.
                        if (FansActivity.this.view == null) {
                            return;
                        }
                        fans = data;
                        if (data.size() > 0) {
                            // An empty first page keeps the previous cursor.
                            load_page = data.get(data.size() - 1).getFid();
                        }
                        FansActivity.this.view.bindAdapter(data, FansActivity.this, FansActivity.this, FansActivity.this, listType, viewType);
                        FansActivity.this.view.adapter.setEnableLoadMore(true);
                        FansActivity.this.view.mSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (FansActivity.this.view == null || FansActivity.this.view.adapter == null) {
                            return;
                        }
                        FansActivity.this.view.adapter.setEnableLoadMore(true);
                        FansActivity.this.view.mSwipeLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while the first page reloads, so a page request built from the old
        // cursor cannot append to the list being replaced; loadFirstPage turns it back on.
        this.view.adapter.setEnableLoadMore(false);
        loadFirstPage(true);
    }

    /////////////////////////////////////////////////////////////////////////
    //    加载更多
    /////////////////////////////////////////////////////////////////////////
    @Override
    public void onLoadMoreRequested() {
        // Same request as the first page, but starting from load_page.
        FollowBodyBuilder.buildFansRequest(load_page,
                seeId, listType == 0 ? 2 : listType,
                isLogin ? (LoginManager.getInstance().getUserId() + "") : null)
                .subscribe(new ResponseObserver<List<FansBean>>(this) {
                    @Override
                    public void onSuccess(List<FansBean> data) {
                        if (data == null) {
                            return;
                        }
                        if (FansActivity.this.view == null) {
                            return;
                        }
                        // New rows are merged into fans before the cursor moves, and the whole
                        // list, not just the new page, goes to updateList.
                        appendFans(data);
                        if (data.size() > 0) {
                            load_page = data.get(data.size() - 1).getFid();
                        }
                        // An empty page counts as the end. updateList then calls loadMoreEnd and
                        // clears the adapter only if fans is also empty; with 20 rows and an empty
                        // page, the 20 rows stay and the footer shows its end state.
                        FansActivity.this.view.updateList(fans, data.size() == 0);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (FansActivity.this.view == null || FansActivity.this.view.adapter == null) {
                            return;
                        }
                        // Marks only this page as failed so the footer can retry; the rows and the
                        // cursor are untouched.
                        FansActivity.this.view.adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Skips any incoming row already present under FansBean equality, so a page that overlaps the
     * previous one adds each row only once.
     */
    private void appendFans(List<FansBean> newFans) {
        for (FansBean fans : newFans) {
            if (!this.fans.contains(fans)) {
                this.fans.add(fans);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////
    //    关注操作
    /////////////////////////////////////////////////////////////////////////

    private void toggleFollow(final int position, final FansBean fansBean, final BaseQuickAdapter adapter) {
        String body = null;
        // Outside the viewer's own follow list, the action follows the row's state: follow flag 0
        // sends action 1 with the nickname, otherwise action 2 without it. In the viewer's own
        // follow list every press sends action 2.
        if (listType == 0 || viewType != 0) {
            body = FollowBodyBuilder.buildFollowBody(fansBean.getFollow() == 0 ? 1 : 2,
                    fansBean.getUid(),
                    fansBean.getFollow() == 0 ? fansBean.getNick() : null);
        } else {
            // 关注列表取消关注
            body = FollowBodyBuilder.buildFollowBody(2, fansBean.getUid(), null);
        }
        LogHelper.d(TAG, "body =" + body);
        addDisposable(ApiClient.getService().followUser(LoginManager.getInstance().getUserId() + "", body,
                        GlobalParam.getLoginInfo())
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
                            public void onSuccess(String data) {
                                hideLoading();
                                // In the viewer's own follow list a successful unfollow removes
                                // the row, provided position is still inside fans; elsewhere the
                                // row stays and its counters flip.
                                if (viewType == 0 && listType != 0 && fans.size() > position) {
                                    // 关注列表取消关注
                                    fans.remove(position);
                                    view.updateList(fans, fans.size() == 0);
                                } else {
                                    int fans = fansBean.getFansnum();
                                    // The count is adjusted before the flag flips because both
                                    // lines read getFollow. Follow 0 with fansnum 5 becomes
                                    // fansnum 6 and follow 1; follow 1 with fansnum 5 becomes 4
                                    // and follow 0.
                                    fansBean.setFansnum(fansBean.getFollow() == 0 ? (fans + 1) : (fans - 1));
                                    fansBean.setFollow(fansBean.getFollow() == 0 ? 1 : 0);
                                    // The bean is passed as the payload so only this row is
                                    // rebound.
                                    adapter.notifyItemChanged(position, fansBean);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoading();
                            }
                        }));
    }

    /////////////////////////////////////////////////////////////////////////
    //   item 点击事件
    /////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The bean is read from adapter.getData(), not from fans.
        final FansBean fansBean = (FansBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.btn_fan_status:
                // Pressing the follow button on the viewer's own row does nothing.
                if (fansBean.getUid().equals(LoginManager.getInstance().getUserId() + "")) {
                    return;
                }
                // Checked at click time, unlike isLogin. A logged-out viewer is sent to the login
                // screen and no request is made.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(this);
                    return;
                }
                toggleFollow(position, fansBean, adapter);
                break;
            case R.id.fan_head_rv:
                // A tap on the avatar opens the same profile that onItemClick opens for the whole
                // row.
                UserNavigator.openUserProfile(this, 1, fansBean.getUid() + "", fansBean.getNick());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FansBean fansBean = fans.get(position);
        UserNavigator.openUserProfile(this, 1, fansBean.getUid() + "", fansBean.getNick());
    }

    @Override
    public void onBackPressed() {
        // Same 120 result as the back button in the title bar.
        if (listType == 0 && viewType == 0) {
            setResult(120);
        }
        super.onBackPressed();
    }
}
