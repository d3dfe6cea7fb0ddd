/*
 * Wraps the two trends requests: one page of news, and the sales after a given id. The sales
 * request runs on the io scheduler, turns a nonzero response code into an error carrying the
 * server's message, and delivers its result on the main thread.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.trends;

import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.News;
import com.telbelio.app.ahuitu.model.bean.SaleBean;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 动态里的资讯和成交：与第二代的资讯、成交是同一组请求（api2/newslist、api2/getnewestsale）
 */
public class TrendsService {

    /**
     * 资讯，按页（调用处自己切线程）
     */
    public static Observable<News> fetchNews(String page) {
        // No schedulers are set here, so the caller's subscription decides which threads it runs
        // on.
        return ApiRequests.getApkApiGson().getNewsList(page);
    }

    /**
     * lastId 之后的成交；应答 code 不为 0 时出错
     */
    public static Observable<List<SaleBean>> fetchSales(int lastId) {
        // The id is sent as text, for example 57 becomes "57".
        return ApiRequests.getApkApiGson().getNewestSales("" + lastId)
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseBean<List<SaleBean>>, List<SaleBean>>() {
                    @Override
                    public List<SaleBean> apply(BaseBean<List<SaleBean>> bean) throws Exception {
                        // Throwing inside map ends the stream with onError, so subscribers receive
                        // the server's message as the error.
                        if (bean.getCode() != 0) {
                            throw new Exception(bean.getMsg());
                        }
                        return bean.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
