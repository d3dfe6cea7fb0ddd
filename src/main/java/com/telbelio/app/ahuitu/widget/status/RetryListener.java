/*
 * A callback run when the retry view inside a status layout is clicked.
 */
package com.telbelio.app.ahuitu.widget.status;

/**
 * 状态布局重试点击监听类
 */

public interface RetryListener {
  void onRetry();
}
