/*
 * Covers binding a payout account from the bind screen. The user picks an account type in a
 * dialog, types account and name, and confirms with an SMS code. The stub money service then holds
 * the account, which the money screen shows masked. Each test starts a stub server with one user
 * signed in under the real name the name check compares against. Each test signs out afterwards,
 * so later tests start signed out.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbelio.app.ahuitu.GlobalParam;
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

import stub.server.MoneyApi;
import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {
    private StubServer server;
    private Store.User user;

    @After
    public void tearDown() {
        G1LoginState.signOut();
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = server.store.addUser("lily", "13800000001", "pw1");
        G1LoginState.signIn(user, "mobile", user.mobile, "realname", "李丽");
        // Removes any money-screen cache file an earlier test left, so the money screen at the end
        // reflects only what this test bound.
        new File(AccountMoneyActivity.JSON_CACHED_PATH).delete();
    }

    /** the intent AccountMoneyActivity builds for its bind row */
    private BindActivity open() {
        Intent intent = new Intent().setClass(GlobalParam.gGlobalParam, BindActivity.class);
        return Robolectric.buildActivity(BindActivity.class, intent).setup().get();
    }

    /** picks the first bank of the list in the bank dialog */
    private void pickBank(BindActivity bind) {
        // Only the dialog's confirm button is pressed, so the choice is whatever entry the dialog
        // starts on.
        bind.findViewById(R.id.line_user_change).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    private Intent next(BindActivity bind, String account, String name) {
        ((EditText) bind.findViewById(R.id.edit_user_id)).setText(account);
        ((EditText) bind.findViewById(R.id.edit_username)).setText(name);
        bind.findViewById(R.id.btnphonenumnext).performClick();
        // Null when the screen refused the input, since nothing was started; the tests then read
        // the toast for the reason.
        return shadowOf(bind).getNextStartedActivity();
    }

    @Test
    public void bindABankAccount() {
        BindActivity bind = open();
        pickBank(bind);
        assertEquals("支付宝", ((TextView) bind.findViewById(R.id.tv_bank_type)).getText().toString());
        Intent smsIntent = next(bind, "6222021234567890", "李丽");
        assertEquals(SmsCodeActivity.class.getName(), smsIntent.getComponent().getClassName());

        SmsCodeActivity sms = Robolectric.buildActivity(SmsCodeActivity.class, smsIntent).setup().get();
        sms.findViewById(R.id.btn_resend).performClick();
        Loop.until(() -> server.store.smsCodes.containsKey(user.mobile));
        // Both waits are needed. The code must exist in the stub store before it can be read, and
        // the success toast shows the request has come back to the screen.
        Loop.until(() -> sms.getString(R.string.str_sms_suc).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.edit_user_smscode)).setText(server.store.smsCodes.get(user.mobile));
        sms.findViewById(R.id.btnphonenumnext).performClick();
        Loop.until(sms::isFinishing);
        // Robolectric does not route the SMS screen's result to the separately built bind screen,
        // so the test hands over the OK result itself. After that the bind screen finishes.
        shadowOf(bind).receiveResult(smsIntent, SmsCodeActivity.INTENT_RESULT_OK, null);
        assertTrue(bind.isFinishing());

        MoneyApi.Account a = MoneyApi.current.account(user.id);
        assertEquals("0", a.bank.get("Paymode"));
        assertEquals("支付宝", a.bank.get("Bank"));
        assertEquals("6222021234567890", a.bank.get("Accounts"));
        assertEquals("李丽", a.bank.get("Payee"));

        // the money screen shows the bound account instead of the bind row
        ActivityController<AccountMoneyActivity> money = Robolectric.buildActivity(AccountMoneyActivity.class,
                new Intent(GlobalParam.gGlobalParam, AccountMoneyActivity.class)).setup();
        View bankRow = money.get().findViewById(R.id.line_bank_info);
        Loop.until(() -> bankRow.getVisibility() == View.VISIBLE);
        // Masking example: of 6222021234567890 the first three digits stay, the next four become
        // asterisks and the last nine stay. The account type follows in brackets.
        assertEquals("622****234567890(支付宝)",
                ((TextView) money.get().findViewById(R.id.tv_bank_label)).getText().toString());
        assertEquals(View.GONE, money.get().findViewById(R.id.add_bind_account).getVisibility());
    }

    @Test
    public void inputChecks() {
        BindActivity bind = open();
        // The checks fire in this order: no account type picked yet, then a name that differs from
        // the signed-in real name, then an empty account number. None of them starts a screen or
        // finishes the bind screen.
        assertNull(next(bind, "6222021234567890", "李丽"));
        assertEquals(bind.getString(R.string.str_no_input), ShadowToast.getTextOfLatestToast());
        pickBank(bind);
        assertNull(next(bind, "6222021234567890", "王五"));
        assertEquals(bind.getString(R.string.str_realname_diff), ShadowToast.getTextOfLatestToast());
        assertNull(next(bind, "", "李丽"));
        assertEquals(bind.getString(R.string.str_no_bankid), ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }
}
