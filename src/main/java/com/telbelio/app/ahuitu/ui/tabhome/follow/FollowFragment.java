/*
 * Shows the followed users' feed page by page for the logged-in user, or a login panel when logged
 * out. loadData and onRefresh reload page 1, and the list's load-more callback asks for the page
 * after the last one that succeeded. The page counter and the feeds list are shared by every
 * response handler. The like and favorite methods send their request first, then find the row
 * again with positionOf, because the list may have been replaced while the request ran. Item taps
 * open a graphic or a photo detail screen depending on the feed type.
 */
package com.telbelio.app.ahuitu.ui.tabhome.follow;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.FeedBean;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.model.bean.RecusersBean;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.detail.DetailApi;
import com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity;
import com.telbelio.app.ahuitu.ui.tabhome.HomeService;
import com.telbelio.app.ahuitu.ui.tabhome.ScrollableTab;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 首页的关注页：关注的人发布的图片和图文（api2/followfeed/{uid}），按页加载；没有动态时列表头显示
 * 三个推荐关注的头像，点开进入推荐关注。未登录时显示登录入口。图文（type 3）进图文详情，图片进图片详情
 */
public class FollowFragment extends BaseFragment<HomeFollowView> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, ScrollableTab {

    /**
     * Number of the last page that loaded with data. A failed or empty load leaves it unchanged,
     * so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Backing list for the adapter. Page 1 replaces it with a fresh copy, and later pages append
     * to it.
     */
    private List<FeedBean> feeds = new ArrayList<>();

    @Override
    public void loadData() {
        // The login state decides both the empty panel and whether any request is made. When
        // logged out, the spinner is stopped so a pending pull-to-refresh does not hang.
        boolean loggedIn = LoginManager.getInstance().isLoggedIn();
        view.setLoginEmptyHidden(loggedIn);
        if (!loggedIn) {
            view.mSwipeLayout.setRefreshing(false);
            return;
        }
        loadPage(1);
        // Fetched alongside the first page to fill the recommended-user heads in the list header.
        HomeService.getInstance().fetchRecommendUsers(new ResponseObserver<RecusersBean>(this) {
            @Override
            public void onSuccess(RecusersBean users) {
                // The response can arrive after the view is released, so view is checked before
                // use.
                if (view != null) {
                    view.loadRecHeads(users);
                }
            }
        });
    }

    private void loadPage(final int number) {
        // Requests the feed for the current user id, then parses the body into a List of FeedBean
        // through the TypeToken, because a generic list type cannot be taken from a class literal.
        ApiClient.<List<FeedBean>>parsed(ApiClient.getFormService().getFollowFeeds(ApiClient.userId(), number,
                GlobalParam.getLoginInfo()), new TypeToken<List<FeedBean>>() {
        }.getType()).subscribe(new ResponseObserver<List<FeedBean>>(this) {
            @Override
            public void onSuccess(List<FeedBean> data) {
                // A null body is ignored. In that case even the refreshing spinner is left as it
                // is.
                if (view == null || data == null) {
                    return;
                }
                view.mSwipeLayout.setRefreshing(false);
                // Page 1 resets the state, and the header visibility follows whether the feed is
                // empty. Example: a refresh that returns 0 items gives an empty list, and true is
                // passed to updateHeaderVisibility.
                if (number == 1) {
                    feeds = new ArrayList<>(data);
                    page = 1;
                    view.showFeeds(feeds);
                    view.updateHeaderVisibility(feeds.isEmpty());
                } else if (data.size() > 0) {
                    feeds.addAll(data);
                    page = number;
                    view.showFeedsPage(feeds, false);
                } else {
                    view.showFeedsPage(feeds, true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.mSwipeLayout.setRefreshing(false);
                    view.followAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh while logged out makes no request and only stops the spinner.
        if (LoginManager.getInstance().isLoggedIn()) {
            loadPage(1);
        } else {
            view.mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage(page + 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        // Type 3 feeds open the graphic detail screen with their id as a string extra. Every other
        // type opens the photo detail screen.
        FeedBean feed = (FeedBean) adapter.getData().get(position);
        if (feed.getType() == 3) {
            Intent intent = new Intent(getActivity(), GraphicsDetailActivity.class);
            intent.putExtra("graphicID", "" + feed.getId());
            startActivity(intent);
        } else {
            UserNavigator.openPhoto(getActivity(), "" + feed.getId(), false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        FeedBean feed = (FeedBean) adapter.getData().get(position);
        // Only the avatar and the nickname of a row open that user's page. Other child clicks are
        // ignored.
        if (v.getId() == R.id.feed_head_iv || v.getId() == R.id.feed_nick_tv) {
            UserNavigator.openUserPage(getActivity(), 1, "" + feed.getUserid(), feed.getNickname());
        }
    }

    /**
     * Finds a row by id and by kind: the row's type must be 3 exactly when graphic is true. This
     * way a picture and a graphic that share an id are not mixed up. Returns -1 when no row
     * matches, for example after a refresh removed it.
     */
    private int positionOf(int id, boolean graphic) {
        for (int i = 0; i < feeds.size(); i++) {
            if (feeds.get(i).getId() == id && (feeds.get(i).getType() == 3) == graphic) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the login screen and returns true when logged out. Callers then return without sending
     * anything.
     */
    private boolean needLogin() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivity());
            return true;
        }
        return false;
    }

    /**
     * 点赞图文
     */
    public void praise(final int graphicId, final int state) {
        if (needLogin()) {
            return;
        }
        HomeService.praise(graphicId, state).subscribe(new ResponseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The row is looked up only after the server confirms. If it is gone (-1), the UI
                // is not touched.
                int position = positionOf(graphicId, true);
                if (view != null && position >= 0) {
                    // Praise passes its state in the second argument and -1 in the first. The
                    // favorite method does the reverse.
                    view.updateFeedState(-1, state, position);
                }
            }
        });
    }

    /**
     * 点赞图片
     */
    public void praise(final String picId, final int state) {
        if (needLogin()) {
            return;
        }
        // Integer.parseInt throws NumberFormatException for a non-numeric id, before any request
        // is sent.
        DetailApi.praise(Integer.parseInt(picId), state).subscribe(new ResponseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                int position = positionOf(Integer.parseInt(picId), false);
                if (view != null && position >= 0) {
                    view.updateFeedState(-1, state, position);
                }
            }
        });
    }

    /**
     * 收藏(state 1)/取消收藏图文
     */
    public void favorite(final int graphicId, final int state) {
        if (needLogin()) {
            return;
        }
        HomeService.favorite(graphicId, state).subscribe(new ResponseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                int position = positionOf(graphicId, true);
                if (view != null && position >= 0) {
                    view.updateFeedState(state, -1, position);
                }
            }
        });
    }

    /**
     * 取消收藏图片：没有本地收藏记录时无从取消
     */
    public void unfavorite(PicFavorite favorite, boolean showLoading, final ResponseCallback callback) {
        // A null favorite record returns silently, since there is no favid to delete. Success is
        // passed straight to the caller's callback.
        if (needLogin() || favorite == null) {
            return;
        }
        // The subscription is registered through addDisposable. A network error hides the loading
        // state and shows the network-error toast.
        addDisposable(DetailApi.deleteFavorite("" + favorite.getFavid()).subscribe(callback, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                hideLoading();
                ToastUtil.show(getActivity(), getString(R.string.str_net_error));
            }
        }));
    }

    /**
     * 收藏图片，得到服务器存下的收藏
     */
    public void favorite(final String picId, boolean showLoading, final Consumer<PicFavorite> callback) {
        if (needLogin()) {
            return;
        }
        addDisposable(DetailApi.collect(picId).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) throws Exception {
                // The server's JSON is turned into a PicFavorite for this picture id, and that
                // object is handed to the caller.
                callback.accept(DetailApi.parseFavorite(json, Integer.parseInt(picId)));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                hideLoading();
                ToastUtil.show(getActivity(), getString(R.string.str_net_error));
            }
        }));
    }

    public void hideLoading() {
    }

    @Override
    public void scrollToTop() {
        if (view != null) {
            view.scrollToTop();
        }
    }

    @Override
    public void refreshData() {
        // Goes through onRefresh, so the login check applies here too.
        onRefresh();
    }
}
