/*
 * Configuration holder and front end for a StatusLayout. StatusManagerBuilder collects a context,
 * optional layouts for the loading, empty, network-error and other-error states, retry view ids
 * and two listeners. build passes the builder to the constructor, which copies every field and
 * then creates the layout. The show and hide methods forward to that layout, and StatusLayout
 * reads the getters back as it inflates views and binds retry clicks.
 */
package com.telbelio.app.ahuitu.widget.status;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.view.ViewStub;

/**
 * 状态模块管理类
 */

public class StatusManager {

  private final Context context;
  /**
   * Each stub is null when its layout was never set on the builder, which StatusLayout treats as
   * that status being unavailable.
   */
  private final ViewStub emptyStub;
  /**
   * The per-status retry ids default to 0 and are used only when retryViewId is 0.
   */
  private final int emptyRetryViewId;
  private final ViewStub networkErrorStub;
  private final int networkErrorRetryViewId;
  private final ViewStub otherErrorStub;
  private final int otherErrorRetryViewId;
  private final int loadingLayoutId;
  /**
   * When non-zero, this single id is looked up in every status view, overriding the three
   * per-status ids.
   */
  private final int retryViewId;
  /**
   * The constructor creates this layout and adds it to no parent; getStatusLayout exposes it for
   * attaching.
   */
  private final StatusLayout statusLayout;
  private final StatusStateListener statusListener;
  private final RetryListener retryListener;

  public StatusManager(StatusManagerBuilder builder) {
    this.context = builder.context;
    this.emptyStub = builder.emptyStub;
    this.emptyRetryViewId = builder.emptyRetryViewId;
    this.networkErrorStub = builder.networkErrorStub;
    this.networkErrorRetryViewId = builder.networkErrorRetryViewId;
    this.otherErrorStub = builder.otherErrorStub;
    this.otherErrorRetryViewId = builder.otherErrorRetryViewId;
    this.loadingLayoutId = builder.loadingLayoutId;
    this.retryViewId = builder.retryViewId;
    this.statusListener = builder.statusListener;
    this.retryListener = builder.retryListener;
    // The layout is created only after every field is copied, because setStatusLayoutManager at
    // once reads the loading id and the stubs through the getters.
    statusLayout = new StatusLayout(context);
    // MATCH_PARENT in both directions makes it fill whatever parent it is added to.
    statusLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // After this call, the loading view and every configured stub are already children of the
    // layout.
    statusLayout.setStatusLayoutManager(this);
  }

  public void showLoading() {
    statusLayout.showLoading();
  }

  public void hide() {
    statusLayout.hide();
  }

  public void showEmpty() {
    statusLayout.showEmpty();
  }

  public void showNetworkError() {
    statusLayout.showNetworkError();
  }

  public void showOtherError() {
    statusLayout.showOtherError();
  }

  public Context getContext() {
    return context;
  }

  public ViewStub getEmptyStub() {
    return emptyStub;
  }

  public int getEmptyRetryViewId() {
    return emptyRetryViewId;
  }

  public ViewStub getNetworkErrorStub() {
    return networkErrorStub;
  }

  public int getNetworkErrorRetryViewId() {
    return networkErrorRetryViewId;
  }

  public ViewStub getOtherErrorStub() {
    return otherErrorStub;
  }

  public int getOtherErrorRetryViewId() {
    return otherErrorRetryViewId;
  }

  public int getLoadingLayoutId() {
    return loadingLayoutId;
  }

  public int getRetryViewId() {
    return retryViewId;
  }

  public StatusLayout getStatusLayout() {
    return statusLayout;
  }

  public StatusStateListener getStatusListener() {
    return statusListener;
  }

  public RetryListener getRetryListener() {
    return retryListener;
  }

  /**
   * A shortcut equal to new StatusManagerBuilder(context).
   */
  public static StatusManagerBuilder builder(Context context) {
    return new StatusManagerBuilder(context);
  }

  public static final class StatusManagerBuilder {

    /**
     * This context builds the stubs in the setters and later inflates the loading layout.
     */
    private Context context;
    private ViewStub emptyStub;
    private int emptyRetryViewId;
    private ViewStub networkErrorStub;
    private int networkErrorRetryViewId;
    private ViewStub otherErrorStub;
    private int otherErrorRetryViewId;
    private int loadingLayoutId;
    private int retryViewId;
    private StatusStateListener statusListener;
    private RetryListener retryListener;

    public StatusManagerBuilder(Context context) {
      this.context = context;
    }

    public StatusManagerBuilder setEmptyLayout(@LayoutRes int emptyLayoutId) {
      // The stub is created at call time with the builder's context; calling this again replaces
      // the earlier stub.
      emptyStub = new ViewStub(context);
      emptyStub.setLayoutResource(emptyLayoutId);
      return this;
    }

    public StatusManagerBuilder setEmptyRetryViewId(int emptyRetryViewId) {
      this.emptyRetryViewId = emptyRetryViewId;
      return this;
    }

    public StatusManagerBuilder setNetworkErrorLayout(@LayoutRes int networkErrorLayoutId) {
      networkErrorStub = new ViewStub(context);
      networkErrorStub.setLayoutResource(networkErrorLayoutId);
      return this;
    }

    public StatusManagerBuilder setNetworkErrorRetryViewId(int networkErrorRetryViewId) {
      this.networkErrorRetryViewId = networkErrorRetryViewId;
      return this;
    }

    public StatusManagerBuilder setOtherErrorLayout(@LayoutRes int otherErrorLayoutId) {
      otherErrorStub = new ViewStub(context);
      otherErrorStub.setLayoutResource(otherErrorLayoutId);
      return this;
    }

    public StatusManagerBuilder setOtherErrorRetryViewId(int otherErrorRetryViewId) {
      this.otherErrorRetryViewId = otherErrorRetryViewId;
      return this;
    }

    /**
     * Only the id is stored here; the view is inflated when the manager is built, and 0 means
     * none.
     */
    public StatusManagerBuilder setLoadingLayout(@LayoutRes int loadingLayoutId) {
      this.loadingLayoutId = loadingLayoutId;
      return this;
    }

    public StatusManagerBuilder setRetryViewId(int retryViewId) {
      this.retryViewId = retryViewId;
      return this;
    }

    public StatusManagerBuilder setStatusListener(StatusStateListener statusListener) {
      this.statusListener = statusListener;
      return this;
    }

    public StatusManagerBuilder setRetryListener(RetryListener retryListener) {
      this.retryListener = retryListener;
      return this;
    }

    /**
     * Each call builds a new manager, which in turn creates a new StatusLayout.
     */
    public StatusManager build() {
      return new StatusManager(this);
    }
  }

}
