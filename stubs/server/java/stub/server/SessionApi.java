package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

/**
 * The second generation's sign-in and session: /api2/userlogin (what LoginApi and the re-login of
 * TokenProxyHandler send), /api2/userinfo/{id}, and {@link #refuse} that every /api2 route with a
 * "chk" parameter asks first. Answers are {code, msg, data} with code 0, or a BaseBean whose code
 * is one of the session states RetrofitClient turns into errors: 400001 signed in on another
 * device, 400003 session expired (the app signs in again and repeats the call), 400004 not valid.
 */
public class SessionApi {
    public static final int OTHER_DEVICE = 400001;
    public static final int EXPIRED = 400003;
    public static final int ILLEGAL = 400004;

    private final StubServer server;

    public SessionApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        server.on("api2/userlogin", this::login);
        server.on("api2/userinfo/", req -> {
            StubServer.Res refused = refuse(server.store, req);
            if (refused != null) {
                return refused;
            }
            Store.User u = server.store.userById(Long.parseLong(req.rest));
            if (u == null) {
                return result(1, "no such user", null);
            }
            java.util.Map<String, Object> info = new java.util.LinkedHashMap<>(u.info);
            info.put("nickname", u.name);
            info.put("mobile", u.mobile);
            return result(0, "", info);
        });
    }

    /**
     * up = Base64 of the fields joined with '\n' (NativeUtill.encryLogin): login name (or the
     * third-party union id), password md5, device, soft id, login type, login type (or nickname).
     * A third-party login (type 1, 3 or 4) signs in the user who bound that union id
     * (G2AccountApi's thirdBinds) as an account login does. Answers data {code 1, userid, uuid,
     * nickname, type}, or code -1 for a wrong name or password and -2 for a third-party account
     * bound to nobody.
     */
    private StubServer.Res login(StubServer.Req req) {
        String t = req.q("t");
        if (t == null || !md5(t).equals(req.q("c")) || req.q("up") == null) {
            return result(1, "bad request", null);
        }
        String[] f = new String(Base64.getMimeDecoder().decode(req.q("up")), StandardCharsets.UTF_8).split("\n", -1);
        if (f.length < 6) {
            return result(0, "", Json.obj("code", -2));
        }
        Store.User u;
        if (!"99".equals(f[4])) {
            u = G2AccountApi.last.boundUser(f[4], f[0]);
            if (u == null) {
                return result(0, "", Json.obj("code", -2));
            }
        } else {
            u = server.store.userByName(f[0]);
            if (u == null) {
                u = server.store.userByMobile(f[0]);
            }
            if (u == null || !u.passwordMd5Is(f[1])) {
                return result(0, "", Json.obj("code", -1));
            }
        }
        u.session++;
        if (u.uuid == null) {
            u.uuid = UUID.randomUUID().toString();
        }
        u.softId = f[3];
        u.expired = false;
        return result(0, "", Json.obj("code", 1, "userid", u.id, "uuid", u.uuid, "nickname", u.name, "type", 99));
    }

    /**
     * null when the request's chk (md5_16(uuid) + md5_16(soft id) + "." + user id) belongs to a
     * signed-in session, else the session-state answer to send instead.
     */
    public static StubServer.Res refuse(Store store, StubServer.Req req) {
        String chk = req.q("chk");
        int dot = chk == null ? -1 : chk.lastIndexOf('.');
        Store.User u = null;
        if (dot == 32) {
            try {
                u = store.userById(Long.parseLong(chk.substring(dot + 1)));
            } catch (NumberFormatException e) {
                u = null;
            }
        }
        if (u == null || (u.uuid != null && !chk.startsWith(md5_16(u.uuid)))) {
            return session(ILLEGAL);
        }
        if (u.softId != null && !chk.substring(16, 32).equals(md5_16(u.softId))) {
            return session(OTHER_DEVICE);
        }
        if (u.expired) {
            return session(EXPIRED);
        }
        return null;
    }

    static StubServer.Res session(int code) {
        return StubServer.Res.json(Json.obj("code", code, "msg", "session " + code, "data", null));
    }

    /** {code, msg, data}; data may be a JSON text already (Json.Raw) or a value to write */
    static StubServer.Res result(int code, String msg, Object data) {
        if (data instanceof String) {
            data = new Json.Raw((String) data);
        }
        return StubServer.Res.json(Json.obj("code", code, "msg", msg, "data", data));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5_16(String s) {
        return md5(s).substring(8, 24);
    }
}
