/*
 * Runs ApiRequests calls through RetrofitClient and TokenProxyHandler against StubServer and
 * counts the request lines the server recorded, by prefix, to prove how many logins and retries
 * took place. setUp clears the handler's static lastRefreshTime by reflection: being static, it
 * persists across tests in the same run, and a recent value would keep an expected re-login from
 * happening. observer collects every answer into one shared list, successes as raw data and
 * failures as "error " followed by the message.
 */
package com.telbelio.app.ahuitu.net.expand;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.auth.TokenProxyHandler;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.login.LoginApi;
import com.telbelio.app.ahuitu.util.CommUtil;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Second-generation requests: ApiRequests -> RetrofitClient -> TokenProxyHandler -> stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    private StubServer server;
    private Store.User alice;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // a login refreshed by the test before must not throttle this one's
        ReflectionHelpers.setStaticField(TokenProxyHandler.class, "lastRefreshTime", 0L);
        alice = server.store.addUser("alice", "13800000001", "secret6");
        alice.info.put("status", 1);
    }

    private ApiCallback<String> observer() {
        return new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                answers.add(data);
            }

            @Override
            public void onError(int code, String msg) {
                answers.add("error " + msg);
            }
        };
    }

    private long requests(String prefix) {
        // Matches on the start of each recorded request, so "GET api2/userlogin?" counts every
        // login whatever its query string.
        return server.requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void loginReachesTheServerAndItsAnswerTheObserver() throws Exception {
        // The password goes as the md5 of "secret6", the password the server user was created
        // with.
        ApiRequests.login(LoginApi.buildLoginParams(99, "alice", CommUtil.md5("secret6"), ""))
                .subscribe(observer());
        Loop.until(() -> !answers.isEmpty());
        JSONObject identity = new JSONObject(answers.get(0));
        // The raw answer is the identity JSON: code 1 and alice's user id.
        assertEquals(1, identity.getInt("code"));
        assertEquals(alice.id, identity.getLong("userid"));
        assertEquals(1, requests("GET api2/userlogin?"));
    }

    /** signed in as the first generation stores it, with this stored password; the server knows this device */
    private void signedInExpired(String password) {
        GlobalParam gp = GlobalParam.gGlobalParam;
        gp.mLUserid = alice.id;
        gp.mStruuid = "uuid-alice";
        gp.saveUID(alice.id);
        gp.saveUUID(gp.mStruuid);
        gp.saveUserNamePwd("alice", CommUtil.md5(password));
        gp.saveLogin(true);
        alice.uuid = gp.mStruuid;
        alice.softId = gp.getSoftID();
        // With the device and uuid matching but the session marked expired, the first
        // authenticated call is refused, which is what makes TokenProxyHandler sign in again with
        // the stored name and hash.
        alice.expired = true;
    }

    @Test
    public void expiredSessionSignsInOnceAndTheCallSucceeds() throws Exception {
        signedInExpired("secret6");

        ApiRequests.getUserInfo("" + UserSession.getInstance().getUserId(), GlobalParam.getUserAgent(), "99")
                .subscribe(observer());
        Loop.until(() -> !answers.isEmpty());
        assertEquals(13800000001L, new JSONObject(answers.get(0)).getLong("mobile"));
        // Trace: the first userinfo request is refused, one login uses the stored hash of
        // "secret6", and the retried userinfo succeeds, giving one login and two userinfo
        // requests.
        assertEquals(1, requests("GET api2/userlogin?"));
        assertEquals(2, requests("GET api2/userinfo/" + alice.id));
    }

    @Test
    public void expiredSessionWhoseLoginIsRefusedEndsTheCall() throws Exception {
        // the password was changed elsewhere: the stored login is refused
        signedInExpired("secret5");

        ApiRequests.getUserInfo("" + UserSession.getInstance().getUserId(), GlobalParam.getUserAgent(), "99")
                .subscribe(observer());
        Loop.until(() -> !answers.isEmpty());
        // Runs whatever is still queued on the main thread, so the screen start below is recorded
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The observer hears exactly one error, and the single login shows that a refused login is
        // not retried.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).startsWith("error"));
        assertEquals(1, requests("GET api2/userlogin?"));
        // the main screen opens once, asking for a login
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("launcher_login", false));
        // Null shows the main screen was started only once, with launcher_login set to ask for a
        // login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
