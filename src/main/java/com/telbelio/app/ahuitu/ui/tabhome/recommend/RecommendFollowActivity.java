/*
 * Activity presenter for the recommended-users screen: it fetches the list from HomeService, keeps
 * it in recusersBean and hands it to RecommendFollowView, which creates the adapter on the first
 * successful result. A swipe refresh, or any BusEvent posted on the EventBus, reloads the list.
 * Child clicks in a row either toggle following, open one of the row's photos or open the user's
 * page. The follow request updates the same RecUserBean object and refreshes its row. afterCreate
 * sets up the views before loading, because the result handlers read the swipe layout and adapter.
 */
package com.telbelio.app.ahuitu.ui.tabhome.recommend;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.RecusersBean;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.fans.FollowBodyBuilder;
import com.telbelio.app.ahuitu.ui.tabhome.HomeService;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.util.BusEvent;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

/**
 * Lists recommended users to follow. It is the refresh listener and the child-click listener for
 * the list. Its empty onLoadMoreRequested() does nothing when called.
 */
public class RecommendFollowActivity extends ActivityPresenter<RecommendFollowView> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "RecommendFollowActivity";
    public RecusersBean recusersBean;
    public static final String RECUSERS_BEAN_KEY = "recusers_bean";

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        view.setupViews();

        loadRecommendUsers();

        // The left title button closes the screen; the right one does nothing.
        view.mCouponTitle.setMyListener(new TitleView.TitleListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        subscribeRefreshEvent();
    }

    /**
     * Every BusEvent, of any kind, triggers a full reload; the subscription is kept through
     * addDisposable.
     */
    private void subscribeRefreshEvent() {
        addDisposable(EventBus.getInstance().toObservable(BusEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BusEvent>() {
                    @Override
                    public void accept(BusEvent verifyFailedEvent) {
                        onRefresh();
                    }
                }));
    }


    private void loadRecommendUsers() {
        HomeService.getInstance().fetchRecommendUsers(new ResponseObserver(this) {
            @Override
            public void onSuccess(Object o) {
                handleResult((RecusersBean) o);
            }

            private void handleResult(RecusersBean users) {
                // A result that arrives with no view, or with an empty body, is dropped, and the
                // spinner is left as it is.
                if (view == null || users == null) {
                    return;
                }
                // The list is stored before binding, because onItemChildClick looks rows up in it
                // by adapter position.
                recusersBean = users;
                bindRecUsers(users);
                if (view != null) {
                    // Re-enables the load-more that onRefresh switched off, then stops the
                    // spinner.
                    view.adapter.setEnableLoadMore(true);
                    view.mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                // The adapter is created only in setUsers. If the first load fails it is still
                // null, so only the spinner is stopped.
                if (view != null) {
                    if (view.adapter != null) {
                        view.adapter.setEnableLoadMore(true);
                    }
                    view.mSwipeLayout.setRefreshing(false);
                }
            }

        });
    }

    private void bindRecUsers(RecusersBean recommend) {

        if (recommend != null) {
            view.setUsers(recommend.getRec_user(), this, this);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is used directly as the index into the last loaded list, so the
        // rows must be in that list's order.
        RecusersBean.RecUserBean recUserBean = recusersBean.getRec_user().get(position);
        List<RecusersBean.RecUserBean.ImgsBean> imgs = recUserBean.getImgs();
        int id = view.getId();
        switch (id) {
            case R.id.btn_follow_status:
                // Users who are not logged in are sent to the login screen instead, and the follow
                // state stays unchanged.
                if (LoginManager.getInstance().isLoggedIn()) {
                    toggleFollow(position, recUserBean, adapter);
                }else {
                    LoginActivity.start(RecommendFollowActivity.this);
                }
                break;
            case R.id.img_cell_one:
                // Each image cell opens its photo only if the user has that many images; the
                // first, second and third cells use indexes 0, 1 and 2.
                if (imgs != null && imgs.size()>0) {
                    UserNavigator.openPhoto(RecommendFollowActivity.this, "" + Integer.valueOf(imgs.get(0).getPic_id()), false);
                }
                break;
            case R.id.img_cell_two:
                if (imgs != null && imgs.size()>1) {
                    UserNavigator.openPhoto(RecommendFollowActivity.this, "" + Integer.valueOf(imgs.get(1).getPic_id()), false);
                }
                break;
            case R.id.img_cell_three:
                if (imgs != null && imgs.size() > 2) {
                    UserNavigator.openPhoto(RecommendFollowActivity.this, "" + Integer.valueOf(imgs.get(2).getPic_id()), false);
                }
                break;
            // Both the avatar and the name open the user's page, passing 1 as the first argument
            // together with the id and nickname.
            case R.id.round_head_img:
            case R.id.title_tv:
                UserNavigator.openUser(RecommendFollowActivity.this , 1, ""+recUserBean.getUserid(), recUserBean.getNickname());
                break;
        }
    }

    private void toggleFollow(int position, RecusersBean.RecUserBean user, BaseQuickAdapter adapter) {

        // An unfollowed user (follow 0) gives request type 1 and sends the nickname; any other
        // follow value gives type 2 with a null nickname.
        int followType = user.getFollow() == 0 ? 1 : 2;
        String body = FollowBodyBuilder.build(
                followType, user.getUserid(), followType == 1 ? user.getNickname() : null);
        Logger.debug(TAG, "body =" + body);
        // The request runs on the io scheduler and reports on the main thread; the loading
        // indicator is shown when it is subscribed.
        addDisposable(ApiClient.getInstance().followUser(""+LoginManager.getInstance().getUserId(),
                body, GlobalParam.getLoginInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(null);
                    }
                })
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((String) o);
                    }

                    private void handleSuccess(String s) {
                        hideLoading();
                        // fansnum is held as a string and must parse as an integer.
                        int itemFansNum = Integer.valueOf(user.getFansnum());

                        // The follow flag is flipped first, and the count follows the new state:
                        // following with "10" fans gives "11", while unfollowing gives "9".
                        user.setFollow(user.getFollow() == 0 ? 1 : 0);
                        user.setFansnum(user.getFollow() == 0 ? (itemFansNum - 1) + ""
                                : (itemFansNum + 1) + "");

                        // Passing the bean as the payload refreshes just this row instead of
                        // rebinding the whole list.
                        adapter.notifyItemChanged(position, user);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the loading indicator is hidden; the follow flag and fan
                        // count stay unchanged.
                        hideLoading();
                    }
                })
        );
    }


    @Override
    public void onRefresh() {
        // The adapter is null until the first successful load; load-more stays off during the
        // reload until a result handler turns it back on.
        if (view.adapter != null) {
            view.adapter.setEnableLoadMore(false);
        }
        loadRecommendUsers();
    }

    @Override
    public void onLoadMoreRequested() {

    }
}
