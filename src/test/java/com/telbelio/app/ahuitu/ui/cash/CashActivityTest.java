/*
 * Drives the cash screen's fragments against the stub server. Each test builds the screen with
 * function_type and phone_bind_type extras, waits for the fragment under a tag to show, fills its
 * fields and clicks through. Withdrawal runs from the amount form through SMS code verification to
 * a success page, after which the stub wallet and the account screen's list are checked. Binding a
 * bank card passes type choice, card details and an SMS code; binding a phone ends in a success
 * page that leads to signing. Refusals are checked by their toasts and by the next fragment never
 * being added.
 */
package com.telbelio.app.ahuitu.ui.cash;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.account.AccountActivity;
import com.telbelio.app.ahuitu.ui.account.AccountActivityTest;
import com.telbelio.app.ahuitu.ui.account.info.AccountInfoActivity;
import com.telbelio.app.ahuitu.ui.sign.SignActivity;
import com.telbelio.app.ahuitu.ui.widget.wheelview.WheelView;
import com.telbelio.app.ahuitu.widget.MyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.G2MoneyApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** the intent AccountActivity, AccountInfoActivity and the settings build for the cash screen */
    private CashActivity cash(int functionType, int phoneBindType) {
        // Both extras are always set; a test with no phone bind type passes 0.
        Intent intent = new Intent(app, CashActivity.class)
                .putExtra("function_type", functionType).putExtra("phone_bind_type", phoneBindType);
        return Robolectric.buildActivity(CashActivity.class, intent).setup().get();
    }

    /** the view of the fragment added under this tag, once it is there */
    private static View page(CashActivity a, String tag) {
        // A fragment found by tag may still lack a view or not be visible, so all three are
        // checked before its view is used.
        Loop.until(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && f.isVisible();
        });
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Sets the text directly without key events; the card field's spaced form in bindABankCard
     * shows its formatting still runs on such text.
     */
    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private void toast(String text) {
        // String.valueOf turns a missing toast into "null", which simply fails the match until the
        // expected toast arrives.
        Loop.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** a signed-in user with a bound phone, verified and signed, with 300 to withdraw to an Alipay account */
    private Store.User withMoney() {
        Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
        G2MoneyApi.Wallet w = G2MoneyApi.wallet(server.store, u.id);
        // Both balances at 300 set the upper bound the refusal test crosses with 300.01.
        w.money = 300;
        w.withdrawable = 300;
        w.account.put("Paymode", "0");
        w.account.put("Bank", "0");
        w.account.put("Accounts", "13812345678");
        w.account.put("Payee", "王小明");
        // the account screen loads the balance and the bound account before it offers a withdrawal
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, new Intent(app, AccountActivity.class)).setup().get();
        // The cash screen is opened only after UserSession holds the account, and the account
        // screen is finished so it does not stay behind it.
        Loop.until(() -> UserSession.getInstance().getAccount() != null);
        account.finish();
        return u;
    }

    @Test
    public void withdrawWithTheSmsCode() {
        Store.User u = withMoney();
        CashActivity a = cash(CashActivity.TYPE_CASH_FM, 0);
        View form = page(a, "fmcash");
        // The 300 balance is shown to two places through str_cash_count, and the bound number
        // masked to its first three and last four digits.
        assertEquals(app.getString(R.string.str_cash_count, "300.00"), ((TextView) form.findViewById(R.id.cash_count_tv)).getText().toString());
        assertEquals("138****5678", ((TextView) form.findViewById(R.id.account_detail_info)).getText().toString());
        type(form, R.id.cash_money, "150");
        form.findViewById(R.id.fm_cash_nextbtn).performClick();

        View verify = page(a, "cashverify");
        // Asking for a code makes the stub server store it under the phone, from where the test
        // types it back.
        verify.findViewById(R.id.cash_phone_gain_btn).performClick();
        Loop.until(() -> server.store.smsCodes.containsKey("13800000001"));
        type(verify, R.id.msg_code_verify, server.store.smsCodes.get("13800000001"));
        verify.findViewById(R.id.fm_cash_verify_nextbtn).performClick();
        // Only the arrival of the success fragment is waited for; the wallet checks follow.
        page(a, "cashSuccess");

        G2MoneyApi.Wallet w = G2MoneyApi.wallet(server.store, u.id);
        // 150 of the 300 is taken from both balances, and one record flagged as a withdrawal is
        // written.
        assertEquals(150, w.withdrawable, 0.001);
        assertEquals(150, w.money, 0.001);
        assertEquals(1, w.records.size());
        assertEquals(G2MoneyApi.FLAG_WITHDRAW, w.records.get(0).get("flag"));

        // the title's right button (and back) go to the account screen, where the withdrawal is listed
        back(a);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        // The account list must reach two rows with the 150.00 withdrawal first, and the remainder
        // shows what is left, 150.00.
        Loop.until(() -> AccountActivityTest.rows(list(account)).size() == 2
                && AccountActivityTest.rows(list(account)).get(0).contains("¥ 150.00"));
        assertEquals("150.00", ((TextView) account.findViewById(R.id.remainder_money_tv)).getText().toString());
    }

    private static void back(CashActivity a) {
        // Calls onKeyDown directly with a back key-down event, so the activity's own key handling
        // runs rather than the system's back dispatch.
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
    }

    private static RecyclerView list(AccountActivity a) {
        // The list view can be absent while the account screen is still loading, so its presence
        // is waited for.
        Loop.until(() -> a.findViewById(R.id.recycle_view) != null);
        return a.findViewById(R.id.recycle_view);
    }

    @Test
    public void turningTheScreenKeepsOneForm() {
        withMoney();
        ActivityController<CashActivity> c = Robolectric.buildActivity(CashActivity.class, new Intent(app, CashActivity.class)
                .putExtra("function_type", CashActivity.TYPE_CASH_FM)).setup();
        page(c.get(), "fmcash");
        // Recreation restores the fragments; the check below is that the form is not added a
        // second time, which would leave two children in the container.
        c.recreate();
        page(c.get(), "fmcash");
        Loop.until(() -> true);
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.cash_fl)).getChildCount());
    }

    @Test
    public void emptyTooSmallAndTooLargeAmountsAreRefused() {
        withMoney();
        CashActivity a = cash(CashActivity.TYPE_CASH_FM, 0);
        View form = page(a, "fmcash");
        // Three refusals in turn: an empty amount, 99 below the lower limit (100 is accepted in
        // aWrongCodeTakesNothing), and 300.01 above the 300 available, each with its own toast.
        form.findViewById(R.id.fm_cash_nextbtn).performClick();
        assertEquals(app.getString(R.string.str_amount_check), ShadowToast.getTextOfLatestToast());
        type(form, R.id.cash_money, "99");
        form.findViewById(R.id.fm_cash_nextbtn).performClick();
        assertEquals(app.getString(R.string.str_cash_withdraw_error), ShadowToast.getTextOfLatestToast());
        type(form, R.id.cash_money, "300.01");
        form.findViewById(R.id.fm_cash_nextbtn).performClick();
        assertEquals(app.getString(R.string.str_cash_withdraw_error_new), ShadowToast.getTextOfLatestToast());
        Loop.until(() -> true);
        // None of the refusals may open the verification page.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("cashverify"));
    }

    @Test
    public void aWrongCodeTakesNothing() {
        Store.User u = withMoney();
        CashActivity a = cash(CashActivity.TYPE_CASH_FM, 0);
        View form = page(a, "fmcash");
        type(form, R.id.cash_money, "100");
        form.findViewById(R.id.fm_cash_nextbtn).performClick();
        View verify = page(a, "cashverify");
        verify.findViewById(R.id.cash_phone_gain_btn).performClick();
        Loop.until(() -> server.store.smsCodes.containsKey("13800000001"));
        // Whatever code the server sent, the typed one differs: 111111 unless that was the code,
        // then 222222.
        type(verify, R.id.msg_code_verify, server.store.smsCodes.get("13800000001").equals("111111") ? "222222" : "111111");
        verify.findViewById(R.id.fm_cash_verify_nextbtn).performClick();
        toast("验证码错误");
        // The wallet still holds all 300 and no success page was added.
        assertEquals(300, G2MoneyApi.wallet(server.store, u.id).withdrawable, 0.001);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("cashSuccess"));
    }

    /** turns a wheel of the picker dialog to a row and confirms */
    private static void pick(int... rows) {
        // Acts on the latest dialog, so it must follow the click that opens the picker; the first
        // argument sets the first wheel and a second argument the second.
        Dialog d = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.wheel_content1, R.id.wheel_content2};
        for (int i = 0; i < rows.length; i++) {
            ((WheelView) d.findViewById(wheels[i])).setCurrentItem(rows[i]);
        }
        d.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void bindABankCard() {
        Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
        // The real name set here appears on the card page as its first character followed by two
        // stars.
        u.info.put("realname", "王小明");
        G2SignedIn.loadDetails();
        CashActivity a = cash(CashActivity.TYPE_BIND_CASH, 0);
        View bind = page(a, "bindcash");
        bind.findViewById(R.id.cash_bind_type).performClick();
        // Row 1 of the type wheel is shown as index 1 of array_bank; the saved account later holds
        // Paymode 2 and Bank 1005 for it.
        pick(1);
        assertEquals(app.getResources().getStringArray(R.array.array_bank)[1], ((TextView) bind.findViewById(R.id.cash_tv_type)).getText().toString());
        bind.findViewById(R.id.fm_cash_bind_nextbtn).performClick();

        View bank = page(a, "cashALiPay");
        assertEquals("王**", ((TextView) bank.findViewById(R.id.real_name_tv)).getText().toString());
        type(bank, R.id.et_bind_card, "6222020200112233445");
        // The 19-digit card is shown in groups of four: 6222 0202 0011 2233 445.
        assertEquals("6222 0202 0011 2233 445", ((TextView) bank.findViewById(R.id.et_bind_card)).getText().toString());
        type(bank, R.id.bank_name_tv, "西湖支行");
        bank.findViewById(R.id.bank_location_layout).performClick();
        // Rows 17 and 1 of the two wheels give the area text asserted next and the BankArea value
        // checked below.
        pick(17, 1);
        assertEquals("广东省-深圳市", ((TextView) bank.findViewById(R.id.bank_location_tv)).getText().toString());
        bank.findViewById(R.id.fm_cash_bank_nextBtn).performClick();

        // the code is sent to the bound phone as the page opens
        View verify = page(a, "cashBind");
        Loop.until(() -> server.store.smsCodes.containsKey("13800000001"));
        // The code from the stub store is typed back; once accepted the screen finishes and opens
        // AccountInfoActivity.
        type(verify, R.id.phone_verify_cod_et, server.store.smsCodes.get("13800000001"));
        verify.findViewById(R.id.fm_cash_nextbtn).performClick();
        Loop.until(a::isFinishing);
        assertEquals(AccountInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        java.util.Map<String, Object> account = G2MoneyApi.wallet(server.store, u.id).account;
        // The saved account joins what each step entered: the type, the card digits without
        // spaces, the branch, the area and the real name as payee.
        assertEquals("2", account.get("Paymode"));
        assertEquals("1005", account.get("Bank"));
        assertEquals("6222020200112233445", account.get("Accounts"));
        assertEquals("西湖支行", account.get("BankBranch"));
        assertEquals("440300", account.get("BankArea"));
        assertEquals("王小明", account.get("Payee"));
    }

    @Test
    public void theBankFormWantsCardBranchAndArea() {
        G2SignedIn.signIn(server, "13800000001", 99);
        CashActivity a = cash(CashActivity.TYPE_BIND_CASH, 0);
        View bind = page(a, "bindcash");
        // Each refusal is triggered before its field is filled, in the order the forms check them:
        // type, card number, branch name, then area.
        bind.findViewById(R.id.fm_cash_bind_nextbtn).performClick();
        assertEquals("请先选择类型", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.cash_bind_type).performClick();
        // Row 3 is another type that also leads to the card page.
        pick(3);
        bind.findViewById(R.id.fm_cash_bind_nextbtn).performClick();
        View bank = page(a, "cashALiPay");
        bank.findViewById(R.id.fm_cash_bank_nextBtn).performClick();
        assertEquals(app.getString(R.string.str_bank_card_numb), ShadowToast.getTextOfLatestToast());
        type(bank, R.id.et_bind_card, "6222020200112233445");
        bank.findViewById(R.id.fm_cash_bank_nextBtn).performClick();
        assertEquals(app.getString(R.string.str_no_subbank), ShadowToast.getTextOfLatestToast());
        type(bank, R.id.bank_name_tv, "西湖支行");
        bank.findViewById(R.id.fm_cash_bank_nextBtn).performClick();
        assertEquals(app.getString(R.string.str_no_branch), ShadowToast.getTextOfLatestToast());
        // With the area still unset, the code page is never added.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("cashBind"));
    }

    @Test
    public void bindAPhone() {
        // a WeChat user without a phone, not yet verified
        Store.User u = G2SignedIn.signIn(server, null, 3);
        // The same extras AccountInfoActivity sets when it sends a phoneless user to bind a phone.
        CashActivity a = cash(CashActivity.TYPE_BIND_PHONE, 1);
        View bind = page(a, "bindphone");
        type(bind, R.id.bind_phone_et, "13900000002");
        bind.findViewById(R.id.cash_phone_gain_btn).performClick();
        Loop.until(() -> server.store.smsCodes.containsKey("13900000002"));
        type(bind, R.id.code_content_et, server.store.smsCodes.get("13900000002"));
        bind.findViewById(R.id.fm_bind_phone_nextbtn).performClick();
        // The dialog shows once binding succeeds, and by then the stub store already records the
        // new phone for the user.
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13900000002", u.mobile);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // After the dialog's confirm the session holds the new phone and the success page follows.
        assertEquals("13900000002", UserSession.getInstance().getPhone());

        // not verified yet: the success page leads to signing
        View done = page(a, "phoneSuccess");
        // The certify button both starts SignActivity and finishes the cash screen.
        G2SignedIn.click(done.findViewById(R.id.submit_certify_btn));
        assertEquals(SignActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPhoneOfAnotherUserIsRefused() {
        // Another user already owns the phone, so asking for a code to it is refused with the
        // exists toast, no code is stored and the button stays enabled for another try.
        server.store.addUser("other", "13900000002", "secret2");
        G2SignedIn.signIn(server, null, 3);
        CashActivity a = cash(CashActivity.TYPE_BIND_PHONE, 1);
        View bind = page(a, "bindphone");
        type(bind, R.id.bind_phone_et, "13900000002");
        bind.findViewById(R.id.cash_phone_gain_btn).performClick();
        toast(app.getString(R.string.str_checkout_mobia_exist));
        assertFalse(server.store.smsCodes.containsKey("13900000002"));
        assertTrue(bind.findViewById(R.id.cash_phone_gain_btn).isEnabled());
    }
}
