package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The first generation's profile and settings: api/userinfo/{id} (the user info the app keeps in
 * its ASysInfo table), api/userinfochange/{id} (nickname, sex, job, skill tags),
 * api/userheadimage/{id} (avatar upload, served again under avatar/{id}.gif), feedback sent
 * through api/insideletter/{id} to the service (sendTo 0), and the about, help, forgotten-password
 * and privacy pages.
 * Requests carry chk = md5_16(uuid) + md5_16(soft id) + "." + user id; a chk that does not
 * belong to the user is answered "ill", as HttpAsynTrans expects.
 */
public class ProfileApi {
    private static final Map<Store, Map<String, Object>> STATE = new WeakHashMap<>();
    private final StubServer server;

    public ProfileApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        server.on("api/userinfo/", req -> {
            StubServer.Res refused = MainApi.session(server.store, req, req.rest);
            if (refused != null) {
                return refused;
            }
            Store.User u = user(server.store, req, req.rest);
            if (u == null) {
                return StubServer.Res.text("ill");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("type", "0");
            info.putAll(u.info);
            info.putIfAbsent("status", 0);
            info.put("mobile", u.info.getOrDefault("mobile", u.mobile));
            return StubServer.Res.json(Json.write(Collections.singletonList(info)));
        });
        server.on("api/userinfochange/", this::change);
        server.on("api/userheadimage/", req -> {
            Store.User u = user(server.store, req, req.rest);
            if (u == null) {
                return StubServer.Res.text("ill");
            }
            byte[] image = multipartFile(req.body);
            if (image == null || image.length == 0) {
                return IdentityApi.answer(-1, "上传失败");
            }
            avatars(server.store).put(u.id, image);
            return IdentityApi.answer(1, "ok");
        });
        server.on("avatar/", req -> {
            long id = Long.parseLong(req.rest.replace(".gif", ""));
            byte[] image = avatars(server.store).get(id);
            if (image == null && server.store.userById(id) != null) {
                image = MainApi.picture(id);
            }
            return image == null ? StubServer.Res.status(404, "no avatar") : StubServer.Res.bytes(image, "image/gif");
        });
        server.on("page/about", req -> StubServer.Res.html("<html><body><h3>关于我们</h3><p>ahuitu "
                + server.store.appVersion + "</p></body></html>"));
        server.on("page/apphelp", req -> StubServer.Res.html("<html><body><h3>帮助</h3></body></html>"));
        server.on("page/forgetpsw", req -> StubServer.Res.html("<html><body><h3>忘记密码</h3></body></html>"));
        server.on("page/privacy", req -> StubServer.Res.html("<html><body><h3>隐私政策</h3></body></html>"));
        server.on("page/innerbtn", req -> StubServer.Res.html("<html><body><p>说明 " + req.rest + "</p></body></html>"));
    }

    /** {"nickname": ...} or {"sex": n, "job": n, "usertag": "1,3"}; answers {"status": "OK"} */
    private StubServer.Res change(StubServer.Req req) {
        Store.User u = user(server.store, req, req.rest);
        if (u == null) {
            return StubServer.Res.text("ill");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> fields = (Map<String, Object>) Json.parse(req.bodyText());
        Object nick = fields.get("nickname");
        if (nick != null) {
            Store.User other = server.store.userByName(nick.toString());
            if (nick.toString().trim().isEmpty() || (other != null && other != u)) {
                return StubServer.Res.json(Json.obj("status", "EXIST"));
            }
            // the app signs in with the name it shows, so the nickname is the login name too
            u.name = nick.toString();
        }
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                v = String.valueOf(((Double) v).longValue());
            }
            u.info.put(e.getKey(), String.valueOf(v));
        }
        return StubServer.Res.json(Json.obj("status", "OK"));
    }

    /** the user whose id is given, if the request's chk belongs to that user's session */
    static Store.User user(Store store, StubServer.Req req, String id) {
        Store.User u;
        try {
            u = store.userById(Long.parseLong(id));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
        String chk = req.q("chk");
        if (u == null || chk == null || !chk.endsWith("." + u.id)
                || (u.uuid != null && !chk.startsWith(SessionApi.md5_16(u.uuid)))) {
            return null;
        }
        return u;
    }

    /** the file of a multipart body as HttpAsynTrans writes it (boundary "*****") */
    static byte[] multipartFile(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.lastIndexOf("\r\n--*****--");
        if (start < 0 || end < start + 4) {
            return null;
        }
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> T state(Store store, String key, T empty) {
        return (T) STATE.computeIfAbsent(store, k -> new LinkedHashMap<>()).computeIfAbsent(key, k -> empty);
    }

    /** avatars by user id */
    public static Map<Long, byte[]> avatars(Store store) {
        return state(store, "avatars", new LinkedHashMap<Long, byte[]>());
    }

    /** feedback letters, oldest first, each with its sender under "from" */
    /** a letter to the service (sendTo 0) is feedback; MessageApi hands those over */
    static StubServer.Res takeFeedback(Store store, Store.User u, Map<String, Object> letter) {
        Object content = letter.get("content");
        if (content == null || content.toString().trim().isEmpty()) {
            return StubServer.Res.json(Json.obj("status", "ERR"));
        }
        letter.put("from", u.id);
        feedback(store).add(letter);
        return StubServer.Res.json(Json.obj("status", "OK"));
    }

    public static List<Map<String, Object>> feedback(Store store) {
        return state(store, "feedback", new ArrayList<Map<String, Object>>());
    }
}
