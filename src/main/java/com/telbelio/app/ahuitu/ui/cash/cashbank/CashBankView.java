/*
 * View delegate for the bank card binding screen. It declares the bound widgets, gives
 * fragment_cash_bank as the layout, and registers presenter for clicks on the location row, the
 * next button and the real-name label, the three ids that CashBankFragment.onClick handles.
 */
package com.telbelio.app.ahuitu.ui.cash.cashbank;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.BandCardEditText;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashBankView extends BaseViewDelegate {


  @BindView(R.id.cash_bank_bar)
  TitleView mCashBankBar;
  @BindView(R.id.bank_name_tv)
  EditText mBankNameTv;
  @BindView(R.id.real_name_tv)
  TextView mRealNameTv;
  @BindView(R.id.et_bind_card)
  BandCardEditText mEtBindCard;
  @BindView(R.id.edit_phone_Text)
  TextView mEditPhoneText;
  @BindView(R.id.fm_cash_bank_nextBtn)
  Button mFmCashBankNextBtn;
  @BindView(R.id.bank_location_tv)
  TextView mBankLocationTv;
  @BindView(R.id.bank_location_layout)
  LinearLayout mBankLocationLayout;

  public CashBankView() {
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_cash_bank;
  }

  @Override
  public void initViews() {
    super.initViews();
    ViewUtils.setClickListeners(presenter, mBankLocationLayout, mFmCashBankNextBtn, mRealNameTv);
  }

  /**
   * For example, "13912345678" becomes "139****5678". Input with no run of eleven digits stays as
   * it is, and a null phone throws NullPointerException.
   */
  public void setMaskedPhone(String maskedPhone) {
    // hide the middle four digits of the phone number
    maskedPhone = maskedPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    mEditPhoneText.setText(maskedPhone);
  }

}
