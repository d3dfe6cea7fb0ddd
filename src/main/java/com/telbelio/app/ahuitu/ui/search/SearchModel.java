/*
 * Fetches hot search words from the API and keeps a comma-separated search history. fetchHotWords
 * returns the raw response through the shared scheduler transformer. loadHotKeywords maps that
 * response to a word list, and saveKeyword moves a keyword to the front of the stored history.
 */
package com.telbelio.app.ahuitu.ui.search;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.model.BaseModel;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.SpCache;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchModel extends BaseModel {
    public Observable<BaseBean<String>> fetchHotWords() {
        return ApiRequests.getApkApiGson().getHotWords()
                .compose(RxTransformers.applySchedulers());
    }

    /**
     * 热词列表（应答 data 为逗号分隔的热词）
     */
    public static Observable<List<String>> loadHotKeywords(String type) {
        return new SearchModel().fetchHotWords().map(new Function<BaseBean<String>, List<String>>() {
            @Override
            public List<String> apply(BaseBean<String> bean) throws Exception {
                // A nonzero code becomes an exception carrying the response message, which reaches
                // subscribers as onError.
                if (bean.getCode() != 0) {
                    throw new Exception(bean.getMsg());
                }
                // Data "cat,dog" gives [cat, dog]; empty or null data gives an empty list rather
                // than a list holding one empty word.
                return TextUtils.isEmpty(bean.getData()) ? new ArrayList<String>()
                        : new ArrayList<>(Arrays.asList(bean.getData().split(",")));
            }
        });
    }

    /**
     * 把关键词放到历史搜索记录（逗号分隔）的最前面；空词不记
     */
    public static void saveKeyword(String keyword, Context context) {
        // Comma is the stored separator, so a keyword containing one is rejected rather than being
        // split apart later.
        if (TextUtils.isEmpty(keyword) || keyword.contains(",")) {
            return;
        }
        String keywords = (String) PreferenceUtil.get("sp_file_keywords_hostory", context, "tag_history_keywords", "");
        List<String> history = new ArrayList<>();
        history.add(keyword);
        // Old entries follow, minus blanks and the keyword's earlier place: stored "b,a,c" plus
        // keyword "a" saves "a,b,c".
        for (String k : keywords.split(",")) {
            if (!TextUtils.isEmpty(k) && !k.equals(keyword)) {
                history.add(k);
            }
        }
        SpCache.putValue("sp_file_keywords_hostory", context, "tag_history_keywords", TextUtils.join(",", history));
    }
}
