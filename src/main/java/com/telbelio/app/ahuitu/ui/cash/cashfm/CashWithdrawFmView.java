/*
 * Drives the fragment_cash withdrawal screen: it shows the withdrawable balance, and either an
 * add-account panel or the bound account with part of its number hidden. initViews wires the
 * add-account and next buttons to the presenter, and showAccountInfo fills the views from an
 * Account.
 */
package com.telbelio.app.ahuitu.ui.cash.cashfm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.Account;
import com.telbelio.app.ahuitu.ui.welcome.WelcomeActivity;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashWithdrawFmView extends BaseViewDelegate {
    @BindView(R.id.cash_titleView)
    TitleView mCashTitleView;
    @BindView(R.id.cash_count_tv)
    TextView mCashCountTv;
    @BindView(R.id.cash_account)
    EditText mCashAccount;
    @BindView(R.id.fm_add_account)
    Button mFmAddAccount;
    @BindView(R.id.cash_add_layout)
    LinearLayout mCashAddLayout;
    @BindView(R.id.account_detail_info)
    TextView mAccountDetailInfo;
    @BindView(R.id.cash_info_layout)
    LinearLayout mCashInfoLayout;
    @BindView(R.id.cash_money)
    EditText mCashMoney;
    @BindView(R.id.fm_cash_nextbtn)
    Button mFmCashNextbtn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash;
    }

    @Override
    public void initViews() {
        super.initViews();
        // These are the two ids that CashWithdrawFragment.onClick switches on.
        ViewUtils.setClickListeners(presenter, mFmAddAccount, mFmCashNextbtn);
    }

    public void showAccountInfo(Account info) {
        String withdraw = info.getWithdrawMoney();
        if (!TextUtil.isBlankString(withdraw)) {
            // The balance string is shown with two decimals, so "100.5" reads as "100.50". A blank
            // balance leaves the count text as the layout set it.
            String amount = String.format("%.2f", Double.valueOf(withdraw));
            mCashCountTv.setText(rootView.getContext().getString(R.string.str_cash_count, amount));
            mCashCountTv.setTypeface(WelcomeActivity.sTypeface);
        }
        // A payment model that is null, empty or the literal text "null" counts as no bound
        // account, so the add panel shows and the account panel hides.
        if (info.getPayModel() == null || "null".equals(info.getPayModel()) || "".equals(info.getPayModel())) {
            mCashAddLayout.setVisibility(View.VISIBLE);
            mCashInfoLayout.setVisibility(View.GONE);
        } else {
            mCashAddLayout.setVisibility(View.GONE);
            mCashInfoLayout.setVisibility(View.VISIBLE);
            String accounts = info.getAccounts();

            //要转变的字符串
            String masked = "";
            // Indices 3 to 6 become asterisks and every other character is kept, so "13812345678"
            // becomes "138****5678". An account of three or fewer characters shows unchanged.
            for (int i = 0; i < accounts.length(); i++) {
                if (i > 2 && i < 7) {
                    masked += "*";
                } else {
                    masked += (accounts.charAt(i));
                }
            }
            if (info.getPayModel() == "2") {
                mAccountDetailInfo.setText(masked);
            } else {
                mAccountDetailInfo.setText(masked);
            }
        }
    }
}
