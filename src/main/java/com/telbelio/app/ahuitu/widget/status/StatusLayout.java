/*
 * A frame that shows one status view at a time: loading, empty, network error or other error.
 * StatusManager builds it and hands itself over through setStatusLayoutManager, which adds the
 * loading view and the configured stubs as children. Each stub is inflated only the first time its
 * status is shown. statusViews maps each status code to its inflated view, and showStatus makes
 * the requested one visible, hides the rest and reports each change to the manager's state
 * listener.
 */
package com.telbelio.app.ahuitu.widget.status;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 状态布局
 */

public class StatusLayout extends FrameLayout {


  /**
   * This must be set before any show call or bindRetryClick, because each of them reads it.
   */
  private StatusManager statusManager;
  /**
   * Keyed by StatusType codes, it holds only views that exist, so statuses that are unconfigured
   * or never shown are absent.
   */
  private SparseArray<View> statusViews = new SparseArray<>();

  public StatusLayout(Context context) {
    super(context);
  }

  public StatusLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void setStatusLayoutManager(StatusManager statusManager) {
    this.statusManager = statusManager;
    addStatusViews();
  }

  private void addStatusViews() {
    // A value of 0 means no loading layout; the loading view is inflated eagerly, unlike the stubs
    // below.
    if (statusManager.getLoadingLayoutId() != 0) {
      inflateStatusView(statusManager.getLoadingLayoutId(), StatusType.LOADING.getCode());
    }
    if (statusManager.getEmptyStub() != null) {
      // ViewStub.inflate needs a parent and replaces the stub inside it, so each stub is attached
      // here first.
      addView(statusManager.getEmptyStub());
    }
    if (statusManager.getOtherErrorStub() != null) {
      addView(statusManager.getOtherErrorStub());
    }
    if (statusManager.getNetworkErrorStub() != null) {
      addView(statusManager.getNetworkErrorStub());
    }
  }

  private void inflateStatusView(@LayoutRes int layoutId, int type) {
    // Inflating with a null parent drops the root's layout_ attributes, so addView then applies
    // FrameLayout's default params.
    View view = LayoutInflater.from(statusManager.getContext()).inflate(layoutId, null);
    statusViews.put(type, view);
    addView(view);
  }

  public void showLoading() {
    // The frame becomes visible even when no loading layout exists; in that case the children keep
    // their visibility.
    setVisibility(VISIBLE);
    if (statusViews.get(StatusType.LOADING.getCode()) != null) {
      showStatus(StatusType.LOADING.getCode());
    }
  }

  public void hide() {
    setVisibility(GONE);
  }

  public void showEmpty() {
    setVisibility(VISIBLE);
    if (inflateStatusIfNeeded(StatusType.EMPTY.getCode())) {
      showStatus(StatusType.EMPTY.getCode());
    }
  }

  public void showNetworkError() {
    setVisibility(VISIBLE);
    if (inflateStatusIfNeeded(StatusType.NETWORK_ERROR.getCode())) {
      showStatus(StatusType.NETWORK_ERROR.getCode());
    }
  }

  public void showOtherError() {
    setVisibility(VISIBLE);
    if (inflateStatusIfNeeded(StatusType.OTHER_ERROR.getCode())) {
      showStatus(StatusType.OTHER_ERROR.getCode());
    }
  }

  public void bindRetryClick(View inflated, int defRetryId) {
    //确定重试View id
    int retryId = statusManager.getRetryViewId() == 0 ? defRetryId : statusManager.getRetryViewId();
    View retryView = inflated.findViewById(retryId);
    if (retryView != null && statusManager.getRetryListener() != null) {
      retryView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          statusManager.getRetryListener().onRetry();
        }
      });
    }
  }

  private void showStatus(int statusType) {
    // Only inflated views are visited. The matching view gets onShow on every call, even if it was
    // already visible, while the others get onHide only when they actually change to GONE.
    for (int i = 0; i < statusViews.size(); i++) {
      int status = statusViews.keyAt(i);
      View view = statusViews.valueAt(i);
      if (status == statusType) {
        view.setVisibility(VISIBLE);
        if (statusManager.getStatusListener() != null) {
          statusManager.getStatusListener().onShow(view, status);
        }
      } else {
        if (view.getVisibility() != GONE) {
          view.setVisibility(GONE);
          if (statusManager.getStatusListener() != null) {
            statusManager.getStatusListener().onHide(view, status);
          }
        }
      }
    }
  }

  private boolean inflateStatusIfNeeded(int statusCode) {
    // Returns true if the view already existed or was just inflated, and false only when no stub
    // is configured. For example, showEmpty without setEmptyLayout leaves the frame visible but
    // its children untouched.
    boolean hasView = true;
    if (statusViews.get(statusCode) == null) {
      hasView = false;
      if (statusCode == StatusType.NETWORK_ERROR.getCode()
          && statusManager.getNetworkErrorStub() != null) {
        //网络异常
        View view = statusManager.getNetworkErrorStub().inflate();
        // The retry click is bound once, right after inflation, because later calls find the view
        // already mapped and skip this branch.
        bindRetryClick(view, statusManager.getNetworkErrorRetryViewId());
        statusViews.put(statusCode, view);
        hasView = true;
      } else if (statusCode == StatusType.EMPTY.getCode()
          && statusManager.getEmptyStub() != null) {
        //空布局
        View view = statusManager.getEmptyStub().inflate();
        bindRetryClick(view, statusManager.getEmptyRetryViewId());
        statusViews.put(statusCode, view);
        hasView = true;
      } else if (statusCode == StatusType.OTHER_ERROR.getCode()
          && statusManager.getOtherErrorStub() != null) {
        //其它异常
        View view = statusManager.getOtherErrorStub().inflate();
        bindRetryClick(view, statusManager.getOtherErrorRetryViewId());
        statusViews.put(statusCode, view);
        hasView = true;
      }
    }
    return hasView;
  }

}
