package com.telbelio.app.ahuitu.ui;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.net.InfoTrans;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stub.server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * The state the first-generation app keeps once a user has signed in and the splash has run:
 * login flag, user id, name and password, token (as the login stores them and the splash reads
 * them back), the profile rows the user-info reply leaves in the database, and the lists the
 * splash fetches into it.
 */
final class G1LoginState {
    private G1LoginState() {
    }

    /** Signs the store's user in on this device; profile is name/value pairs (mobile, realname ...). */
    static void signIn(Store.User u, String... profile) {
        if (u.uuid == null) {
            u.uuid = "uuid-" + u.id;
        }
        GlobalParam gp = GlobalParam.gGlobalParam;
        u.softId = gp.getSoftID();
        // the splash hands the application context to ApplicationManager first
        new ApplicationManager(gp);
        // AccountMoneyActivity, CashWithdrawActivity and BindActivity share a cache file whose path
        // each fixes (from ApplicationManager) when its class is first loaded: load them together so
        // the path is one, as on a device, and make its directory again (each test has a new one)
        try {
            Class.forName(CashWithdrawActivity.class.getName(), true, G1LoginState.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        new File(AccountMoneyActivity.JSON_CACHED_PATH).getParentFile().mkdirs();
        gp.saveLogin(true);
        gp.saveUID(u.id);
        gp.saveUserNamePwd(u.name, u.password);
        gp.saveUUID(u.uuid);
        gp.getUserNamePwd();
        gp.getUID();
        gp.getUUID();
        drain();
        for (int i = 0; i + 1 < profile.length; i += 2) {
            // what DbWriteHandler stores from the user-info reply (message 315: {name, info})
            Message msg = Message.obtain();
            msg.what = 315;
            msg.obj = new String[]{profile[i], profile[i + 1]};
            gp.mCommhandlerthread.GetDbHandler().sendMessage(msg);
        }
        settle();
    }

    /**
     * Logs out as the app does (the login flag cleared, the database emptied). The screens' shared
     * polling thread outlives a test and asks only while the app it last saw is signed in, so every
     * test ends with this.
     */
    static void signOut() {
        GlobalParam.gGlobalParam.saveLogin(false);
        drain();
        settle();
    }

    /**
     * Lets answers to requests made under the previous login (the polling thread of an earlier
     * screen) arrive before a screen opens, so that none is taken for the new session's.
     */
    private static void drain() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The lists the splash fetches for a signed-in user, stored before the screens open. */
    static void splashFetch() {
        Context ctx = GlobalParam.gGlobalParam;
        AtomicInteger done = new AtomicInteger();
        RemoteProc rp = new RemoteProc() {
            @Override
            public void getDataRtn(String strdata) {
                done.incrementAndGet();
            }

            @Override
            public void commremid(int icmtype) {
                done.incrementAndGet();
            }
        };
        InfoTrans.GetBalance(ctx, rp);
        InfoTrans.GetAcctrecord(ctx, rp);
        InfoTrans.GetTraderecord(ctx, rp);
        InfoTrans.GetRemind(ctx, rp);
        InfoTrans.GetLetterRecv(ctx, rp);
        InfoTrans.GetLetterSend(ctx, rp);
        InfoTrans.GetFavorite(ctx, rp);
        Loop.until(() -> done.get() == 7);
        settle();
    }

    /** Lets the database thread write what it has been sent. */
    static void settle() {
        shadowOf(GlobalParam.gGlobalParam.mCommhandlerthread.GetDbHandler().getLooper()).idle();
    }
}
