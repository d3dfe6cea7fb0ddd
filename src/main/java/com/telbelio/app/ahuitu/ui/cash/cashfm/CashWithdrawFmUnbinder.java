/*
 * Binds the nine widget fields of a CashWithdrawFmView to views looked up by layout id, and clears
 * them again. The constructor resolves every id through the Finder against the source and stores
 * the typed view in the matching field. unbind then nulls each field and drops its own target
 * reference, so each binding can be undone only once.
 */
package com.telbelio.app.ahuitu.ui.cash.cashfm;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashWithdrawFmUnbinder<T extends CashWithdrawFmView> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when an id is missing from the inflated layout or its view has
   * another type, and the quoted field name is the text used in that failure.
   */
  public CashWithdrawFmUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mCashTitleView = finder.findRequiredViewAsType(source, R.id.cash_titleView, "field 'mCashTitleView'", TitleView.class);
    target.mCashCountTv = finder.findRequiredViewAsType(source, R.id.cash_count_tv, "field 'mCashCountTv'", TextView.class);
    target.mCashAccount = finder.findRequiredViewAsType(source, R.id.cash_account, "field 'mCashAccount'", EditText.class);
    target.mFmAddAccount = finder.findRequiredViewAsType(source, R.id.fm_add_account, "field 'mFmAddAccount'", Button.class);
    target.mCashAddLayout = finder.findRequiredViewAsType(source, R.id.cash_add_layout, "field 'mCashAddLayout'", LinearLayout.class);
    target.mAccountDetailInfo = finder.findRequiredViewAsType(source, R.id.account_detail_info, "field 'mAccountDetailInfo'", TextView.class);
    target.mCashInfoLayout = finder.findRequiredViewAsType(source, R.id.cash_info_layout, "field 'mCashInfoLayout'", LinearLayout.class);
    target.mCashMoney = finder.findRequiredViewAsType(source, R.id.cash_money, "field 'mCashMoney'", EditText.class);
    target.mFmCashNextbtn = finder.findRequiredViewAsType(source, R.id.fm_cash_nextbtn, "field 'mFmCashNextbtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCashTitleView = null;
    target.mCashCountTv = null;
    target.mCashAccount = null;
    target.mFmAddAccount = null;
    target.mCashAddLayout = null;
    target.mAccountDetailInfo = null;
    target.mCashInfoLayout = null;
    target.mCashMoney = null;
    target.mFmCashNextbtn = null;

    this.target = null;
  }
}
