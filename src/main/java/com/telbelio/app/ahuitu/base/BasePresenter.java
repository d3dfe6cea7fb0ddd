/*
 * Presenter helper whose filter defaults to the inherited createFilter result.
 */
package com.telbelio.app.ahuitu.base;

import io.reactivex.functions.Predicate;

/**
 * P 层的数据辅助基类
 */
public class BasePresenter extends ApiHelper {

    /**
     * 默认全部放行的过滤器，子类可覆写
     */
    protected Predicate<String> getFilter() {
        return createFilter();
    }
}
