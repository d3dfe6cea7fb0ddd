/*
 * Checks the withdrawal account screen as reached from the account screen. The account screen is
 * built and loaded, its withdrawal entry clicked, and the intent it starts is used to build this
 * screen. Without a phone, a user signed in with type 3 is offered to bind one through the cash
 * screen, while one with type 99 is only shown a message. A signed user with a bound bank account
 * sees it masked and may change it; once unsigned, the same button leads to signing instead.
 */
package com.telbelio.app.ahuitu.ui.account.info;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.account.AccountActivity;
import com.telbelio.app.ahuitu.ui.cash.CashActivity;
import com.telbelio.app.ahuitu.ui.sign.SignActivity;
import com.telbelio.app.ahuitu.widget.MyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.G2MoneyApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** from the account screen's "withdrawal account" entry, once the account screen has loaded */
    private AccountInfoActivity fromAccount() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, new Intent(app, AccountActivity.class)).setup().get();
        // Waiting for UserSession to hold an account before clicking keeps the click from racing
        // the account screen's load.
        Loop.until(() -> UserSession.getInstance().getAccount() != null);
        account.findViewById(R.id.withdraw_cash_tv).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        // Fails early if the entry opens any other screen; the same intent then builds the screen
        // under test, so its extras are the ones the account screen set.
        assertEquals(AccountInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AccountInfoActivity.class, next).setup().get();
    }

    private static MyDialog dialog() {
        // Only a showing MyDialog counts, so a dialog of another type or one already dismissed is
        // passed over.
        Loop.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MyDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(MyDialog d) {
        // Reads the dialog's content view; the tests match its whole text.
        return ((TextView) d.findViewById(R.id.dialog_content)).getText().toString();
    }

    @Test
    public void withoutAPhoneAThirdPartyUserIsSentToBindOne() {
        G2SignedIn.signIn(server, null, 3);
        AccountInfoActivity a = fromAccount();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bind_account_info).getVisibility());
        G2SignedIn.click(a.findViewById(R.id.bind_account_info));
        MyDialog d = dialog();
        assertEquals("为提高账户安全，绑定提现账户需先绑定手机号。", message(d));
        d.findViewById(R.id.btn_positive).performClick();
        Intent cash = shadowOf(a).getNextStartedActivity();
        assertEquals(CashActivity.class.getName(), cash.getComponent().getClassName());
        // The cash screen is started in bind-phone mode with phone_bind_type 1, the same extras
        // CashActivityTest builds for binding a phone.
        assertEquals(CashActivity.TYPE_BIND_PHONE, cash.getIntExtra("function_type", 0));
        assertEquals(1, cash.getIntExtra("phone_bind_type", 0));
    }

    @Test
    public void withoutAPhoneAnAccountUserIsOnlyTold() {
        G2SignedIn.signIn(server, null, 99);
        AccountInfoActivity a = fromAccount();
        G2SignedIn.click(a.findViewById(R.id.bind_account_info));
        // Confirming the first dialog starts nothing; a second dialog then carries the message
        // checked below.
        dialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("该账号暂不支持手机端绑定，请于示例网网页端进行手机号绑定。", message(dialog()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aSignedUserChangesTheBoundAccountAnUnsignedOneSigns() {
        Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
        // The flag is changed in the stub store and reloaded through loadDetails before the screen
        // opens, so the screen sees a signed user.
        u.info.put("signed", "1");
        G2SignedIn.loadDetails();
        G2MoneyApi.Wallet w = G2MoneyApi.wallet(server.store, u.id);
        // These wallet fields give the bound account shown: the type text is index 1 of
        // array_bank, and the 19-digit card is masked to its first 3 digits, four stars and its
        // last 12 digits.
        w.account.put("Paymode", "2");
        w.account.put("Bank", "1005");
        w.account.put("Accounts", "6222020200112233445");
        AccountInfoActivity a = fromAccount();
        assertEquals(View.VISIBLE, a.findViewById(R.id.account_info_layout).getVisibility());
        assertEquals(app.getResources().getStringArray(R.array.array_bank)[1], ((TextView) a.findViewById(R.id.account_info_type)).getText().toString());
        assertEquals("622****200112233445", ((TextView) a.findViewById(R.id.account_detail_info)).getText().toString());
        G2SignedIn.click(a.findViewById(R.id.change_bind_info_tv));
        Intent cash = shadowOf(a).getNextStartedActivity();
        assertEquals(CashActivity.TYPE_BIND_CASH, cash.getIntExtra("function_type", 0));

        // On the same open screen, flipping the flag back and reloading changes what the button
        // does: a dialog appears and its confirm starts SignActivity.
        u.info.put("signed", "0");
        G2SignedIn.loadDetails();
        G2SignedIn.click(a.findViewById(R.id.change_bind_info_tv));
        MyDialog d = dialog();
        assertEquals("为提高账户安全，绑定提现账户需先通过实名认证签约。", message(d));
        d.findViewById(R.id.btn_positive).performClick();
        assertEquals(SignActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
