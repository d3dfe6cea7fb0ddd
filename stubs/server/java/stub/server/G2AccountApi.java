package stub.server;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The second generation's account requests (/api2): user name and mobile checks, registration with
 * an SMS code, setting or changing the password (by SMS code, or directly), the mobile's status,
 * binding and unbinding third-party accounts, the user's settings (the watermark) and the
 * favourites the login copies. Answers are {code, msg, data} with code 0 and the outcome in data
 * ("code" with a "message", "status" or "change") as the screens parse it; setpwd and setuserinfo
 * are answered {code, msg} alone. SMS codes are kept in Store.smsCodes, a user's third-party
 * bindings in {@link #thirdBinds}. Every route with a "chk" parameter asks {@link SessionApi#refuse}
 * first.
 */
public class G2AccountApi {
    /** the instance the running server uses (tests read its state) */
    public static G2AccountApi last;

    /** user id -> platform ("QQ", "WX", "WB") -> the bound third-party uid */
    public final Map<Long, Map<String, String>> thirdBinds = new LinkedHashMap<>();

    private final StubServer server;
    private final Random random = new Random();

    public G2AccountApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        last = this;
        server.on("api2/usernamecheck", this::usernameCheck);
        server.on("api2/mobilenumcheck/", this::registerSms);
        server.on("api2/register", this::registerUser);
        server.on("api2/updateuserpassword", this::resetPassword);
        server.on("api2/setpwd/", this::setPassword);
        server.on("api2/checkpswischanged/", this::passwordState);
        server.on("api2/thirdlogin/", this::thirdState);
        server.on("api2/bindthird/", this::bindThird);
        server.on("api2/unbindthird/", this::unbindThird);
        server.on("api2/setuserinfo/", this::setUserInfo);
    }

    /** data {code}: 1 the name is free, 0 it is taken */
    private StubServer.Res usernameCheck(StubServer.Req req) {
        return data("code", server.store.userByName(req.q("name")) == null ? 1 : 0);
    }

    /** the registration code for mobilenumcheck/{phone}: data {code} 1 sent, -3 not a mobile, -4 in use */
    private StubServer.Res registerSms(StubServer.Req req) {
        String mobile = req.rest;
        if (!isMobile(mobile)) {
            return data("code", -3);
        }
        if (server.store.userByMobile(mobile) != null) {
            return data("code", -4);
        }
        sendSms(mobile);
        return data("code", 1);
    }

    /**
     * register?username&mobile&pwd&code: data {code} 1 registered, -3 not a mobile, -4 the name
     * starts with a digit, -7 the name is taken, -8 the mobile is in use, -9/-10 password empty or
     * shorter than 6, -2 no code was sent to the mobile, -1 the code is wrong.
     */
    private StubServer.Res registerUser(StubServer.Req req) {
        Store st = server.store;
        String name = req.q("username");
        String mobile = req.q("mobile");
        String pwd = req.q("pwd");
        int code;
        if (!isMobile(mobile)) {
            code = -3;
        } else if (name == null || name.isEmpty() || Character.isDigit(name.charAt(0))) {
            code = -4;
        } else if (st.userByName(name) != null) {
            code = -7;
        } else if (st.userByMobile(mobile) != null) {
            code = -8;
        } else if (pwd == null || pwd.isEmpty()) {
            code = -9;
        } else if (pwd.length() < 6) {
            code = -10;
        } else if (!st.smsCodes.containsKey(mobile)) {
            code = -2;
        } else if (!st.smsCodes.get(mobile).equals(req.q("code"))) {
            code = -1;
        } else {
            st.smsCodes.remove(mobile);
            st.addUser(name, mobile, pwd);
            code = 1;
        }
        return data("code", code);
    }




    /** a new password by the code sent to the user's mobile (body {userId, newPassword, verifyCode}) */
    private StubServer.Res resetPassword(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User u = chkUser(req);
        Map<String, Object> b = body(req);
        if (!codeMatches(u.mobile, b.get("verifyCode"))) {
            return data("code", -1, "message", "验证码错误");
        }
        setPassword16(u, (String) b.get("newPassword"));
        return data("code", 1, "message", "密码修改成功");
    }


    /** setpwd/{id}, body {pwd}: the md5 of the new password; answered {code 0} */
    private StubServer.Res setPassword(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Object pwd = body(req).get("pwd");
        if (!(pwd instanceof String) || ((String) pwd).length() != 32) {
            return StubServer.Res.json(Json.obj("code", 1, "msg", "密码格式错误"));
        }
        setPassword16(chkUser(req), ((String) pwd).substring(8, 24));
        return StubServer.Res.json(Json.obj("code", 0, "msg", ""));
    }

    /** data {change}: 1 the user has a password (it can be changed), 2 none yet (it must be set) */
    private StubServer.Res passwordState(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User u = chkUser(req);
        return data("change", u.password != null || u.password16 != null ? 1 : 2);
    }

    /** data {QQ, WX, WB, status}: "1" for each bound platform */
    private StubServer.Res thirdState(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Map<String, String> binds = binds(chkUser(req).id);
        return data("QQ", binds.containsKey("QQ") ? "1" : "0", "WX", binds.containsKey("WX") ? "1" : "0",
                "WB", binds.containsKey("WB") ? "1" : "0", "status", "1");
    }

    /**
     * body {logintype, loginid, Vlogintype, VCode}: binds the third-party uid loginid. With
     * Vlogintype 99 the VCode must be Base64 of the GBK user name followed by the middle 16 digits of
     * the password's md5. "已绑定" when another user has that uid.
     */
    private StubServer.Res bindThird(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User u = chkUser(req);
        Map<String, Object> b = body(req);
        String platform = platform(b.get("logintype"));
        String uid = (String) b.get("loginid");
        if (platform == null || uid == null || uid.isEmpty()) {
            return bean(1, "参数错误", null);
        }
        if (number(b.get("Vlogintype")) == 99 && !vcode(u).equals(b.get("VCode"))) {
            return bean(1, "验证失败", null);
        }
        for (Map.Entry<Long, Map<String, String>> e : thirdBinds.entrySet()) {
            if (e.getKey() != u.id && uid.equals(e.getValue().get(platform))) {
                return bean(1, "已绑定", null);
            }
        }
        binds(u.id).put(platform, uid);
        return bean(0, "", "ok");
    }

    /** body {logintype}: forgets the user's binding of that platform */
    private StubServer.Res unbindThird(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        String platform = platform(body(req).get("logintype"));
        if (platform == null || binds(chkUser(req).id).remove(platform) == null) {
            return bean(1, "未绑定", null);
        }
        return bean(0, "", "ok");
    }

    /** the body's fields (watermarkid ...) go into the user's profile; answered {code 0} */
    private StubServer.Res setUserInfo(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        chkUser(req).info.putAll(body(req));
        return StubServer.Res.json(Json.obj("code", 0, "msg", ""));
    }

    private void sendSms(String mobile) {
        server.store.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
    }

    private boolean codeMatches(String mobile, Object code) {
        if (mobile == null || code == null || !code.equals(server.store.smsCodes.get(mobile))) {
            return false;
        }
        server.store.smsCodes.remove(mobile);
        return true;
    }

    private static void setPassword16(Store.User u, String password16) {
        u.password16 = password16;
        u.password = null;
    }

    /** what LoginRequestHelper sends for a user signed in by name: GBK name + md5_16 of the password */
    private static String vcode(Store.User u) {
        String p16 = u.password != null ? SessionApi.md5_16(u.password) : u.password16;
        byte[] name = u.name.getBytes(Charset.forName("GBK"));
        byte[] psw = String.valueOf(p16).getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[name.length + psw.length];
        System.arraycopy(name, 0, all, 0, name.length);
        System.arraycopy(psw, 0, all, name.length, psw.length);
        return Base64.getEncoder().encodeToString(all);
    }

    /** the user who bound this third-party uid under login type 1, 3 or 4 (as a login sends it), or null */
    Store.User boundUser(String loginType, String uid) {
        String platform = platform(loginType.matches("[134]") ? Integer.valueOf(loginType) : null);
        for (Map.Entry<Long, Map<String, String>> e : thirdBinds.entrySet()) {
            if (platform != null && uid.equals(e.getValue().get(platform))) {
                return server.store.userById(e.getKey());
            }
        }
        return null;
    }

    private Map<String, String> binds(long userId) {
        Map<String, String> m = thirdBinds.get(userId);
        if (m == null) {
            m = new LinkedHashMap<>();
            thirdBinds.put(userId, m);
        }
        return m;
    }

    /** login types 1 QQ, 3 WeChat, 4 Weibo */
    private static String platform(Object loginType) {
        switch (number(loginType)) {
            case 1:
                return "QQ";
            case 3:
                return "WX";
            case 4:
                return "WB";
            default:
                return null;
        }
    }

    private static int number(Object v) {
        return v instanceof Number ? ((Number) v).intValue() : -1;
    }

    /** the user the request's chk names (refuse has checked it) */
    private Store.User chkUser(StubServer.Req req) {
        String chk = req.q("chk");
        return server.store.userById(Long.parseLong(chk.substring(chk.lastIndexOf('.') + 1)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(StubServer.Req req) {
        Object v = req.body.length == 0 ? null : Json.parse(req.bodyText());
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<String, Object>();
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static StubServer.Res data(Object... kv) {
        return SessionApi.result(0, "", Json.obj(kv));
    }

    /** a BaseBean {code, msg, data} whose data is a plain value */
    private static StubServer.Res bean(int code, String msg, Object data) {
        return StubServer.Res.json(Json.obj("code", code, "msg", msg, "data", data));
    }
}
