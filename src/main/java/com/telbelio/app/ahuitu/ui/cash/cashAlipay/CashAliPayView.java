/*
 * View delegate for the Alipay binding screen. It declares the bound widgets, returns the layout
 * id, and registers presenter as the click listener for the next button and the owner label.
 */
package com.telbelio.app.ahuitu.ui.cash.cashAlipay;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashAliPayView extends BaseViewDelegate {
  @BindView(R.id.cash_alipay_bar)
  TitleView mCashAlipayBar;
  @BindView(R.id.alipay_name_tv)
  EditText mAlipayNameTv;
  @BindView(R.id.alipay_owner_tv)
  TextView mAlipayOwnerTv;
  @BindView(R.id.edit_phone_Text)
  TextView mEditPhoneText;
  @BindView(R.id.fm_cash_alipay_nextBtn)
  Button mFmCashAlipayNextBtn;

  public CashAliPayView() {
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_cash_alipay;
  }

  @Override
  public void initViews() {
    super.initViews();
    ViewUtils.setClickListeners(presenter, mFmCashAlipayNextBtn, mAlipayOwnerTv);
  }

  /**
   * For example, "13812345678" becomes "138****5678". A string with no run of eleven digits is
   * shown unchanged, and a null phone throws NullPointerException.
   */
  public void setMaskedPhone(String maskedPhone) {
    // hide the middle four digits of the phone number
    maskedPhone = maskedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    mEditPhoneText.setText(maskedPhone);
  }

}
