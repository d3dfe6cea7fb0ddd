/*
 * Layout holder for the phone-binding form: the phone and code inputs, the countdown code button,
 * the next button and the title bar. onViewCreated passes both buttons to
 * ViewUtils.setClickListeners with the presenter, whose onClick switches on their ids.
 * setTitleListener forwards a title listener to the bound TitleView.
 */
package com.telbelio.app.ahuitu.ui.cash.bindphone;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.CountButton;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;

public class BindPhoneView extends BaseViewDelegate {
  /**
   * A CountButton rather than a plain Button, because the fragment calls startCountdown on it.
   */
  @BindView(R.id.cash_phone_gain_btn) CountButton mCashPhoneGainBtn;
  @BindView(R.id.fm_bind_phone_nextbtn) Button mFmBindPhoneNextbtn;
  private MyDialog dialog;
  @BindView(R.id.bind_phone_et) EditText mBindPhoneEt;
  @BindView(R.id.code_content_et) EditText mCodeContentEt;
  @BindView(R.id.bind_phone_titleView) TitleView bindPhoneTitleView;

  @Override public int getLayoutId() {
    return R.layout.fragment_bind_phone;
  }

  @Override public void onViewCreated() {
    super.onViewCreated();
    ViewUtils.setClickListeners(presenter, mCashPhoneGainBtn, mFmBindPhoneNextbtn);
  }

  @Override
  public void setTitleListener(TitleView.OnTitleClickListener listener) {
    bindPhoneTitleView.setMyListener(listener);
  }
}
