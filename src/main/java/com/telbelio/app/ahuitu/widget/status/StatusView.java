/*
 * Turns a builder's settings into a StatusManager and then forwards every show call to it. The
 * retry tap is always wired, but it reaches StatusListener.onRefresh only when a listener was
 * given. Several methods are aliases for the same call.
 */
package com.telbelio.app.ahuitu.widget.status;

import android.content.Context;
import android.view.View;

/**
 * 第三代列表的状态层（加载中、空数据、网络错误），叠在列表之上；显示内容时整层隐藏。
 * 建在第二代的 StatusManager / StatusLayout 之上。由 builder(context) 或 StatusViewBuilder.newBuilder(context) 构建。
 */
public class StatusView {

    private final StatusManager statusManager;

    protected StatusView(StatusViewBuilder.Builder builder) {
        // Read once here and captured by the retry callback, so later changes to the builder have
        // no effect.
        final StatusListener listener = builder.listener;
        StatusManager.StatusManagerBuilder managerBuilder = StatusManager.builder(builder.context)
                .setRetryViewId(builder.retryViewId)
                .setRetryListener(new RetryListener() {
                    @Override
                    public void onRetry() {
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                });
        // A layout id of 0 means none was given, so the manager builder is left without that
        // layout.
        if (builder.loadingLayout != 0) {
            managerBuilder.setLoadingLayout(builder.loadingLayout);
        }
        if (builder.emptyLayout != 0) {
            managerBuilder.setEmptyLayout(builder.emptyLayout);
        }
        if (builder.netErrorLayout != 0) {
            managerBuilder.setNetworkErrorLayout(builder.netErrorLayout);
        }
        statusManager = managerBuilder.build();
    }

    public static StatusViewBuilder.Builder builder(Context context) {
        return StatusViewBuilder.newBuilder(context);
    }

    /**
     * 状态层的根布局，由调用处加到列表所在的容器中
     */
    public View getView() {
        // getRootLayout() and getContainerView() return this same view.
        return statusManager.getStatusLayout();
    }

    public View getRootLayout() {
        return getView();
    }

    public View getContainerView() {
        return getView();
    }

    public void showLoading() {
        statusManager.showLoading();
    }

    public void show() {
        // show() means the loading state, not the content.
        showLoading();
    }

    public void showEmpty() {
        statusManager.showEmpty();
    }

    public void showEmptyData() {
        showEmpty();
    }

    public void showNetError() {
        statusManager.showNetworkError();
    }

    /**
     * 隐藏状态层，露出列表
     */
    public void showContent() {
        statusManager.hide();
    }
}
