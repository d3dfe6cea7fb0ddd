/*
 * Callback that CashActivity calls instead of its default back handling while back-key
 * interception is on.
 */
package com.telbelio.app.ahuitu.ui.cash;

public interface BackKeyListener {
  void onBackKey();
}
