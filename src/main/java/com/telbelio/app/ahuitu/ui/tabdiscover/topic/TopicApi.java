/*
 * Fetches a topic's details and one page of its works, with the responses parsed into beans by
 * ApiClient.parsed.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.model.bean.ProDetailWorks;
import com.telbelio.app.ahuitu.model.bean.TopicDetail;
import com.telbelio.app.ahuitu.net.expand.ApiClient;

import java.util.List;

import io.reactivex.Observable;

/**
 * 专题与专题的作品
 */
public class TopicApi {

    public static Observable<TopicDetail> getTopicDetail(String topicId) {
        // The topic id is a String here, but getTopicWorks takes an int.
        return ApiClient.parsed(ApiClient.getFormService().getTopicDetail(topicId), TopicDetail.class);
    }

    public static Observable<List<ProDetailWorks>> getTopicWorks(int topicId, int page) {
        // An anonymous TypeToken subclass keeps the full List<ProDetailWorks> type, which a plain
        // class literal would lose.
        return ApiClient.parsed(ApiClient.getFormService().getTopicWorks(topicId, page),
                new TypeToken<List<ProDetailWorks>>() {
                }.getType());
    }
}
