package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The first generation's sign-in, registration and password change: api/userlogin
 * (InfoTrans.SendUserlogin), api/namecheck, api/mobilecheck/{mobile} (sends the registration SMS
 * code), api/register, api/smscode (url_sms_code: an SMS code to the user's own mobile) and
 * api/modifypsd (url_modify_psd), plus the two agreement pages registration links to. Answers are
 * the bare codes or the JSON the calling screens parse; SMS codes are kept in Store.smsCodes.
 */
public class G1LoginApi {
    private static final String NAME_RULE = "^([a-zA-Z0-9]|[_-]|\\+|[\u4e00-\u9fa5])+$";
    private final StubServer server;
    private final Random random = new Random();

    public G1LoginApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        server.on("api/userlogin", this::login);
        server.on("api/namecheck", req -> {
            String name = req.q("name");
            if (name == null || !name.matches(NAME_RULE) || Character.isDigit(name.charAt(0))) {
                return StubServer.Res.text("-1");
            }
            return StubServer.Res.text(server.store.userByName(name) != null ? "0" : "1");
        });
        server.on("api/mobilecheck/", req -> {
            if (!req.rest.matches("1\\d{10}")) {
                return StubServer.Res.text("-3");
            }
            if (server.store.userByMobile(req.rest) != null) {
                return StubServer.Res.text("-4");
            }
            sendCode(req.rest);
            return StubServer.Res.text("1");
        });
        server.on("api/register", this::registerUser);
        server.on("api/modifypsd", req -> {
            Map<String, String> f = req.form();
            Store.User u = userOf(f.get("userId"));
            String p16 = f.get("newPassword");
            if (u == null || u.mobile == null || !takeCode(u.mobile, f.get("verifyCode"))) {
                return reply(0, "验证码错误");
            }
            if (p16 == null || p16.length() != 16) {
                return reply(0, "密码不符合要求");
            }
            u.password = null;
            u.password16 = p16;
            return reply(1, "密码修改成功");
        });
        server.on("page/serviceagree", req -> StubServer.Res.html("<html><body><h3>服务协议</h3></body></html>"));
        server.on("page/wtdskxy", req -> StubServer.Res.html("<html><body><h3>摄影师协议</h3></body></html>"));
    }

    /**
     * c must be the md5 of t (else "ill"); up = Base64 of the fields joined with '\n'
     * (NativeUtill.encryLogin): user name, password md5, device, soft id (unreadable: "unk").
     * Answers {code 1, userid, uuid, nickname}, or code -1 for an unknown name or a wrong password.
     * A login from another device ends the session there (its chk no longer matches).
     */
    private StubServer.Res login(StubServer.Req req) {
        String t = req.q("t");
        if (t == null || !SessionApi.md5(t).equals(req.q("c"))) {
            return StubServer.Res.text("ill");
        }
        String[] f;
        try {
            f = new String(Base64.getMimeDecoder().decode(String.valueOf(req.q("up"))), StandardCharsets.UTF_8).split("\n", -1);
        } catch (IllegalArgumentException e) {
            return StubServer.Res.text("unk");
        }
        if (f.length < 4) {
            return StubServer.Res.text("unk");
        }
        Store.User u = server.store.userByName(f[0]);
        if (u == null || !u.passwordMd5Is(f[1])) {
            return StubServer.Res.json(Json.obj("code", -1));
        }
        u.session++;
        if (u.uuid == null) {
            u.uuid = UUID.randomUUID().toString();
        }
        u.softId = f[3];
        u.expired = false;
        return StubServer.Res.json(Json.obj("code", 1, "userid", u.id, "uuid", u.uuid, "nickname", u.name));
    }

    /** the codes RegAgencyActivity reads: 1 registered, -1 wrong code, -2 no code sent, -3 ... -10 */
    private StubServer.Res registerUser(StubServer.Req req) {
        String name = req.q("username");
        String mobile = req.q("mobile");
        String pwd = req.q("pwd");
        String code;
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            code = "-3";
        } else if (!server.store.smsCodes.containsKey(mobile)) {
            code = "-2";
        } else if (!server.store.smsCodes.get(mobile).equals(req.q("code"))) {
            code = "-1";
        } else if (name == null || name.isEmpty() || Character.isDigit(name.charAt(0))) {
            code = "-4";
        } else if (!name.matches(NAME_RULE) || name.length() > 20) {
            code = "-5";
        } else if (server.store.userByName(name) != null) {
            code = "-7";
        } else if (server.store.userByMobile(mobile) != null) {
            code = "-8";
        } else if (pwd == null || pwd.isEmpty()) {
            code = "-9";
        } else if (pwd.length() < 6) {
            code = "-10";
        } else {
            server.store.smsCodes.remove(mobile);
            server.store.addUser(name, mobile, pwd);
            code = "1";
        }
        return StubServer.Res.text(code);
    }

    private void sendCode(String mobile) {
        server.store.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
    }

    /** true (and the code used up) when code is the one last sent to mobile */
    private boolean takeCode(String mobile, String code) {
        if (code == null || !code.equals(server.store.smsCodes.get(mobile))) {
            return false;
        }
        server.store.smsCodes.remove(mobile);
        return true;
    }

    private Store.User userOf(String id) {
        try {
            return server.store.userById(Long.parseLong(String.valueOf(id)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static StubServer.Res reply(int code, String message) {
        return StubServer.Res.json(Json.obj("code", code, "message", message));
    }
}
