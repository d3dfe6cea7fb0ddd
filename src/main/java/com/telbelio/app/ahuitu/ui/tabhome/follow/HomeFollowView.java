/*
 * Shows the follow feed for a FollowFragment presenter as a vertical list with pull-to-refresh,
 * load-more, an empty view and a login prompt that can be hidden. A header with three
 * recommended-user avatars is added while the feed is empty and removed once it has items; tapping
 * it opens RecommendFollowActivity once avatar data has been loaded. The presenter is refresh,
 * item click, item-child click and load-more listener, and feeds data back through showFeeds,
 * showFeedsPage and updateFeedState. Like and favorite taps from FollowAdapter come back here and
 * go to the presenter, the call chosen by request type; for favorites of other types the local
 * PicFavorite table, the icon and the adapter item are updated once the server answers.
 */
package com.telbelio.app.ahuitu.ui.tabhome.follow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.FollowAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.SpacingDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.model.bean.FeedBean;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.model.bean.RecusersBean;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.ui.detail.DetailApi;
import com.telbelio.app.ahuitu.ui.tabhome.recommend.RecommendFollowActivity;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.hcontrol.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter must also be the refresh listener and implement the BaseQuickAdapter listener types set in
 * initRecycler.
 */
public class HomeFollowView extends BaseView<FollowFragment> implements FollowAdapter.FollowItemListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.discover_follow_rv)
    RecyclerView mDiscoverFollowRv;
    @BindView(R.id.login_empty_cl)
    ConstraintLayout mLoginEmptyCl;
    @BindView(R.id.login_click_tv)
    TextView mLoginClickTv;

    FollowAdapter followAdapter;

    private View headerView;
    private RoundImageView headOne, headTwo, headThree;
    private List<RoundImageView> headViews = new ArrayList<>();
    private RecusersBean recUsers;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The header is built before the click listener is set on it below; initRecycler does not
        // touch it.
        initHeaderView();
        initRecycler();
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recUsers is only set by loadRecHeads after a valid three-avatar list, so before
                // that the header tap does nothing.
                if (recUsers != null) {
                    Intent intent = new Intent(context, RecommendFollowActivity.class);
                    presenter.getContext().startActivity(intent);
                }
            }
        });
        mLoginClickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(presenter.getActivity());
            }
        });
    }

    public void initRecycler() {
        // The cast of the item animator below relies on CustomItemAnimator being a
        // SimpleItemAnimator; turning off change animations means setData on a single position, as
        // in updateFeedState, redraws the row without a cross-fade.
        mDiscoverFollowRv.setItemAnimator(new CustomItemAnimator());
        int followSpaceV = (int) context.getResources().getDimension(R.dimen.dimen_1_dip);
        mDiscoverFollowRv.addItemDecoration(new SpacingDecoration(followSpaceV));
        mDiscoverFollowRv.setLayoutManager(new LinearLayoutManager(context));
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
        ((SimpleItemAnimator) mDiscoverFollowRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The refresh indicator is shown from the start, before any feed has been delivered.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setOnRefreshListener(presenter);

        // Adapter, footer, listeners and empty view are set only on the first call; later calls
        // reuse the existing adapter.
        if (followAdapter == null) {
            followAdapter = new FollowAdapter(presenter.getActivity(), null, this);
            //添加尾巴
            followAdapter.setLoadMoreView(new LoadingFooter());
            //设置点击监听
            followAdapter.setOnItemChildClickListener(presenter);
            followAdapter.setOnItemClickListener(presenter);
            //添加空View
            followAdapter.setEmptyView(R.layout.layout_follow_empty, (ViewGroup) mDiscoverFollowRv.getParent());
            //加载更多监听
            followAdapter.setOnLoadMoreListener(presenter, mDiscoverFollowRv);
            mDiscoverFollowRv.setAdapter(followAdapter);
        }
    }


    /**
     * 初始化头部View
     */
    private void initHeaderView() {
        // Inflated against the list's parent only for layout params; it is not attached until
        // updateHeaderVisibility adds it to the adapter.
        headerView = LayoutInflater.from(context).inflate(R.layout.item_per_like,
                (ViewGroup) mDiscoverFollowRv.getParent(), false);
        headOne = headerView.findViewById(R.id.per_head_one);
        headTwo = headerView.findViewById(R.id.per_head_two);
        headThree = headerView.findViewById(R.id.per_head_three);

        headViews.add(headOne);
        headViews.add(headTwo);
        headViews.add(headThree);
    }

    /**
     * 更新头部可见性
     */
    public void updateHeaderVisibility(boolean isEmpty) {
        // Only two cases act: a header count above 0 with data present, or 0 with no data. Every
        // other case leaves the header as it is.
        if (followAdapter.getHeaderLayoutCount() > 0) {
            if (!isEmpty) {
                followAdapter.removeHeaderView(headerView);
            }
        } else {
            if (isEmpty) {
                followAdapter.addHeaderView(headerView);
            }
        }
    }

    /**
     * 获取推荐三个头像
     *
     * @param recUsersBean 数据集
     */
    public void loadRecHeads(final RecusersBean recUsersBean) {
        // Anything other than exactly three ids leaves the avatars and recUsers as they were; a
        // list of two returns here, so the header tap stays inactive if nothing valid came before.
        if (recUsersBean == null || recUsersBean.getRectop3() == null || recUsersBean.getRectop3().size() != 3) {
            return;
        }
        // recUsers is stored before the images load, so the header tap works even if an avatar
        // download fails.
        recUsers = recUsersBean;
        // Each avatar URL is the urlavatar string resource followed by the user id; entries 0, 1
        // and 2 of the list go to headOne, headTwo and headThree, each set when its bitmap is
        // ready.
        Glide.with(context).load(context.getString(R.string.urlavatar) + String.valueOf(recUsersBean.getRectop3().get(0)))
                .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideAnimation<? super Bitmap> transition) {
                        headOne.setImageBitmap(resource);
                    }
                });
        Glide.with(context).load(context.getString(R.string.urlavatar) + String.valueOf(recUsersBean.getRectop3().get(1)))
                .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideAnimation<? super Bitmap> transition) {
                        headTwo.setImageBitmap(resource);
                    }
                });
        Glide.with(context).load(context.getString(R.string.urlavatar) + String.valueOf(recUsersBean.getRectop3().get(2)))
                .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideAnimation<? super Bitmap> transition) {
                        headThree.setImageBitmap(resource);
                    }
                });
    }


    /**
     * 展示feed流内容列表(全部)
     *
     * @param feeds 数据集
     */
    public void showFeeds(List<FeedBean> feeds) {
        if (followAdapter != null) {
            followAdapter.setNewData(feeds);
            // setNewData replaces all items; disableLoadMoreIfNotFullPage then switches load-more
            // off when the items do not fill the list.
            followAdapter.disableLoadMoreIfNotFullPage(mDiscoverFollowRv);
        }
    }

    /**
     * 展示feed流内容列表(分页)
     *
     * @param feeds 数据集
     */
    public void showFeedsPage(List<FeedBean> feeds, boolean isLoadEnd) {
        // At the end of paging the feeds argument is ignored. Otherwise it replaces all existing
        // items rather than being appended, so each call must carry every item to show.
        if (isLoadEnd) {
            followAdapter.loadMoreEnd();
        } else {
            followAdapter.setNewData(feeds);
            followAdapter.disableLoadMoreIfNotFullPage(mDiscoverFollowRv);
            followAdapter.loadMoreComplete();
        }
    }

    /**
     * recycleView滚动到到顶部
     */
    public void scrollToTop() {
        if (mDiscoverFollowRv != null) {
            mDiscoverFollowRv.scrollToPosition(0);
        }
    }

    /**
     * 更新Feed流的点赞和收藏状态
     *
     * @param fav      收藏状态
     * @param praise   点赞状态
     * @param position recycleView的位置
     */
    public void updateFeedState(int fav, int praise, int position) {
        // A position at or past the end of the data leaves everything unchanged.
        if (followAdapter.getData().size() <= position) {
            return;
        }
        FeedBean feedBean = followAdapter.getData().get(position);
        // -1 for either fav or praise leaves that state unchanged.
        if (fav != -1 && feedBean.getType() == 3) {
            //type为3时才更新收藏状态
            feedBean.setFavorite(fav);
        }
        if (praise != -1) {
            //更新点赞状态
            feedBean.setPraise(praise);
            // Any praise value other than 1 lowers the count: with 5 likes, praise 1 gives 6 and
            // praise 0 gives 4.
            if (praise == 1) {
                feedBean.setPraisecount(feedBean.getPraisecount() + 1);
            } else {
                feedBean.setPraisecount(feedBean.getPraisecount() - 1);
            }
        }
        Logger.info("changeState", fav + " " + praise + " " + position);
        // Writes the edited item back at the same position so the adapter redraws that row.
        followAdapter.setData(position, feedBean);
    }


    /**
     * 点赞图片
     *
     * @param imageId      图片id
     * @param state        点赞状态
     * @param requestType  请求类型
     * @param view         控件
     * @param itemPosition 控件位置
     */
    @Override
    public void onPraiseClick(int imageId, int state, int requestType, View view, int itemPosition) {
        // Request type 3 uses the integer-id praise call; every other type passes the id as a
        // string.
        if (requestType == 3) {
            presenter.praise(imageId, state);
        } else {
            presenter.praise("" + imageId, state);
        }
    }


    /**
     * 收藏图片
     *
     * @param imageId      图片id
     * @param state        收藏状态
     * @param requestType  请求类型
     * @param view         控件
     * @param itemPosition 控件位置
     */
    @Override
    public void onFavoriteClick(int imageId, int state, int requestType, final View view, final int itemPosition) {
        if (requestType == 3) {
            presenter.favorite(imageId, state);
        } else {
            // Only states 0 and 1 act: 0 removes the favorite, 1 adds it, and any other value does
            // nothing.
            if (state == 0) {
                // The stored PicFavorite for this image is looked up before the request, since the
                // same object is deleted from the local table on success.
                final PicFavorite picFavorite = DetailApi.getPicFavorite("" + imageId);
                presenter.unfavorite(picFavorite, true, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object entity) {
                        // The response entity is cast to String, so any other type throws
                        // ClassCastException here.
                        this.handleResponse((String) entity);
                    }

                    public void handleResponse(String response) {
                        presenter.hideLoading();
                        String status = DetailApi.getResultStatus(response, null);
                        // Only a "success" status deletes the local record, resets the icon and
                        // toggles the item; any other or null status changes nothing but the
                        // loading indicator.
                        if ("success".equals(status)) {
                            DaoManager.getInstance().getDaoSession().getPicFavoriteDao().delete(picFavorite);
                            ((ImageView) view).setImageResource(R.mipmap.icon_discover_collect_nor);

                            followAdapter.toggleFavorite(view, itemPosition, followAdapter.getData().get(itemPosition));
                        }
                    }
                });
            } else if (state == 1) {
                presenter.favorite("" + imageId, false, new Consumer<PicFavorite>() {
                    @Override
                    public void accept(PicFavorite result) {
                        presenter.hideLoading();
                        // Any exception in this block is caught and ignored, so a failure such as
                        // an item position past the end of the data stops the update where it
                        // happened.
                        try {
                            // A favid of 0 is not stored locally, but the icon and item are still
                            // switched to favorited.
                            if (result.getFavid() != 0) {
                                DaoManager.getInstance().getDaoSession().getPicFavoriteDao().insertOrReplace(result);
                            }
                            ((ImageView) view).setImageResource(R.mipmap.icon_discover_collect_sel);

                            followAdapter.toggleFavorite(view, itemPosition, followAdapter.getData().get(itemPosition));
                        } catch (Exception ignored) {

                        }
                    }
                });
            }
        }
    }

    /**
     * 是否显示为登陆界面
     */
    public void setLoginEmptyHidden(boolean hidden) {
        // hidden true removes the login prompt from layout with GONE; false shows it.
        mLoginEmptyCl.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_follow;
    }
}
