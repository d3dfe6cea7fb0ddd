/*
 * Shows a paged news list in a RecyclerView held by the NewsView delegate, which is reached
 * through the inherited presenter field. afterViewCreated creates the NewsService, adds the
 * divider and loads page 1. A good first page builds a fresh adapter whose load-more listener
 * fetches the following pages and appends them. currentPage is shared by both paths: loadFirstPage
 * resets it to 1, and each load-more request raises it before fetching. Requests run on the io
 * scheduler, results arrive on the main thread, and each subscription is handed to
 * bindSubscription.
 */
package com.telbelio.app.ahuitu.ui.news;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.NewsAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.model.bean.News;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

public class NewsPresenter extends MvpFragment<NewsView> {
    private NewsService repository;
    private List<News.DataBean> newsList;
    private NewsAdapter listAdapter;
    /**
     * Page last requested; its string form is both the request parameter and the page tag set on
     * each item.
     */
    private int currentPage;

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        // Must be set before loadFirstPage, which calls fetchNews on it.
        repository = new NewsService();
        setupRecyclerView();
        loadFirstPage();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("newsf", "onVisible");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtil.log("newsf", "onInvisible");
    }

    private void setupRecyclerView() {
        Drawable divider = getContext().getResources().getDrawable(R.drawable.diliver_white);
        // Adds a vertical divider built from the white divider drawable.
        presenter.fragmentNewsRv.addItemDecoration(new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL,10,divider,0,0));
    }

    /**
     * Also called by NewsView's reload text; it restarts at page 1 and, on success, replaces the
     * adapter, which drops any pages loaded before.
     */
    public void loadFirstPage() {
        currentPage = 1;
        repository.fetchNews(String.valueOf(currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<News>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        bindSubscription(disposable);
                    }

                    @Override
                    public void onNext(News news) {
                        handleNews(news);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("news", "onError");
                        // The view may be gone by the time the error arrives; otherwise the
                        // no-internet layout with its reload button is shown.
                        if(presenter != null){
                            presenter.setNoInternetVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.log("news", "onComplete");
                    }

                    public void handleNews(News news) {
                        // Only code 0 with at least one item builds the list; any other response
                        // leaves the screen as it was and shows no error.
                        if(news.getCode() == 0 && news.getData().size() > 0){
                            newsList = news.getData();
                            for(News.DataBean data : newsList){
                                data.setPage(String.valueOf(currentPage));
                            }
                            setupAdapter();
                        }
                    }
                });
    }

    private void setupAdapter() {
        // Stops here when the view delegate is absent, leaving newsList without an adapter.
        if(presenter == null) return;
        listAdapter = new NewsAdapter(newsList, this);
        // loads the next page when the list scrolls to its end
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so the first load-more after page 1 asks for page 2.
                currentPage ++;
                repository.fetchNews(String.valueOf(currentPage))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<News>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                bindSubscription(disposable);
                            }

                            @Override
                            public void onNext(News news) {
                                handleNews(news);
                            }

                            @Override
                            public void onError(Throwable e) {
                                listAdapter.setEnableLoadMore(false);
                            }

                            @Override
                            public void onComplete() {

                            }

                            public void handleNews(News news) {
                                // A good page is appended and the loading footer released; a code
                                // other than 0 or an empty page ends paging by disabling
                                // load-more, as an error does.
                                if(news.getCode() == 0 && news.getData().size() > 0){
                                    List<News.DataBean> data = news.getData();
                                    for(News.DataBean databean : data){
                                        databean.setPage(String.valueOf(currentPage));
                                    }

                                    listAdapter.addData(data);
                                    listAdapter.loadMoreComplete();
                                }else{
                                    listAdapter.setEnableLoadMore(false);
                                }
                            }
                        });
            }
        }, presenter.fragmentNewsRv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        presenter.fragmentNewsRv.setLayoutManager(layoutManager);
        presenter.fragmentNewsRv.setAdapter(listAdapter);
    }
}
