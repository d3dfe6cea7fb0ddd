/*
 * Opens the main screen for a signed-in user, switches to the account tab, and checks what it
 * shows and which screen each entry starts. setUp gives the stub user type 0, job 1 and status 1.
 * Tests change these values on the server and, where needed, pause and resume the main screen so
 * it fetches the user info again. The opened helper taps an entry and reads the class of the next
 * started activity.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.app.Application;
import android.view.View;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.AccountDetailActivity;
import com.telbelio.app.ahuitu.ui.AccountMoneyActivity;
import com.telbelio.app.ahuitu.ui.AuditActivity;
import com.telbelio.app.ahuitu.ui.CardStep1Activity;
import com.telbelio.app.ahuitu.ui.CertificateActivity;
import com.telbelio.app.ahuitu.ui.FavoriteActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainActivityTest;
import com.telbelio.app.ahuitu.ui.MsgRemindActivity;
import com.telbelio.app.ahuitu.ui.PsModifyNextActivity;
import com.telbelio.app.ahuitu.ui.SettingmainActivity;
import com.telbelio.app.ahuitu.ui.TradeRecordActivity;
import com.telbelio.app.ahuitu.ui.view.AccountInforView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    private Application app;
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        user = MainActivityTest.signedIn(server, app);
        // These values live in the stub server's user info, so the app sees them only through its
        // own requests.
        user.info.put("type", 0);
        user.info.put("job", 1);
        user.info.put("status", 1);
    }

    /**
     * Taps the account button and waits until the account view is part of the layout.
     */
    private static AccountInforView accountTab(MainActivity main) {
        main.getMainView().getAccountBtn().performClick();
        Loop.until(() -> main.findViewById(R.id.viewAccountInfo) != null);
        return (AccountInforView) main.findViewById(R.id.viewAccountInfo);
    }

    /**
     * Returns the class name of the screen the tap started; the activity is only recorded, not
     * run.
     */
    private static String opened(MainActivity main, View entry) {
        entry.performClick();
        return MainActivityTest.nextStarted(shadowOf(main)).getComponent().getClassName();
    }

    @Test
    public void showsTheUserFromTheServerAndOpensTheAccountScreens() {
        MainActivity main = MainActivityTest.start(app).get();
        AccountInforView account = accountTab(main);
        assertEquals("lens", account.getTVNick().getText().toString());
        // the job from the user info, shown once the avatar has come
        Loop.until(() -> "摄影师".equals(account.getTVJob().getText().toString()));
        // A request for an avatar named after this user's id, with a .gif ending, shows the avatar
        // was fetched from the stub server.
        assertTrue(server.requests.contains("GET avatar/" + user.id + ".gif"));
        // The red dot stays hidden for this user.
        assertEquals(View.GONE, account.getTVReddot().getVisibility());

        // With status 1 from setUp, the certificate entry opens CertificateActivity; the second
        // test shows that statuses 3 and 0 lead elsewhere.
        assertEquals(CertificateActivity.class.getName(), opened(main, account.getLLCertificate()));
        assertEquals(AccountDetailActivity.class.getName(), opened(main, account.getLLAccount()));
        assertEquals(AccountMoneyActivity.class.getName(), opened(main, account.getLLMoney()));
        assertEquals(TradeRecordActivity.class.getName(), opened(main, account.getLLRecord()));
        assertEquals(MsgRemindActivity.class.getName(), opened(main, account.getLLMessage()));
        assertEquals(FavoriteActivity.class.getName(), opened(main, account.getLLFavorite()));
        assertEquals(SettingmainActivity.class.getName(), opened(main, account.getLLSetting()));
        assertEquals(PsModifyNextActivity.class.getName(), opened(main, account.getPsModify()));
    }

    @Test
    public void identityEntryFollowsTheStatusTheServerGives() {
        ActivityController<MainActivity> c = MainActivityTest.start(app);
        AccountInforView account = accountTab(c.get());
        // in review: the audit screen; the main screen asks the user info again on return
        user.info.put("status", 3);
        // Pausing and resuming triggers the refetch; polling the global status string waits until
        // "3" has arrived before the entry is tapped.
        c.pause().resume();
        Loop.until(() -> "3".equals(GlobalParam.gGlobalParam.getStatus()));
        // With status 3 the same certificate entry now opens the audit screen.
        assertEquals(AuditActivity.class.getName(), opened(c.get(), account.getLLCertificate()));
        // not yet verified: the identity steps
        user.info.put("status", 0);
        c.pause().resume();
        // Status 0 is picked up the same way, and the entry then opens the first identity step.
        Loop.until(() -> "0".equals(GlobalParam.gGlobalParam.getStatus()));
        assertEquals(CardStep1Activity.class.getName(), opened(c.get(), account.getLLCertificate()));
    }
}
