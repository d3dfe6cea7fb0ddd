/*
 * Shows a paged news list in a RecyclerView: afterCreate adds a divider, requests page 1 through
 * TrendsService and makes the title's left button finish the activity. Each request runs on the io
 * scheduler, delivers on the main thread and hands its Disposable to the base presenter's
 * subscribe. The first non-empty page builds the adapter. Its load-more listener increments the
 * shared page counter and appends later pages, and every item is stamped with the page it came
 * from. A first-page error shows the no-network layout, from which TrendsNewsView can call
 * loadFirstPage again.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.trends.newz;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.NewsAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.News;
import com.telbelio.app.ahuitu.ui.tabdiscover.trends.TrendsService;
import com.telbelio.app.ahuitu.ui.tabhome.ScrollableTab;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.util.helper.StatHelper;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

public class TrendsNewsActivity extends ActivityPresenter<TrendsNewsView> implements ScrollableTab {
    public static final String TAG = "TrendsNewsActivity";
    private NewsAdapter adapter;
    /**
     * Holds only the first page's list, which becomes the adapter's backing data; later pages are
     * added through the adapter.
     */
    private List<News.DataBean> newsList;
    /**
     * One-based number of the page last requested. loadFirstPage resets it to 1 and each load-more
     * increments it before fetching, so it always matches the response being stamped.
     */
    private int page;


    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initDecoration();
        loadFirstPage();
        view.mTrendsNewsTitle.setMyListener(new TitleView.TitleListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void initDecoration() {
        Drawable d = getResources().getDrawable(R.drawable.diliver_white);
        // The divider is added once here rather than in setupAdapter, so a reload that builds a
        // new adapter does not stack a second decoration on the RecyclerView.
        view.fragmentNewsRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 10, d, 0, 0));
    }

    /**
     * 加载第一页新闻数据
     */
    public void loadFirstPage() {
        // Reset before the request so a reload after an error, or after several load-more calls,
        // starts again at page 1.
        page = 1;
        TrendsService.fetchNews(String.valueOf(page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<News>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Every request in this class passes its Disposable to the presenter's subscribe
                // in the same way.
                TrendsNewsActivity.this.subscribe(d);
            }

            @Override
            public void onNext(News news) {
                // Only a zero code with at least one item counts as data; any other reply leaves
                // the current list and adapter untouched and shows no error view.
                if (news.getCode() == 0 && news.getData().size() > 0) {
                    //加载第一页新闻数据
                    newsList = news.getData();
                    for (News.DataBean item : newsList) {
                        // The page is stored as text, so items from the first page carry "1".
                        item.setPage(String.valueOf(page));
                    }
                    // A new adapter is built on every successful first-page load, replacing the
                    // earlier one along with its load-more state.
                    setupAdapter();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.log("news","onError");
                // The view is checked because the error can arrive when no view is attached.
                if (view != null) {
                    view.setNoInternetVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onComplete() {
                LogHelper.log("news","onComplete");
            }
        });
    }

    /**
     * Builds a NewsAdapter over newsList, attaches the load-more listener to fragmentNewsRv and
     * sets a vertical LinearLayoutManager; when view is null it does nothing.
     */
    private void setupAdapter() {
        if (view != null) {
            adapter = new NewsAdapter(newsList, TrendsNewsActivity.this);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Incremented before the fetch, so the first load-more asks for page 2; a
                    // failed or empty page is not rolled back, but load-more is then switched off.
                    page++;
                    TrendsService.fetchNews(String.valueOf(page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<News>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            TrendsNewsActivity.this.subscribe(d);
                        }

                        @Override
                        public void onNext(News news) {
                            // An empty page or a non-zero code is taken as the end of the data, so
                            // load-more stays off for this adapter until loadFirstPage builds a
                            // new one.
                            if (news.getCode() == 0 && news.getData().size() > 0) {
                                List<News.DataBean> otherNews = news.getData();
                                for (News.DataBean item : otherNews) {
                                    item.setPage(String.valueOf(page));
                                }
                                adapter.addData(otherNews);
                                // Marks the current load as finished so the adapter can request
                                // the next page when the end is reached again.
                                adapter.loadMoreComplete();
                            } else {
                                adapter.setEnableLoadMore(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error ends paging the same way an empty page does.
                            adapter.setEnableLoadMore(false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }, view.fragmentNewsRv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            view.fragmentNewsRv.setLayoutManager(layoutManager);
            view.fragmentNewsRv.setAdapter(adapter);
        }
    }

    @Override
    public void scrollToTop() {
        // Called through ScrollableTab to jump back to the first news item.
        view.fragmentNewsRv.scrollToPosition(0);
    }

    @Override
    public void onResume() {
        // Tracking under TAG starts before super.onResume and stops before super.onPause.
        StatHelper.getInstance(this).onPageStart(TAG);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pairs with onPageStart in onResume under the same TAG.
        StatHelper.getInstance(this).onPageEnd(TAG);
        super.onPause();
    }
}
