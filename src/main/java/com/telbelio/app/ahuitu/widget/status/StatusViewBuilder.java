/*
 * Collects the layouts for a loading, an empty-data and a network-error state, the id of the retry
 * view, and a StatusListener in a Builder, then passes the whole Builder to the StatusView
 * constructor in build(). Each setter stores one field and returns the same Builder, so calls
 * chain. Every method not named setX only forwards to one of the four setX methods. Fields never
 * set keep their Java defaults: 0 for the ids and null for the listener.
 */
package com.telbelio.app.ahuitu.widget.status;

import android.content.Context;
import android.support.annotation.LayoutRes;

/**
 * StatusView 及其构建器：newBuilder(context) 设好各状态的布局、重试控件 id 和监听，build() 得到状态层
 */
public class StatusViewBuilder extends StatusView {

    /**
     * Private, so build() is the only way to get an instance; the StatusView constructor receives
     * the Builder and reads its settings from it.
     */
    private StatusViewBuilder(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Holds the settings until build(); build() may be called more than once, and each call makes
     * a new instance from this same Builder.
     */
    public static class Builder {
        final Context context;
        /**
         * The three layout fields are package-private, so code in this package can read them
         * straight from the Builder.
         */
        int loadingLayout;
        int emptyLayout;
        int netErrorLayout;
        int retryViewId;
        StatusListener listener;

        /**
         * Package-private, so code outside this package starts from newBuilder(context).
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder setLoadingLayout(@LayoutRes int layout) {
            loadingLayout = layout;
            return this;
        }

        /**
         * The alias methods below have no logic of their own, so a change to storing a value
         * belongs in the matching setX method.
         */
        public Builder loadingLayout(@LayoutRes int layout) {
            return setLoadingLayout(layout);
        }

        public Builder loadingView(@LayoutRes int layout) {
            return setLoadingLayout(layout);
        }

        public Builder setEmptyLayout(@LayoutRes int layout) {
            emptyLayout = layout;
            return this;
        }

        public Builder emptyLayout(@LayoutRes int layout) {
            return setEmptyLayout(layout);
        }

        public Builder emptyView(@LayoutRes int layout) {
            return setEmptyLayout(layout);
        }

        public Builder emptyDataView(@LayoutRes int layout) {
            return setEmptyLayout(layout);
        }

        /**
         * Writes netErrorLayout; netErrorLayout, netErrorView and netWorkErrorView all forward
         * here.
         */
        public Builder setNoNetLayout(@LayoutRes int layout) {
            netErrorLayout = layout;
            return this;
        }

        public Builder netErrorLayout(@LayoutRes int layout) {
            return setNoNetLayout(layout);
        }

        public Builder netErrorView(@LayoutRes int layout) {
            return setNoNetLayout(layout);
        }

        public Builder netWorkErrorView(@LayoutRes int layout) {
            return setNoNetLayout(layout);
        }

        /**
         * 空数据、网络错误布局中点击后重试的控件
         */
        public Builder setRetryViewId(int id) {
            // Left at 0 when never called.
            retryViewId = id;
            return this;
        }

        public Builder retryViewId(int id) {
            return setRetryViewId(id);
        }

        /**
         * All four listener methods write this one field, so the last call wins.
         */
        public Builder setListener(StatusListener statusListener) {
            listener = statusListener;
            return this;
        }

        public Builder setStatusListener(StatusListener statusListener) {
            return setListener(statusListener);
        }

        public Builder retryListener(StatusListener statusListener) {
            return setListener(statusListener);
        }

        public Builder onRetryListener(StatusListener statusListener) {
            return setListener(statusListener);
        }

        public StatusViewBuilder build() {
            return new StatusViewBuilder(this);
        }
    }
}
