/*
 * Home tab. On loadData it fetches the hot-deal topics and the first page of recommended works,
 * and further pages come in on request. Results go to the presenter field, which is the view in
 * this MVP naming, only while it is non-null. The page field holds the last loaded page:
 * loadRecommends resets it to 1, and loadMoreRecommends moves it forward only after a non-empty
 * page. Upload opens the album for a result, and the share icon in a recommendation row opens a
 * share dialog for that work.
 */
package com.telbelio.app.ahuitu.ui.home;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.HotDeal;
import com.telbelio.app.ahuitu.model.bean.Recommend;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.album.AlbumActivity;
import com.telbelio.app.ahuitu.util.ShareDialog;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（第二代）：专题与推荐作品（分页），上传入口打开相册，推荐作品的分享按钮弹出分享
 */
public class HomeFragment extends MvpFragment<HomeView> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Request code sent with the album launch in onUpdateClicked.
     */
    public static final int REQUEST_ALBUM = 100;
    /**
     * 已加载到的推荐页，从 1 开始
     */
    private int page;

    @Override
    protected void loadData() {
        // The two requests run independently, so topics and recommendations can arrive in either
        // order.
        loadHotDeals();
        loadRecommends();
    }

    private void loadHotDeals() {
        ApiRequests.getAppApiCustom().getHotDeals()
                .compose(RxTransformers.<BaseBean<List<HotDeal>>>applySchedulers())
                .subscribe(new BaseObserver<List<HotDeal>>(this) {
                    @Override
                    public void onData(List<HotDeal> hotDeals) {
                        // The null check drops results that arrive when no presenter is attached.
                        if (presenter != null) {
                            presenter.setHotDeals(hotDeals);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    private void loadRecommends() {
        // Reset before the request, so a refresh restarts paging even if this first page fails.
        page = 1;
        ApiRequests.getAppApiCustom().getRecommends(String.valueOf(page))
                .compose(RxTransformers.<BaseBean<List<Recommend>>>applySchedulers())
                .subscribe(new BaseObserver<List<Recommend>>(this) {
                    @Override
                    public void onData(List<Recommend> recommends) {
                        if (presenter != null) {
                            presenter.setRecommends(recommends);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    public void loadMoreRecommends() {
        // Asks for page + 1 without changing page yet: with page 3 this requests "4", and page
        // becomes 4 only if that answer has items.
        ApiRequests.getAppApiCustom().getRecommends(String.valueOf(page + 1))
                .compose(RxTransformers.<BaseBean<List<Recommend>>>applySchedulers())
                .subscribe(new BaseObserver<List<Recommend>>(this) {
                    @Override
                    public void onData(List<Recommend> recommends) {
                        if (presenter != null) {
                            // An empty page leaves page unchanged, so the next load-more asks for
                            // the same page number again.
                            if (recommends.size() > 0) {
                                page++;
                            }
                            // The list is appended even when it is empty.
                            presenter.appendRecommends(recommends);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // 失败时结束分页
                        if (presenter != null) {
                            // page is left unchanged on failure, so a later load-more retries the
                            // same page number.
                            presenter.appendRecommends(new ArrayList<Recommend>());
                        }
                    }
                });
    }

    /**
     * 上传入口（需已登录，由 HomeView 检查）
     */
    public void onUpdateClicked() {
        // The result comes back tagged with REQUEST_ALBUM.
        startActivityForResult(new Intent(getActivity(), AlbumActivity.class), REQUEST_ALBUM);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the share icon's id is handled; other child clicks do nothing.
        switch (view.getId()) {
            case R.id.home_share_iv:
                // The cast assumes the adapter holds Recommend items, and position indexes the
                // adapter's data list.
                Recommend recommend = (Recommend) adapter.getData().get(position);
                // The link is the host string, the detail path string and the picture id joined
                // with no separator added.
                String url = getString(R.string.urlhost) + getString(R.string.urlpicdetaildb) + recommend.getPicid();
                ShareDialog shareDialog = new ShareDialog(getActivity(), url);
                shareDialog.setTitle(recommend.getName());
                shareDialog.setImageUrl(recommend.getRecommendurl());
                shareDialog.show();
                break;
        }
    }
}
