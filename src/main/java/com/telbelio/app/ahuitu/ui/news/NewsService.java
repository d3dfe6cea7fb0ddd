/*
 * Returns the custom API's news-list Observable for a page number given as a string, leaving
 * threading and subscription to the caller.
 */
package com.telbelio.app.ahuitu.ui.news;

import io.reactivex.Observable;

import com.telbelio.app.ahuitu.model.bean.News;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;

public class NewsService {
    public Observable<News> fetchNews(String page){
        return ApiRequests.getAppApiCustom().getNewsList(page);
    }
}
