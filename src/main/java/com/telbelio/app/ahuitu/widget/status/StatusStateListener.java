/*
 * Notified when StatusLayout shows or hides a status view, with that view's StatusType code.
 */
package com.telbelio.app.ahuitu.widget.status;

import android.view.View;

/**
 * 状态布局展示、隐藏监听类
 */

public interface StatusStateListener {
  void onShow(View view, int status);

  void onHide(View view, int status);
}
