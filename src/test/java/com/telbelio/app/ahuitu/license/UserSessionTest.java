/*
 * Checks that UserSession reflects what GlobalParam stores. The session obtained before anything
 * is saved first reports signed out with user id -1; after the same saves a first-generation login
 * makes, that same instance reports the login, ids, uuid, credentials and user info without being
 * told about the change.
 */
package com.telbelio.app.ahuitu.license;

import com.telbelio.app.ahuitu.GlobalParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void seesTheLoginTheFirstGenerationStores() {
        UserSession session = UserSession.getInstance();
        assertFalse(session.isLogin());
        // -1 is the user id reported when no login is stored.
        assertEquals(-1, session.getUserId());

        // what the first generation's LoginActivity saves on a successful login
        GlobalParam gp = GlobalParam.gGlobalParam;
        gp.saveUID(42);
        gp.saveUUID("uuid-42");
        gp.saveLogin(true);
        // The stored name and password hash come back through getLoginEvent as nickname and
        // passwordHash, exactly as given.
        gp.saveUserNamePwd("alice", "5eb65d433a752f20d1da4eb86c784c8a");

        assertTrue(session.isLogin());
        assertEquals(42, session.getUserId());
        assertEquals("uuid-42", session.getUuid());
        assertEquals("alice", session.getLoginEvent().nickname);
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", session.getLoginEvent().passwordHash);
        assertEquals(42, session.getUserInfo().getUserid());
    }
}
