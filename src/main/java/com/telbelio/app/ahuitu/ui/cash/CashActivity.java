/*
 * Hosts the withdrawal-related screens in one container and picks which fragment to add from an
 * intent extra. initData reads the function type and, for phone binding, a bind type that is
 * forwarded to BindPhoneFragment as an argument. onCreate then asks CashView to add the matching
 * fragment, but only on a fresh start. The activity also lets a fragment take over the back key:
 * the fragment sets a BackKeyListener and turns interception on, and onKeyDown then calls that
 * listener instead of the normal handling.
 */
package com.telbelio.app.ahuitu.ui.cash;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.ui.cash.bindphone.BindPhoneFragment;

import java.util.HashMap;
import java.util.Map;

public class CashActivity extends ActivityPresenter<CashView> {
  /**
   * Values of EXTRA_FUNCTION_TYPE. Each picks one fragment in showFragment, and 0 or any other
   * value adds none.
   */
  public static final int TYPE_BIND_PHONE = 1;
  public static final int TYPE_BIND_CASH = 2;
  public static final int TYPE_CASH_FM = 3;
  /**
   * Only used for TYPE_BIND_PHONE, where it becomes BindPhoneFragment's type argument.
   */
  private int phoneBindType;

  public static final String EXTRA_FUNCTION_TYPE = "function_type";
  private int functionType;

  public static final String EXTRA_PHONE_BIND_TYPE = "phone_bind_type";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // functionType is read in initData. If it is still 0 here, or the extra is absent or unknown,
    // no fragment is added. On recreation the fragment manager restores the existing fragment.
    if (savedInstanceState == null) {
      showFragment(functionType);
    }
  }

  @Override protected void initData() {
    super.initData();
    functionType = getIntent().getIntExtra(EXTRA_FUNCTION_TYPE, 0);
    // Defaults to 0, which BindPhoneFragment treats as TYPE_FINISH_ACTIVITY.
    phoneBindType = getIntent().getIntExtra(EXTRA_PHONE_BIND_TYPE, 0);
  }

  public void hideSoftInput() {
    // Uses the decor view's window token, so the keyboard is hidden whichever view in the window
    // has focus.
    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
  }

  public void showMessage(String message) {
    showToast(message);
  }

  public void initListeners() {
  }

  private void showFragment(int type) {
    switch (type) {
      case TYPE_BIND_PHONE:
        // Example: phone_bind_type 1 gives {type: 1}, so the fragment shows a success page after
        // binding unless the session bind state is already 1.
        Map<String, Integer> extra = new HashMap<>();
        extra.put(BindPhoneFragment.EXTRA_TYPE_KEY, phoneBindType);
        viewDelegate.showBindPhone(getSupportFragmentManager(), extra);
        break;
      case TYPE_BIND_CASH:
        viewDelegate.showBindCash(getSupportFragmentManager());
        break;
      case TYPE_CASH_FM:
        viewDelegate.showCashFm(getSupportFragmentManager());
        break;
      default:
        break;
    }
  }

  public BackKeyListener getKeyListener() {
    return keyListener;
  }

  public void setKeyListener(BackKeyListener keyListener) {
    this.keyListener = keyListener;
  }

  private BackKeyListener keyListener;

  public boolean isInterceptBackKey() {
    return interceptBackKey;
  }

  public void setInterceptBackKey(boolean interceptBackKey) {
    this.interceptBackKey = interceptBackKey;
  }

  private boolean interceptBackKey = false;

  // The back key goes to the listener only while interception is on and a listener is set.
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret;
    // All three conditions are needed; with interception on but no listener set, the key falls
    // through to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && isInterceptBackKey() && keyListener != null) {
      keyListener.onBackKey();
      // super is skipped, so the activity's default back behavior does not run for this press and
      // the listener decides what happens.
      ret = false;
    } else {
      ret = super.onKeyDown(keyCode, event);
    }

    return ret;
  }
}
