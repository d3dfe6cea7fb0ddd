package com.telbelio.app.ahuitu.ui.showreel;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.gen.DaoManager;

import stub.server.Store;
import stub.server.StubServer;

/**
 * A stand-in user signed in the way the app keeps a session (GlobalParam's prefs, the server's
 * uuid and soft id), with no works cached on the device from an earlier test.
 */
public final class G2SignIn {
    private G2SignIn() {
    }

    public static Store.User as(StubServer server, String name, String mobile) {
        Store.User u = server.store.addUser(name, mobile, "secret6");
        GlobalParam gp = GlobalParam.gGlobalParam;
        gp.mLUserid = u.id;
        gp.mStruuid = "uuid-" + name;
        gp.saveUID(u.id);
        gp.saveUUID(gp.mStruuid);
        gp.saveLogin(true);
        u.uuid = gp.mStruuid;
        u.softId = gp.getSoftID();
        DaoManager.getInstance().getDaoSession().getPicVerifyDao().deleteAll();
        return u;
    }
}
