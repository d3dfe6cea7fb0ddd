/*
 * Drives the first withdrawal step: it shows the session account, checks the entered amount, and
 * moves on to account binding or SMS verification. afterViewCreated loads the account and a
 * CashRequest, onViewReady passes the account to the view, and both buttons arrive at onClick.
 * Each next step is added into cash_fl while this fragment is only hidden, and the transaction
 * goes on the back stack. Going back therefore brings this screen back with its input still in
 * place.
 */
package com.telbelio.app.ahuitu.ui.cash.cashfm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Account;
import com.telbelio.app.ahuitu.ui.cash.CashActivity;
import com.telbelio.app.ahuitu.ui.cash.CashRequest;
import com.telbelio.app.ahuitu.ui.cash.cashbindaccount.CashBindFragment;
import com.telbelio.app.ahuitu.ui.cash.messageverify.CashVerifyFragment;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashWithdrawFragment extends MvpFragment<CashWithdrawFmView> implements View.OnClickListener {
    private Account account;
    private CashRequest cashModel;

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        account = UserSession.getInstance().getAccount();
        cashModel = new CashRequest();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        presenter.showAccountInfo(account);
        presenter.mCashTitleView.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                // With more than one back stack entry the top entry is popped; otherwise the back
                // arrow closes the whole activity.
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fm_add_account:
                openBindAccount();
                break;
            case R.id.fm_cash_nextbtn:
                submitWithdraw();
                break;
        }
    }

    public void submitWithdraw() {
        // Uses the same no-account test as the view: a null, empty or "null" payment model asks
        // the user to bind an account first.
        if (account.getPayModel() == null || "null".equals(account.getPayModel()) || "".equals(account.getPayModel())) {
            ToastUtil.showToast(getContext(), getString(R.string.str_bind_new_account));
        } else {
            String money = presenter.mCashMoney.getText().toString().trim();
            if (money == null || money.length() <= 0) {
                ToastUtil.showToast(getContext(), getString(R.string.str_amount_check));
            } else if (Float.valueOf(money) < 100) {
                ToastUtil.showToast(getContext(), getString(R.string.str_cash_withdraw_error));
            } else {
                String withdrawMoney = account.getWithdrawMoney();
                // A null or empty balance skips the upper-bound check.
                if (withdrawMoney != null && !"".equals(withdrawMoney) && Float.valueOf(money) > Float.valueOf(withdrawMoney)) {
                    ToastUtil.showToast(getContext(), getString((R.string.str_cash_withdraw_error_new)));
                    return;
                }
                // The request JSON is built here without a verification code; CashVerifyFragment
                // adds the code later.
                String originJson = cashModel.buildWithdrawJson(money);
                openVerify(originJson);
            }
        }
    }

    private void openBindAccount() {
        ((CashActivity) getActivity()).hideSoftInput();
        // The soft keyboard is hidden first. This fragment is then hidden rather than removed, so
        // the entered amount survives a pop back.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(CashWithdrawFragment.this);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .add(R.id.cash_fl, new CashBindFragment(), "cashBind")
                .addToBackStack("cash")
                .commit();
    }

    private void openVerify(String origin_json_key) {
        ((CashActivity) getActivity()).hideSoftInput();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(CashWithdrawFragment.this);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .add(R.id.cash_fl, attachOriginJson(new CashVerifyFragment(), origin_json_key), "cashverify")
                .addToBackStack("cashverify")
                .commit();
    }

    /**
     * Returns the same fragment with its arguments replaced by a Bundle that holds the JSON under
     * CashVerifyFragment.ORIGIN_JSON_KEY, which that fragment reads in afterViewCreated.
     */
    public Fragment attachOriginJson(Fragment fragment, String origin_json) {
        Bundle bundle = new Bundle();
        bundle.putString(CashVerifyFragment.ORIGIN_JSON_KEY, origin_json);
        fragment.setArguments(bundle);
        return fragment;
    }
}
