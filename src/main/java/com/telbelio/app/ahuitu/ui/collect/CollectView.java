/*
 * Holds the widgets of the favourites screen and manages their state for CollectActivity. It sets
 * up a two-column grid adapter, keeps the swipe-refresh gesture disabled while still showing or
 * hiding its spinner, swaps between the empty and list layouts, and lazily builds the item's more
 * menu. The close icon's clicks go to the presenter.
 */
package com.telbelio.app.ahuitu.ui.collect;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.FavoriteAdapter;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.dialog.BaseDialog;

import java.util.List;
import java.util.Vector;

public class CollectView extends BaseViewDelegate {
    @BindView(R.id.cancal_iv)
    ImageView mCancalIv;
    @BindView(R.id.collect_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.collect_ry)
    RecyclerView mCollectList;
    @BindView(R.id.layout_loading_wait)
    LinearLayout mLayoutLoadingWait;
    @BindView(R.id.empty_collect_layout)
    RelativeLayout mEmptyCollectLayout;

    /**
     * Created on the first setupAdapter call and reused afterwards; updateList needs it to exist.
     */
    FavoriteAdapter adapter;
    /**
     * Built on the first showPopupMenu call and reused for every later item.
     */
    BaseDialog popupMenu;

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    public void initViews() {
        super.initViews();
        ViewUtils.setClickListeners(presenter, mCancalIv);
        // Every branch of this listener disables the refresh gesture, so scrolling never enables
        // pull-to-refresh.
        mCollectList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    mSwipeRefreshLayout.setEnabled(false);
                    return;
                }
                View topView = recyclerView.getChildAt(0);
                int top = topView.getTop();
                mSwipeRefreshLayout.setEnabled(false);

            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorpicselect);

        // Pull-to-refresh starts disabled, and no code in this class enables it.
        mSwipeRefreshLayout.setEnabled(false);
    }

    /**
     * Shows the spinner while keeping the gesture disabled, so the user cannot start a second
     * refresh.
     */
    public void startRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void stopRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * On the first call, creates the adapter with the given list and listeners on a two-column
     * grid; later calls only append the list to the existing data.
     */
    public void setupAdapter(List<PicFavorite> favorites, BaseQuickAdapter.OnItemChildClickListener childClickListener, BaseQuickAdapter.OnItemClickListener loadMoreListener) {
        if (adapter == null) {
            adapter = new FavoriteAdapter(rootView.getContext(), favorites);
            adapter.setOnItemChildClickListener(childClickListener);
            adapter.setOnItemClickListener(loadMoreListener);
            mCollectList.setLayoutManager(new GridLayoutManager(rootView.getContext(), 2));
            mCollectList.setAdapter(adapter);
        } else {
            // The listeners passed on later calls are ignored, since they are set only when the
            // adapter is created.
            adapter.addData(favorites);
        }
    }

    /**
     * Replaces the adapter's data, so setupAdapter must have run first, or adapter is null here.
     */
    public void updateList(List<PicFavorite> favorites) {
        adapter.setNewData(favorites);
        // An empty list shows the empty layout; in both cases the loading layout is hidden.
        if (favorites.size() == 0) {
            mEmptyCollectLayout.setVisibility(View.VISIBLE);
            mLayoutLoadingWait.setVisibility(View.GONE);
        } else {
            mEmptyCollectLayout.setVisibility(View.GONE);
            mLayoutLoadingWait.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the two-entry menu, building it once; entry 0 is the one the activity handles as
     * delete and entry 1 as share.
     */
    public void showPopupMenu(WindowManager wm) {
        if (popupMenu == null) {
            Vector<String> listData = new Vector<>(2);
            listData.add("取消收藏");
            listData.add("分享");
            popupMenu = new BaseDialog(rootView.getContext(), listData);
        }
        // The window manager is set again on every show, so the cached dialog uses the caller's
        // current one.
        popupMenu.setWindowManager(wm);
        popupMenu.show();
    }

}
