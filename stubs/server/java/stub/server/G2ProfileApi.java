package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The second generation's identity card upload, avatar, favourites and search hot words (/api2).
 * api2/idcard/{id} takes one side of the card (the part's file name says which: front_card or
 * back_card) and answers what a card reader would read from it. The stand-in cannot read a
 * picture: it answers with the card the user holds, i.e. the user info realname and idcard
 * (front) and cardvalid, e.g. "2015.06.01-2035.06.01" (back); without them the side is "error",
 * and a number another verified user (status 1) holds is "used". The images are kept with the
 * first generation's submission (face1 front, face0 back). The face check (api2/faceverify) needs
 * the licensed vendor service and is not served. Favourites (Store.favorites): GET
 * api2/favorite/{id} lists them, POST adds {picid}, api2/delfavorite/{id}?fid removes one. Every route asks
 * {@link SessionApi#refuse} first.
 */
public class G2ProfileApi {
    private final StubServer server;

    public G2ProfileApi(StubServer server) {
        this.server = server;
    }

    /** the words the search screen offers; the server's editors choose them */
    public static List<String> hotWords(Store store) {
        return ProfileApi.state(store, "hotwords", new ArrayList<>(Arrays.asList("风景", "人像", "城市")));
    }

    private static Store.Favorite addFavorite(Store store, long userId, long workId) {
        for (Store.Favorite f : store.favorites) {
            if (f.userId == userId && f.workId == workId) {
                return f;
            }
        }
        Store.Favorite f = new Store.Favorite();
        f.id = store.newId();
        f.userId = userId;
        f.workId = workId;
        store.favorites.add(f);
        return f;
    }

    public void register() {
        server.on("api2/idcard/", this::idCard);
        server.on("api2/upavatar/", req -> {
            Store.User u = user(req);
            if (u == null) {
                return SessionApi.refuse(server.store, req);
            }
            byte[] image = parts(req).get("file");
            if (image == null || image.length == 0) {
                return SessionApi.result(1, "上传失败", null);
            }
            ProfileApi.avatars(server.store).put(u.id, image);
            return SessionApi.result(0, "", Json.write("ok"));
        });
        server.on("api2/hotwords", req -> SessionApi.result(0, "", Json.write(String.join(",", hotWords(server.store)))));
    }

    private static Map<String, Object> item(Store.Favorite f, Store.Work w) {
        Object title = w.info.containsKey("title") ? w.info.get("title") : w.info.get("name");
        return new LinkedHashMap<>(Map.of("favid", f.id, "picid", w.id, "picname", String.valueOf(title),
                "piccode", String.valueOf(w.code), "picprice", w.info.getOrDefault("price", 0),
                "picurl", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/work/" + w.id + ".jpg"));
    }

    /** data {result: OK, name, idcard} for the front, {result: OK, validdate} for the back */
    private StubServer.Res idCard(StubServer.Req req) {
        Store.User u = user(req);
        if (u == null) {
            return SessionApi.refuse(server.store, req);
        }
        boolean front = req.bodyText().contains("filename=\"front_card");
        byte[] image = parts(req).get("file");
        if (image == null || image.length == 0) {
            return SessionApi.result(1, "上传失败", null);
        }
        IdentityApi.submission(server.store, u).put(front ? "face1" : "face0", image);
        Object name = u.info.get("realname");
        Object number = u.info.get("idcard");
        Object valid = u.info.get("cardvalid");
        if (front && (name == null || number == null) || !front && valid == null) {
            return SessionApi.result(0, "", Json.obj("result", "error"));
        }
        if (front) {
            for (Store.User other : server.store.users) {
                if (other != u && number.equals(other.info.get("idcard")) && "1".equals(String.valueOf(other.info.get("status")))) {
                    return SessionApi.result(0, "", Json.obj("result", "used"));
                }
            }
            return SessionApi.result(0, "", Json.obj("result", "OK", "name", name, "idcard", number));
        }
        return SessionApi.result(0, "", Json.obj("result", "OK", "validdate", valid));
    }

    /** the signed-in user of the request's chk, or null (answer with SessionApi.refuse) */
    private Store.User user(StubServer.Req req) {
        if (SessionApi.refuse(server.store, req) != null) {
            return null;
        }
        String chk = req.q("chk");
        return server.store.userById(Long.parseLong(chk.substring(chk.lastIndexOf('.') + 1)));
    }

    /** the parts of a multipart/form-data body by field name */
    static Map<String, byte[]> parts(StubServer.Req req) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        String type = req.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return out;
        }
        String text = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + type.substring(b + 9))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            out.put(field, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }
}
