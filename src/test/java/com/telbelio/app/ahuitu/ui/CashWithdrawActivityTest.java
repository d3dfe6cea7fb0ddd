/*
 * Tests withdrawing money from the balance. The money screen fetches a balance of 500 and caches
 * the bound account, and the withdraw screen checks the amount and hands over to the SMS code
 * screen. A right code lowers the stub account's cash and adds an in-out record that the money
 * screen lists. Each test starts a stub server, gives the signed-in user 500 in money and cash,
 * and signs out afterwards. Whether a bank account is bound decides whether the withdraw screen
 * proceeds or offers binding.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import stub.server.MoneyApi;
import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashWithdrawActivityTest {
    private StubServer server;
    private Store.User user;
    private MoneyApi.Account account;

    @After
    public void tearDown() {
        G1LoginState.signOut();
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = server.store.addUser("lily", "13800000001", "pw1");
        account = MoneyApi.current.account(user.id);
        account.money = 500;
        account.cash = 500;
        G1LoginState.signIn(user, "mobile", user.mobile);
        // Deleting the cache file matters because moneyScreen waits for it to exist; a file left
        // by an earlier test would end that wait early.
        new File(AccountMoneyActivity.JSON_CACHED_PATH).delete();
    }

    private void bindBank() {
        account.bank.put("Paymode", "0");
        account.bank.put("Bank", "中国工商银行");
        account.bank.put("Accounts", "6222021234567890");
        account.bank.put("Payee", "李丽");
    }

    /** The money screen as the user sees it first: it fetches the balance and caches the bound account. */
    private ActivityController<AccountMoneyActivity> moneyScreen(String total) {
        ActivityController<AccountMoneyActivity> c = Robolectric.buildActivity(AccountMoneyActivity.class,
                new Intent(com.telbelio.app.ahuitu.GlobalParam.gGlobalParam, AccountMoneyActivity.class)).setup();
        TextView tv = c.get().findViewById(R.id.tvmoneytotal);
        // Waits for both the shown balance and the cache file, so the withdraw screen is only
        // opened once the money screen has finished its fetch.
        Loop.until(() -> total.equals(tv.getText().toString()) && new File(AccountMoneyActivity.JSON_CACHED_PATH).exists());
        return c;
    }

    /** the intent AccountMoneyActivity builds for the withdraw button */
    private CashWithdrawActivity cashScreen(ActivityController<AccountMoneyActivity> money) {
        Intent intent = new Intent().setClass(money.get(), CashWithdrawActivity.class);
        return Robolectric.buildActivity(CashWithdrawActivity.class, intent).setup().get();
    }

    private Intent next(CashWithdrawActivity cash, String amount) {
        ((EditText) cash.findViewById(R.id.withdraw_money_info)).setText(amount);
        cash.findViewById(R.id.withdraw_cash_next_bt).performClick();
        return shadowOf(cash).getNextStartedActivity();
    }

    /** asks for the code on the SMS screen and types what the phone received */
    private void enterCode(SmsCodeActivity sms, boolean right) {
        sms.findViewById(R.id.btn_resend).performClick();
        Loop.until(() -> server.store.smsCodes.containsKey(user.mobile)
                && sms.getString(R.string.str_sms_suc).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sms.isFinishing());
        String code = server.store.smsCodes.get(user.mobile);
        ((EditText) sms.findViewById(R.id.edit_user_smscode)).setText(right ? code : "000000".equals(code) ? "111111" : "000000");
        sms.findViewById(R.id.btnphonenumnext).performClick();
    }

    @Test
    public void withdrawWithTheSmsCode() {
        bindBank();
        ActivityController<AccountMoneyActivity> money = moneyScreen("500.00");
        // The money screen is paused while the withdrawal runs and resumed afterwards. On resume
        // it shows the new balance.
        money.pause();
        CashWithdrawActivity cash = cashScreen(money);
        // The account number is masked as on the money screen: first three digits, four asterisks,
        // last nine digits.
        assertEquals("622****234567890", ((TextView) cash.findViewById(R.id.account_info_tv)).getText().toString());

        Intent smsIntent = next(cash, "200");
        assertEquals(SmsCodeActivity.class.getName(), smsIntent.getComponent().getClassName());
        SmsCodeActivity sms = Robolectric.buildActivity(SmsCodeActivity.class, smsIntent).setup().get();
        // The phone number 13800000001 is shown with its first three and last four digits around
        // four asterisks.
        assertEquals("138****0001", ((TextView) sms.findViewById(R.id.tv_phone)).getText().toString());
        enterCode(sms, true);
        Loop.until(sms::isFinishing);
        assertEquals(SmsCodeActivity.INTENT_RESULT_OK, shadowOf(sms).getResultCode());

        // The test hands the OK result to the withdraw screen, which then starts the notice screen
        // and finishes.
        shadowOf(cash).receiveResult(smsIntent, SmsCodeActivity.INTENT_RESULT_OK, null);
        Intent done = shadowOf(cash).getNextStartedActivity();
        assertEquals(CashWdWarnActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(cash.isFinishing());
        CashWdWarnActivity warn = Robolectric.buildActivity(CashWdWarnActivity.class, done).setup().get();
        assertTrue(((TextView) warn.findViewById(R.id.warn_text_view)).getText().toString().startsWith("提现申请已提交"));

        // Cash drops from 500 by the 200 withdrawn to 300. The first in-out record holds the
        // amount as a long and flag 5.
        assertEquals(300, account.cash);
        Map<String, Object> record = account.inout.get(0);
        assertEquals(200L, record.get("amount"));
        assertEquals(5, record.get("flag"));

        // back on the money screen: the balance drops and the withdrawal is listed
        money.resume();
        TextView total = money.get().findViewById(R.id.tvmoneytotal);
        Loop.until(() -> "300.00".equals(total.getText().toString()));
        money.get().findViewById(R.id.tvsegright).performClick();
        ListView list = ((PullToRefreshListView) money.get().findViewById(R.id.lvmoneyrecord)).getRefreshableView();
        // The record list, opened with the right-hand segment, is awaited until its adapter holds
        // three rows; the withdrawal is at position 1.
        Loop.until(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("提现", ((TextView) row.findViewById(R.id.tvinoutcelltype)).getText().toString());
        assertEquals("￥200", ((TextView) row.findViewById(R.id.tvinoutcellmoney)).getText().toString());
    }

    @Test
    public void amountRules() {
        bindBank();
        ActivityController<AccountMoneyActivity> money = moneyScreen("500.00");
        CashWithdrawActivity cash = cashScreen(money);
        // Each refused amount leaves no started screen, and each shows its own toast: empty input,
        // 600, which exceeds the balance of 500, and 50.
        assertNull(next(cash, ""));
        assertEquals(cash.getString(R.string.str_amount_check), ShadowToast.getTextOfLatestToast());
        assertNull(next(cash, "600"));
        assertEquals(cash.getString(R.string.str_cash_withdraw_error), ShadowToast.getTextOfLatestToast());
        assertNull(next(cash, "50"));
        assertEquals(cash.getString(R.string.str_cash_withdraw), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongSmsCodeKeepsTheBalance() {
        bindBank();
        CashWithdrawActivity cash = cashScreen(moneyScreen("500.00"));
        SmsCodeActivity sms = Robolectric.buildActivity(SmsCodeActivity.class, next(cash, "200")).setup().get();
        enterCode(sms, false);
        Loop.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sms.isFinishing());
        // The stub account's cash stays at 500 because the wrong code does not complete the
        // withdrawal.
        assertEquals(500, account.cash);
    }

    @Test
    public void noBoundAccountOffersBinding() {
        CashWithdrawActivity cash = cashScreen(moneyScreen("500.00"));
        // Without a bound account the withdraw screen shows a dialog at once. Its action button
        // starts binding and finishes the withdraw screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.text_msg)).getText().toString()
                .contains(cash.getString(R.string.str_account_null)));
        dialog.findViewById(R.id.btn_action).performClick();
        assertEquals(BindActivity.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cash.isFinishing());
    }
}
