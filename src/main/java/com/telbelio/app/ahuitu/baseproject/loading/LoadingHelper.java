package com.telbelio.app.ahuitu.baseproject.loading;

/**
 * 页面的加载提示
 */
public interface LoadingHelper {

    void init();

    /**
     * msg 为 null 时显示默认文字
     */
    void show(String msg);

    void dismiss();
}
