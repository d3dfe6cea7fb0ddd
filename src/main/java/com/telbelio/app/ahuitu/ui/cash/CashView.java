/*
 * Supplies the cash screen layout and adds the chosen fragment into its cash_fl container. Each
 * show method starts its own transaction on the given FragmentManager, adds a new fragment under a
 * fixed tag and commits it without a back-stack entry. Back therefore leaves the activity rather
 * than removing the fragment. The methods call add, not replace, so calling a show method twice
 * stacks a second fragment in the same container.
 */
package com.telbelio.app.ahuitu.ui.cash;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.ui.cash.bindphone.BindPhoneFragment;
import com.telbelio.app.ahuitu.ui.cash.cashbindaccount.CashBindFragment;
import com.telbelio.app.ahuitu.ui.cash.cashfm.CashWithdrawFragment;
import com.telbelio.app.ahuitu.util.NavigationUtil;

import java.util.Map;

public class CashView extends BaseViewDelegate {
  @BindView(R.id.cash_fl) FrameLayout cashFl;

  @Override public void onViewCreated() {
    super.onViewCreated();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_cash;
  }

  public void showBindPhone(FragmentManager manager, Map<String, Integer> extra) {
    FragmentTransaction ft = manager.beginTransaction();
    // The int map goes through NavigationUtil.withIntArguments, and BindPhoneFragment reads its
    // type from those arguments.
    ft.add(R.id.cash_fl, NavigationUtil.withIntArguments(new BindPhoneFragment(), extra),
        "bindphone");
    ft.commit();
  }

  public void showBindCash(FragmentManager manager) {
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(R.id.cash_fl, new CashBindFragment(),
        "bindcash");
    ft.commit();
  }

  public void showCashFm(FragmentManager manager) {
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(R.id.cash_fl, new CashWithdrawFragment(), "fmcash");
    ft.commit();
  }
}
