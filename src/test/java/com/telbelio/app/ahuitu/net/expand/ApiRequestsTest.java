package com.telbelio.app.ahuitu.net.expand;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.login.LoginApi;
import com.telbelio.app.ahuitu.util.CommUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/** Second-generation requests: ApiRequests -> RetrofitClient -> TokenProxyHandler -> stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    private StubServer server;
    private Store.User alice;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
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
        return server.requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void loginReachesTheServerAndItsAnswerTheObserver() throws Exception {
        ApiRequests.postFormData(LoginApi.buildLoginParams(99, "alice", CommUtil.md5("secret6"), ""))
                .subscribe(observer());
        Loop.until(() -> !answers.isEmpty());
        JSONObject identity = new JSONObject(answers.get(0));
        assertEquals(1, identity.getInt("code"));
        assertEquals(alice.id, identity.getLong("userid"));
        assertEquals(1, requests("GET api2/userlogin?"));
    }

    @Test
    public void expiredSessionSignsInOnceAndTheCallSucceeds() throws Exception {
        // signed in as the first generation stores it; the server knows this device
        GlobalParam gp = GlobalParam.gGlobalParam;
        gp.mLUserid = alice.id;
        gp.mStruuid = "uuid-alice";
        gp.saveUID(alice.id);
        gp.saveUUID(gp.mStruuid);
        gp.saveUserNamePwd("alice", CommUtil.md5("secret6"));
        gp.saveLogin(true);
        alice.uuid = gp.mStruuid;
        alice.softId = gp.getSoftID();
        alice.expired = true;

        ApiRequests.fetchDetail("" + UserSession.getInstance().getUserId(), GlobalParam.getUserAgent(), "99")
                .subscribe(observer());
        Loop.until(() -> !answers.isEmpty());
        assertEquals(13800000001L, new JSONObject(answers.get(0)).getLong("mobile"));
        assertEquals(1, requests("GET api2/userlogin?"));
        assertEquals(2, requests("GET api2/userinfo/" + alice.id));
    }
}
