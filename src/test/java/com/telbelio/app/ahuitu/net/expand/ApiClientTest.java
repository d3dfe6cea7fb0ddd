/*
 * Sends the push registration through the real network layer to StubServer and checks both ends of
 * the exchange: the body the server recorded for the user, and the copy GlobalParam keeps under
 * the preference key "jpush_info". signedIn creates the user on the server and saves a matching
 * UserIdentity into UserSession, so the request goes out as that user.
 */
package com.telbelio.app.ahuitu.net.expand;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.UserIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ClientApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Requests of the third generation's network layer (ApiClient and its facades) answered by the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private StubServer server;
    private GlobalParam gp;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        gp = GlobalParam.gGlobalParam;
    }

    /** signs the user in on the server and stores the session as a login does */
    private Store.User signedIn() {
        Store.User bob = server.store.addUser("bob", "13800000002", "secret2");
        // The server-side uuid and softId are set to what the app holds, the softId taken from
        // GlobalParam, so the server accepts the request as coming from this user on this device.
        bob.uuid = "uuid-bob";
        bob.softId = gp.getSoftID();
        UserIdentity identity = new UserIdentity();
        identity.setUserid(bob.id);
        identity.setUuid(bob.uuid);
        UserSession.getInstance().save(identity);
        return bob;
    }

    @Test
    public void thePushRegistrationReachesTheServer() {
        Store.User bob = signedIn();
        gp.sendJPushRegistration();
        // The preference only becomes non-empty once the registration has been stored, so its
        // appearance marks the end of the asynchronous request.
        Loop.until(() -> !"".equals(PreferenceUtil.get(gp, "jpush_info", "")));

        String body = ClientApi.current.pushRegistrations.get(bob.id);
        assertTrue(body, body.contains(gp.getSoftID()));
        // The stored copy must equal the recorded body exactly, not just contain the device's
        // softId.
        assertEquals(body, PreferenceUtil.get(gp, "jpush_info", ""));
    }
}
