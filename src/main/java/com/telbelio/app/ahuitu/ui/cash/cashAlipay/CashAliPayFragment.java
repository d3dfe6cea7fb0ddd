/*
 * Collects an Alipay account for payout binding and hands it to phone verification. When the view
 * is created it builds a BindAccountModel from the "bankID" and "bankname" arguments. The next
 * button validates the typed account; on success the fragment hides itself and adds a
 * PhoneVerifyPresenter carrying the model's JSON under "origin_json" on the "ALI" back-stack
 * entry. Real name and phone come from UserSession; the name is shown masked, and the phone goes
 * through setMaskedPhone.
 */
package com.telbelio.app.ahuitu.ui.cash.cashAlipay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.cash.CashActivity;
import com.telbelio.app.ahuitu.ui.cash.cashbindaccount.BindAccountModel;
import com.telbelio.app.ahuitu.ui.cash.verifyphone.PhoneVerifyPresenter;
import com.telbelio.app.ahuitu.util.AssetUtils;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashAliPayFragment extends MvpFragment<CashAliPayView> implements View.OnClickListener {
  private String bankId;
  private String bankName;
  private String realName;
  private String phone;
  private BindAccountModel bindAccount;
  private MyDialog alipayDialog;

  @Override protected void afterViewCreated() {
    super.afterViewCreated();
    // The "bankID" argument must be a numeric string, because Integer.valueOf below throws
    // NumberFormatException for null or text such as "abc".
    bankId = getArguments().getString("bankID");
    bankName = getArguments().getString("bankname");
    realName = UserSession.getInstance().getUserDetails().getRealname();
    phone = UserSession.getInstance().getPhone();
    bindAccount = new BindAccountModel();
    bindAccount.setPayMode(Integer.valueOf(bankId));
    bindAccount.setBank(bankName);
  }

  @Override public void onViewReady(Bundle savedInstanceState) {
    super.onViewReady(savedInstanceState);
    presenter.mAlipayOwnerTv.setText(TextUtil.maskAllButFirst(realName));
    presenter.mCashAlipayBar.setMyListener(new TitleView.OnTitleClickListener() {
      @Override public void onRightClick() {

      }

      @Override public void onLeftClick() {
        getFragmentManager().popBackStack();
      }
    });
    presenter.setMaskedPhone(phone);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fm_cash_alipay_nextBtn:
        if (validateInput()) {
          // Navigation is reached only when validateInput passes. The JSON is built after
          // validation, so it carries the payee and account that validation just set.
          navigateToVerify(bindAccount.buildBindJson());
        }
        break;
      case R.id.alipay_owner_tv:
        showDisclaimerDialog();
        break;
    }
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {

    LogUtil.info("restore", (savedInstanceState == null) + " ");
    super.onViewStateRestored(savedInstanceState);
  }

  private void navigateToVerify(String json) {
    ((CashActivity) getActivity()).hideSoftInput();
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    // Hiding rather than replacing keeps this fragment and its typed input alive, so popping the
    // "ALI" entry shows it again unchanged.
    transaction.hide(this);
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        .add(R.id.cash_fl, attachJsonArgs(new PhoneVerifyPresenter(), json), "cashBind")
        .addToBackStack("ALI")
        .commit();
  }

  /**
   * Stores json under "origin_json" in a new Bundle and sets that bundle as the fragment's
   * arguments, replacing any it had.
   */
  public Fragment attachJsonArgs(Fragment fragment, String json) {
    Bundle bundle = new Bundle();
    bundle.putString("origin_json", json);
    fragment.setArguments(bundle);
    return fragment;
  }

  private boolean validateInput() {
    // With a negative pay mode all checks are skipped and true is returned.
    if (bindAccount.getPayMode() >= 0) {
      String name = presenter.mAlipayNameTv.getText().toString().trim();
      // The payee is set only when the session real name is non-empty.
      if (!"".equals(realName)) bindAccount.setPayee(realName);
      if(!"".equals(name)){
        bindAccount.setAccounts(name);
      }else {
        ToastUtil.show(getContext(),getString(R.string.str_alipay_info));
        return false;
      }
      // The emoji check runs after setAccounts, so a rejected name stays in bindAccount until the
      // next attempt overwrites it.
      if (AssetUtils.containsEmoji(name)) {
        ToastUtil.show(getContext(), getString(R.string.str_check_isEmoji, ""));
        return false;
      }
    }
    return true;
  }


  private void showDisclaimerDialog() {
    String probTips = "为保证账户资金安全，只能绑定认证用户本人的支付宝账号";
    // The dialog is kept in a field so the button listener, which is created before the dialog
    // exists, can dismiss it.
    alipayDialog = new MyDialog.DialogBuilder(getContext()).setMessage(probTips)
        .setPositiveButton("确定", new View.OnClickListener() {
          @Override public void onClick(View v) {
            alipayDialog.dismiss();
          }
        })
        .create();
    alipayDialog.show();
  }
}
