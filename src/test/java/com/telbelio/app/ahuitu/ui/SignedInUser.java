package com.telbelio.app.ahuitu.ui;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.util.CommUtil;

import stub.server.StubServer;
import stub.server.Store;

/**
 * A user the stand-in server holds, signed in the way LoginActivity leaves the app: id, token,
 * name and password md5 stored, the login flag set, and the user info fetched into the local
 * database; started past the splash screen, which sets up ApplicationManager.
 */
final class SignedInUser {
    private SignedInUser() {
    }

    static Store.User signIn(StubServer server) {
        Store.User u = server.store.addUser("photo1", "13800000001", "secret1");
        u.uuid = "uuid-" + u.id;
        u.softId = GlobalParam.gGlobalParam.getSoftID();
        GlobalParam gp = GlobalParam.gGlobalParam;
        // what the splash screen sets up first
        new ApplicationManager(gp);
        gp.saveUID(u.id);
        gp.saveUUID(u.uuid);
        gp.saveUserNamePwd(u.name, CommUtil.md5(u.password));
        gp.saveLogin(true);
        gp.getUID();
        gp.getUUID();
        gp.getUserNamePwd();
        InfoTrans.GetUserInfo(gp, null);
        Loop.until(() -> "0".equals(HDbManager.getUserinfo("type")));
        return u;
    }
}
