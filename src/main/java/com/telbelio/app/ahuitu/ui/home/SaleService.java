/*
 * Wraps the newest-sales request for one page. It sends the page number as a string, unwraps the
 * response envelope into its data list and applies the shared scheduler transformer. Subscribers
 * receive either the list or an error; a server refusal and a network failure both reach them
 * through onError.
 */
package com.telbelio.app.ahuitu.ui.home;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.SaleBean;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.exception.ServerException;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.util.List;

/**
 * 最新售出的作品（首页头部滚动条）。应答 code 不为 0 时以其 msg 报错。
 */
public class SaleService {

    public static Observable<List<SaleBean>> getSaleBeans(int page) {
        return ApiRequests.getAppApiCustom().getNewestSales(String.valueOf(page))
                .map(new Function<BaseBean<List<SaleBean>>, List<SaleBean>>() {
                    @Override
                    public List<SaleBean> apply(BaseBean<List<SaleBean>> bean) throws Exception {
                        if (bean.getCode() != 0) {
                            // Throwing inside map ends the stream with onError, so subscribers get
                            // the server's message instead of data.
                            throw new ServerException(bean.getMsg());
                        }
                        // RxJava 2 does not allow null values, so a null data field with code 0
                        // fails the stream with a NullPointerException instead of emitting.
                        return bean.getData();
                    }
                })
                .compose(RxTransformers.<List<SaleBean>>applySchedulers());
    }
}
