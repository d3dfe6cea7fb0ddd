/*
 * Holds the account screen's views, bound by ButterKnife, and draws what AccountActivity hands it.
 * onViewCreated sets the typeface on the amount fields, adds three record tabs and restyles them.
 * showTab replaces the container's fragment with a new TabFragment for the chosen position.
 * showAccount writes the total and withdrawable amounts with two decimals. Clicks on four of the
 * views are routed to the presenter.
 */
package com.telbelio.app.ahuitu.ui.account;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.Account;
import com.telbelio.app.ahuitu.ui.welcome.WelcomeActivity;
import com.telbelio.app.ahuitu.util.DisplayUtil;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.NumberAnimTextView;

import java.lang.reflect.Field;

/**
 * Description	: 账户 显示view
 */
public class AccountView extends BaseViewDelegate {

    @BindView(R.id.remainder_money_tv)
    NumberAnimTextView mRemainderMoneyTv;
    /**
     * Container that every TabFragment placed by showTab goes into.
     */
    @BindView(R.id.budget_container)
    FrameLayout mBudgetContainer;
    @BindView(R.id.account_money_tv)
    TextView mAccountMoneyTv;
    @BindView(R.id.withdraw_money_account)
    TextView mWithdrawMoneyAccount;
    @BindView(R.id.account_tablayout)
    TabLayout mAccountTablayout;
    @BindView(R.id.layout_explain)
    LinearLayout mLayoutExplain;
    @BindView(R.id.withdraw_cash_tv)
    TextView mWithdrawCashTv;
    @BindView(R.id.cancal_iv)
    ImageView mCancalIv;
    @BindView(R.id.withdraw_cash_btn_tv)
    TextView mWithdrawCashBtnTv;

    /**
     * Replaced on each showTab call and then given its arguments by createTabFragment, which
     * relies on that order.
     */
    TabFragment tabFragment;
    MyDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_money;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        mRemainderMoneyTv.setTypeface(WelcomeActivity.sTypeface);
        mWithdrawMoneyAccount.setTypeface(WelcomeActivity.sTypeface);
        // Positions 0, 1 and 2 are withdrawal records, top-up records and income and expense
        // details; the position is passed to TabFragment as its section number.
        mAccountTablayout.addTab(mAccountTablayout.newTab().setText("提现记录"));
        mAccountTablayout.addTab(mAccountTablayout.newTab().setText("充值记录"));
        mAccountTablayout.addTab(mAccountTablayout.newTab().setText("收支明细"));
        // Runs after the tabs exist, since it restyles each tab view already in the strip.
        styleTabStrip();
    }

    @Override
    public void initViews() {
        super.initViews();
        ViewUtils.setOnClickListeners(presenter, mCancalIv, mWithdrawCashTv,mWithdrawCashBtnTv,mWithdrawMoneyAccount);
    }

    public void showTab(int tabNum, FragmentManager childFragmentManager) {
        // A fresh fragment each time, so no earlier tab's list or state carries over.
        tabFragment=new TabFragment();
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        // The tag is "tab" plus the position, for example "tab2".
        ft.replace(R.id.budget_container, createTabFragment(tabNum), "tab" + tabNum);
        // commitAllowingStateLoss does not throw if the activity has already saved its state; the
        // change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private Fragment createTabFragment(int optionTag) {
        Bundle bundle = new Bundle();
        // TabFragment reads this key in tryLoadData to choose what to load.
        bundle.putInt(TabFragment.SECTION_NUMBER, optionTag);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Returns without changing the views when account is null, the total amount is null, or the
     * frozen or withdrawable amount is empty. The previous figures stay on screen.
     */
    public void showAccount(Account account) {
        String str_total = null;
        String str_freeze = null;
        String str_withdraw = null;

        if (account != null) {
            str_total = account.getTotalMoney();
            str_freeze = account.getFreezedMoney();
            str_withdraw = account.getWithdrawMoney();
            if (str_freeze == null || str_freeze.length() == 0) {
                return;
            }
            if (str_withdraw == null || str_withdraw.length() == 0) {
                return;
            }
            if (str_total == null) {
                return;
            }
        } else {
            return;
        }
        try {
            // All three amounts parse before any view changes, so a bad number leaves the screen
            // untouched; an empty total also ends up in the catch.
            Double freeze = Double.parseDouble(str_freeze);
            // Example: "12.5" becomes "12.50"; String.format uses the default locale's decimal
            // separator.
            str_freeze = String.format("%.2f", freeze);

            Double withdraw = Double.parseDouble(str_withdraw);
            str_withdraw = String.format("%.2f", withdraw);

            Double total = Double.parseDouble(str_total);
            str_total=String.format("%.2f",total);

            mRemainderMoneyTv.setText(str_total);
            mRemainderMoneyTv.setTypeface(WelcomeActivity.sTypeface);
            // The withdrawable amount gets a ¥ prefix, for example "¥12.50", while the total is
            // shown bare.
            mWithdrawMoneyAccount.setText("¥"+str_withdraw);
            mWithdrawMoneyAccount.setTypeface(WelcomeActivity.sTypeface);

        } catch (NumberFormatException ne) {
        } catch (IllegalArgumentException e) {
        }
    }

    @SuppressLint("NewApi")
    private void styleTabStrip() {
        // setMarginStart and setMarginEnd need API 17, so older devices keep the default tab
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Reads TabLayout's private strip of tab views by field name; if the field is
                // absent, the exception is printed and the tabs stay unstyled.
                Field tabStrip = mAccountTablayout.getClass().getDeclaredField("mTabStrip");
                tabStrip.setAccessible(true);
                LinearLayout layout = ((LinearLayout) tabStrip.get(mAccountTablayout));
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // Width 0 with weight 1 gives every tab an equal share of the strip, inside
                    // 20dp margins on each side.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    params.setMarginStart((int) DisplayUtil.dpToPx(20f));
                    params.setMarginEnd((int) DisplayUtil.dpToPx(20f));
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void showBindPhoneDialog(String message, View.OnClickListener onClickListener) {
        // The negative button dismisses through the dialog field, so it closes the latest dialog
        // built here.
        dialog = new MyDialog.DialogBuilder(rootView.getContext())
                .setTitle("绑定手机号")
                .setMessage(message)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
}
