/*
 * First step of binding a cash-out account: the user picks a type in a bank picker dialog, then
 * the next button opens the matching form. The picker callback stores the chosen name and id,
 * which onNextClicked reads to choose CashAliPayFragment for type 0 or CashBankFragment for any
 * positive type. It passes the name and id along as arguments. The form is added in R.id.cash_fl
 * over this hidden fragment and put on the back stack, so pressing back returns here.
 */
package com.telbelio.app.ahuitu.ui.cash.cashbindaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.ui.cash.cashAlipay.CashAliPayFragment;
import com.telbelio.app.ahuitu.ui.cash.cashbank.CashBankFragment;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;
import com.telbelio.app.ahuitu.widget.callback.ItemClickListener;
import com.telbelio.app.ahuitu.widget.dialog.BankPickerDialog;

import java.util.Map;

public class CashBindFragment extends MvpFragment<CashBindView>
        implements View.OnClickListener, TitleView.OnTitleClickListener {
    /**
     * bankId, bankName and selectedType are set only by the picker callback.
     */
    private String bankId;
    private String bankName;
    /**
     * Stays -1 until an item is picked, which makes onNextClicked show a toast instead of
     * navigating.
     */
    private int selectedType = -1;

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        // Registers this fragment so that title taps reach onLeftClick and onRightClick.
        presenter.setTitleListener(this);
    }

    //点击监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_bind_type:
                // The picker gets the bank string-array resource and no map.
                String[] banks = getResources().getStringArray(R.array.array_bank);
                showBankPicker(banks, null);
                break;
            case R.id.fm_cash_bind_nextbtn:
                onNextClicked();
                break;
        }
    }

    //***********处理选择******
    private void onNextClicked() {
        // The fragment is hidden rather than replaced, so its picked state is still there when
        // back returns to it.
        if (selectedType == 0) {//选择支付宝
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(this);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .add(R.id.cash_fl, attachBankArguments(new CashAliPayFragment()), "cashALiPay")
                    .addToBackStack("bind")
                    .commit();
        } else if (selectedType > 0) {//选择银行

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(this);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .add(R.id.cash_fl, attachBankArguments(new CashBankFragment()), "cashALiPay")
                    .addToBackStack("bind")
                    .commit();
        } else if (selectedType == -1) {
            Toast.makeText(getContext(), "请先选择类型", Toast.LENGTH_SHORT).show();
        }
    }

    private void showBankPicker(String[] banks, Map<String, String[]> banksMap) {
        BankPickerDialog dialog = new BankPickerDialog(getContext(), banks, banksMap);
        dialog.show();
        dialog.setWindowManager(getActivity().getWindowManager());
        dialog.setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClick(int position, long id, View view) {

            }

            @Override
            public void onChildClick(View view, Object data) {
                // The picked item arrives as a String array holding the display name at index 0
                // and the numeric type id at index 2.
                String[] banks = (String[]) data;
                LogUtil.debug("data_choose", "0= " + banks[0] + "'1= " + banks[1] + "'" + banks[2]);
                if (banks.length > 1) {
                    bankId = banks[2];
                    bankName = banks[0];
                    // Throws NumberFormatException if index 2 is not a decimal number.
                    selectedType = Integer.valueOf(banks[2]);
                    presenter.mCashTvType.setText("" + banks[0]);
                }
            }

        });
    }

    /*
   附加银行的参数
    */
    public Fragment attachBankArguments(Fragment fragment) {
        // The values come from the last pick; onNextClicked calls this only once a pick has set
        // selectedType.
        Bundle bundle = new Bundle();
        bundle.putString("bankID", bankId);
        bundle.putString("bankname", bankName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
