/*
 * Drives a fragment showing a banner, hot talks and a paged graphic list through the presenter
 * field. loadData fires three independent requests, and each callback checks that presenter is
 * still set before using it. The graphic list pages by the id of the last item received, which is
 * reset to 0 on a full load. Results from the detail screen update an entry's collect and praise
 * state, and the share button opens a ShareDialog.
 */
package com.telbelio.app.ahuitu.ui.discover;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.model.bean.PicNetInfo;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.home.IndexModel;
import com.telbelio.app.ahuitu.util.ShareDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 发现页：轮播图（与首页同一份静态信息）、热门话题、图文列表（分页）；
 * 图文详情返回后更新该条的点赞与收藏，条目的分享按钮弹出分享
 */
public class DiscoverPresenter extends MvpFragment<DiscoverView> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * 打开图文详情的请求码，详情页以 fav、pra 带回收藏与点赞状态
     */
    public static final int REQUEST_DETAIL = 600;
    /**
     * A fixed three-image fallback, used when the banner request fails, when ver is 1, or when the
     * built path list is empty.
     */
    private static final List<Integer> DEFAULT_BANNER_RES = Arrays.asList(
            R.mipmap.homepage_1, R.mipmap.homepage_2, R.mipmap.homepage_3);
    /**
     * 上一页最后一条图文的 id，0 表示第一页
     */
    private int lastId;

    @Override
    protected void loadData() {
        loadBanner();
        loadHotTalks();
        loadGraphics();
    }

    private void loadBanner() {
        final IndexModel model = new IndexModel();
        model.fetchBanner().subscribe(new BaseObserver<PicNetInfo>(this) {
            @Override
            public void onData(PicNetInfo info) {
                // ver 为 1 时用内置图片，否则按 fname 拼出图片地址
                List banners = info.getVer() == 1 ? DEFAULT_BANNER_RES : model.buildImagePaths(info.getFname().trim());
                // A ver other than 1 whose fname yields no paths also falls back to the bundled
                // images, so showBanner never receives an empty list.
                showBanner(banners.size() > 0 ? banners : DEFAULT_BANNER_RES);
            }

            @Override
            public void onFailure(int code, String msg) {
                showBanner(DEFAULT_BANNER_RES);
            }
        });
    }

    private void showBanner(List banners) {
        // Takes a raw List because it gets either resource ids or whatever buildImagePaths
        // returns. The call is skipped when there is no presenter or no activity, as when a reply
        // arrives late.
        if (presenter != null && getActivity() != null) {
            presenter.setupBanner(banners, GlobalParam.getInstance().getScreenSize(getActivity())[0]);
        }
    }

    private void loadHotTalks() {
        DiscoverService.getHotTalks().subscribe(new ApiCallback<List<HotTalk>>(this) {
            @Override
            public void onSuccess(List<HotTalk> hotTalks) {
                if (presenter != null) {
                    presenter.setHotTalks(hotTalks);
                }
            }
        });
    }

    private void loadGraphics() {
        // Resetting to 0 first makes this a first-page load; its result goes to refreshGraphics,
        // while loadMore sends its pages to appendGraphics.
        lastId = 0;
        DiscoverService.getGraphics(lastId).subscribe(new ApiCallback<List<Graphic>>(this) {
            @Override
            public void onSuccess(List<Graphic> graphics) {
                if (presenter != null) {
                    remember(graphics);
                    presenter.refreshGraphics(graphics);
                }
            }
        });
    }

    public void loadMore() {
        // Uses the cursor left by the last successful page; an empty page leaves the cursor
        // unchanged, so the same page is requested again.
        DiscoverService.getGraphics(lastId).subscribe(new ApiCallback<List<Graphic>>(this) {
            @Override
            public void onSuccess(List<Graphic> graphics) {
                if (presenter != null) {
                    remember(graphics);
                    presenter.appendGraphics(graphics);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Only loadMore handles errors here, ending the load-more state.
                if (presenter != null) {
                    presenter.finishLoadMore();
                }
            }
        });
    }

    private void remember(List<Graphic> graphics) {
        if (graphics.size() > 0) {
            // Example: a page with ids 30, 29, 28 leaves lastId at 28, the value sent for the next
            // page.
            lastId = graphics.get(graphics.size() - 1).getGraphicid();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing fav or pra extras arrive as -1 and are passed on as they are; other request
        // codes and a null intent are ignored.
        if (requestCode == REQUEST_DETAIL && data != null && presenter != null) {
            presenter.updateGraphicState(data.getIntExtra("fav", -1), data.getIntExtra("pra", -1));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.home_share_iv:
                Graphic graphic = (Graphic) adapter.getData().get(position);
                // The share link is the url_graphic_detail string followed by the graphic id;
                // clicks on other child views are ignored.
                String url = getString(R.string.url_graphic_detail) + graphic.getGraphicid();
                ShareDialog shareDialog = new ShareDialog(getActivity(), url);
                shareDialog.setTitle(graphic.getTitle());
                shareDialog.setImageUrl(graphic.getPicurl());
                shareDialog.setContent(graphic.getDesc());
                shareDialog.show();
                break;
        }
    }
}
