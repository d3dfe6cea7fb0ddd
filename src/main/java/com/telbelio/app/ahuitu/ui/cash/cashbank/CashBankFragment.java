/*
 * Collects a bank card account for payout binding, then passes it to phone verification. It builds
 * a BindAccountModel from the "bankID" and "bankname" arguments and loads the model's city data.
 * The location row shows that data in a BankPickerDialog, and the chosen city sets the bank area.
 * The next button runs validateInput; on success the fragment hides itself and adds a
 * PhoneVerifyPresenter with the model JSON under "origin_json" on the "bank" back-stack entry.
 */
package com.telbelio.app.ahuitu.ui.cash.cashbank;

import android.os.Bundle;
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
import com.telbelio.app.ahuitu.widget.callback.ItemClickListener;
import com.telbelio.app.ahuitu.widget.dialog.BankPickerDialog;

import java.util.Arrays;
import java.util.Map;

public class CashBankFragment extends MvpFragment<CashBankView> implements View.OnClickListener {
  private BindAccountModel bindAccount;
  private String bankId;
  private String bankName;
  private String realName;
  private String phone;
  private MyDialog dialog;

  @Override
  protected void afterViewCreated() {
    super.afterViewCreated();
    bindAccount = new BindAccountModel();
    bankId = getArguments().getString("bankID");
    bankName = getArguments().getString("bankname");
    realName = UserSession.getInstance().getUserDetails().getRealname();
    phone = UserSession.getInstance().getPhone();
    // City data is loaded here, before any click can ask the model for provinces and the city map
    // in showBankPicker.
    bindAccount.loadCityData();
    // Integer.valueOf throws NumberFormatException if "bankID" is null or not a number.
    bindAccount.setPayMode(Integer.valueOf(bankId));
    bindAccount.setBank(bankName);
  }

  @Override public void onViewReady(Bundle savedInstanceState) {
    super.onViewReady(savedInstanceState);

    presenter.mRealNameTv.setText(TextUtil.maskAllButFirst(realName));
    presenter.mCashBankBar.setMyListener(new TitleView.OnTitleClickListener() {
      @Override public void onRightClick() {
      }
      @Override public void onLeftClick() {
        getFragmentManager().popBackStack();
      }
    });
    presenter.setMaskedPhone(phone);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.real_name_tv:
        showDisclaimerDialog();
        break;
      case R.id.bank_location_layout:
        showBankPicker(bindAccount.getProvinces(), bindAccount.getCityMap());
        break;
      case R.id.fm_cash_bank_nextBtn:
        if (validateInput()) {
          navigateToVerify(bindAccount.buildBindJson());
        }
        break;
    }
  }

  private void navigateToVerify(String json) {
    ((CashActivity) getActivity()).hideSoftInput();
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    // The fragment is hidden rather than removed, so popping the "bank" entry returns to this form
    // with its input intact.
    transaction.hide(this);
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        .add(R.id.cash_fl, attachJsonArgs(new PhoneVerifyPresenter(), json), "cashBind")
        .addToBackStack("bank")
        .commit();
  }


  private void showBankPicker(String[] provinces, Map<String, String[]> cityMap) {
    final BankPickerDialog dialog = new BankPickerDialog(getContext(), provinces, cityMap);
    dialog.show();
    dialog.setWindowManager(getActivity().getWindowManager());
    dialog.setItemClickListener(new ItemClickListener() {
      @Override public void onItemClick(int position, long id, View view) {
      }
      @Override public void onChildClick(View view, Object object) {
        // The picker passes a String array. For example, {"A","B"} shows "A-B" and the bank area
        // is set from "B"; an array with fewer than two entries changes nothing.
        String[] locations = (String[]) object;
        LogUtil.debug("data_choose", Arrays.toString(locations));
        if (locations.length > 1) {
          presenter.mBankLocationTv.setText(locations[0] + "-" + locations[1]);
          bindAccount.setBankAreaByCity(locations[1]);
        }
      }
    });
  }


  public boolean validateInput() {
    boolean isPass;
    // Pay mode must be at least 1; otherwise the str_no_input toast is shown and false is
    // returned.
    if (bindAccount.getPayMode() >= 1) {
      String name = presenter.mBankNameTv.getText().toString().trim();
      // Spaces are stripped after trimming, so "6222 0000 1111" is stored as "622200001111".
      String cardNum = presenter.mEtBindCard.getText().toString().trim().replace(" ", "");
      if (!"".equals(realName)) bindAccount.setPayee(realName);
      // Checks run in this order: card number, branch name, emoji in the branch name, then bank
      // area. The first failure shows its own toast and returns false, and any setters already
      // called stay applied.
      if (!"".equals(cardNum)) {
        bindAccount.setAccounts(cardNum);
      } else {
        isPass =false;
        ToastUtil.show(getContext(), getString(R.string.str_bank_card_numb));
        return isPass;
      }

      if (!"".equals(name)) {
        bindAccount.setBankBranch(name);
      } else {
        isPass =false;
        ToastUtil.show(getContext(), getString(R.string.str_no_subbank));
        return isPass;
      }

      if (AssetUtils.containsEmoji(name)) {
        isPass =false;
        ToastUtil.show(getContext(), getString(R.string.str_check_isEmoji, ""));
        return isPass;
      }

      // The bank area comes from the picker's city choice, and an area that is null or empty fails
      // here.
      if (bindAccount.getBankArea() == null || "".equals(bindAccount.getBankArea())) {
        isPass =false;
        ToastUtil.show(getContext(), getString(R.string.str_no_branch));
        return isPass;
      }

    } else {
      isPass =false;
      ToastUtil.show(getContext(), getString(R.string.str_no_input));
      return isPass;
    }
    return isPass=true;
  }

  /**
   * Puts json under "origin_json" in a new Bundle and sets it as the fragment's arguments,
   * replacing any previous ones, then returns the same fragment for chaining.
   */
  public Fragment attachJsonArgs(Fragment fragment, String json) {
    Bundle bundle = new Bundle();
    bundle.putString("origin_json", json);
    fragment.setArguments(bundle);
    return fragment;

  }


  private void showDisclaimerDialog() {
    String probTips = "为保证账户资金安全，只能绑定认证用户本人的银行卡。";
    // The dialog is kept in a field so the confirm listener, built before the dialog exists, can
    // dismiss it.
    dialog = new MyDialog.DialogBuilder(getContext()).setMessage(probTips)
        .setPositiveButton("确定", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        })
        .create();
    dialog.show();
  }
}
