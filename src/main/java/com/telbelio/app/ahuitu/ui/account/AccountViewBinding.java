/*
 * Attaches the account screen's nine views to the fields of an AccountView and later detaches
 * them. The constructor looks up each view by id and type through the Finder, so a missing or
 * mistyped view fails at bind time rather than on first use. unbind nulls every field and the
 * stored target, so it can run only once per binding.
 */
package com.telbelio.app.ahuitu.ui.account;

import android.support.design.widget.TabLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.NumberAnimTextView;

public class AccountViewBinding<T extends AccountView> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  protected T target;

  public AccountViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCancalIv = finder.findRequiredViewAsType(source, R.id.cancal_iv, "field 'mCancalIv'", ImageView.class);
    target.mAccountMoneyTv = finder.findRequiredViewAsType(source, R.id.account_money_tv, "field 'mAccountMoneyTv'", TextView.class);
    target.mWithdrawCashTv = finder.findRequiredViewAsType(source, R.id.withdraw_cash_tv, "field 'mWithdrawCashTv'", TextView.class);
    // The remaining-balance field is a NumberAnimTextView, not a plain TextView, so the layout
    // view must be of that type for the lookup to succeed.
    target.mRemainderMoneyTv = finder.findRequiredViewAsType(source, R.id.remainder_money_tv, "field 'mRemainderMoneyTv'", NumberAnimTextView.class);
    target.mWithdrawMoneyAccount = finder.findRequiredViewAsType(source, R.id.withdraw_money_account, "field 'mWithdrawMoneyAccount'", TextView.class);
    target.mLayoutExplain = finder.findRequiredViewAsType(source, R.id.layout_explain, "field 'mLayoutExplain'", LinearLayout.class);
    target.mWithdrawCashBtnTv = finder.findRequiredViewAsType(source, R.id.withdraw_cash_btn_tv, "field 'mWithdrawCashBtnTv'", TextView.class);
    target.mAccountTablayout = finder.findRequiredViewAsType(source, R.id.account_tablayout, "field 'mAccountTablayout'", TabLayout.class);
    target.mBudgetContainer = finder.findRequiredViewAsType(source, R.id.budget_container, "field 'mBudgetContainer'", FrameLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancalIv = null;
    target.mAccountMoneyTv = null;
    target.mWithdrawCashTv = null;
    target.mRemainderMoneyTv = null;
    target.mWithdrawMoneyAccount = null;
    target.mLayoutExplain = null;
    target.mWithdrawCashBtnTv = null;
    target.mAccountTablayout = null;
    target.mBudgetContainer = null;

    this.target = null;
  }
}
