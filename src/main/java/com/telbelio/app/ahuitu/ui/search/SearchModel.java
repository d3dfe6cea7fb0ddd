package com.telbelio.app.ahuitu.ui.search;

import io.reactivex.Observable;

import com.telbelio.app.ahuitu.model.BaseModel;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

public class SearchModel extends BaseModel {
    public Observable<BaseBean<String>> fetchHotWords() {
        return ApiRequests.getApkApiGson().getHotWords()
                .compose(RxTransformers.applySchedulers());
    }
}
