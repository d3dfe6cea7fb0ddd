package com.telbelio.app.ahuitu.ui.search;

import a.a.x;

import com.telbelio.app.ahuitu.model.BaseModel;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

public class SearchModel extends BaseModel {
    public x<BaseBean<String>> fetchHotWords() {
        return ApiRequests.getInstance().getHotWords()
                .a(RxTransformers.applySchedulers());
    }
}
