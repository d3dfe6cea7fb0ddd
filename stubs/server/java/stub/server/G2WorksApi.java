package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The second generation's works (the "my works" tabs, editing, the picture detail): per user and
 * state the lists api2/uploadedpic (not yet submitted), api2/reviewpic (in review), api2/rejectpic
 * (rejected, with the reason) by page of 20 and api2/releasepic (published, after a work id); a
 * work's fields (GET api2/editpic/{code}), its edit (POST api2/editpic/{code}) and the batch edit
 * (api2/batcheditpic), both moving the works to review; delete (api2/delpic, api2/batchdelpic);
 * favourites (POST api2/favorite, api2/delfavorite) and keyword help (api2/getkeyother). Works are
 * the shared {@link Store#works} with the states "unpublished", "review", "rejected",
 * "published"; their fields are kept in Work.info under name, keywords, price, sort, sole, copr,
 * authority, desc, pictag, reason.
 */
public class G2WorksApi {
    static final int PAGE = 20;
    /** keyword help: a word found in the asked text brings these keywords */
    static final Map<String, List<String>> KEYWORDS = new LinkedHashMap<>();

    static {
        KEYWORDS.put("日落", Arrays.asList("日落", "夕阳", "黄昏", "天空"));
        KEYWORDS.put("海", Arrays.asList("大海", "海浪", "沙滩", "海岸"));
        KEYWORDS.put("城市", Arrays.asList("城市", "建筑", "夜景", "街道"));
        KEYWORDS.put("山", Arrays.asList("山峰", "风光", "自然", "云海"));
    }

    /** each server's current area (a reset registers a new one) */
    private static final Map<StubServer, G2WorksApi> AREAS = new java.util.WeakHashMap<>();

    private final StubServer server;

    public G2WorksApi(StubServer server) {
        this.server = server;
    }

    /** the area of this server, for tests that look at its favourites */
    public static synchronized G2WorksApi of(StubServer server) {
        return AREAS.get(server);
    }

    /** A work of this user in this state, with a code as the upload gives one (yyyyMMddHHmmss + id). */
    public static Store.Work addWork(Store st, Store.User user, String state, String name) {
        Store.Work w = new Store.Work();
        w.id = st.newId();
        w.userId = user.id;
        w.code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + w.id;
        w.fileName = w.code + ".jpg";
        w.state = state;
        w.info.put("name", name);
        st.works.add(w);
        return w;
    }

    public void register() {
        synchronized (G2WorksApi.class) {
            AREAS.put(server, this);
        }
        server.on("api2/uploadedpic/", req -> list(req, "unpublished", 1));
        server.on("api2/reviewpic/", req -> list(req, "review", 3));
        server.on("api2/rejectpic/", req -> list(req, "rejected", 4));
        server.on("api2/releasepic/", this::released);
        server.on("api2/editpic/", req -> "POST".equals(req.method) ? edit(req) : fields(req));
        server.on("api2/batcheditpic/", this::batchEdit);
        server.on("api2/delpic/", req -> delete(req, false));
        server.on("api2/batchdelpic/", req -> delete(req, true));
        server.on("api2/favorite/", this::favorite);
        server.on("api2/delfavorite/", this::deleteFavorite);
        server.on("api2/getkeyother", req -> {
            String q = req.q("q") == null ? "" : req.q("q");
            Set<String> words = new LinkedHashSet<>();
            KEYWORDS.forEach((k, v) -> {
                if (q.contains(k)) {
                    words.addAll(v);
                }
            });
            return SessionApi.result(0, "", Json.obj("words", new ArrayList<>(words)));
        });
    }

    /** the signed-in user the request's path names, or null when its chk is not that user's session */
    private Store.User user(StubServer.Req req, String id) {
        if (SessionApi.refuse(server.store, req) != null) {
            return null;
        }
        String chk = req.q("chk");
        long uid = num(id);
        return chk.endsWith("." + uid) ? server.store.userById(uid) : null;
    }

    private StubServer.Res list(StubServer.Req req, String state, int listState) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User u = user(req, req.rest);
        if (u == null) {
            return SessionApi.result(1, "no such user", null);
        }
        List<Store.Work> works = server.store.worksOf(u.id, state);
        long page = Math.max(1, num(req.q("page")));
        List<Object> out = new ArrayList<>();
        for (int i = (int) ((page - 1) * PAGE); i < works.size() && out.size() < PAGE; i++) {
            Store.Work w = works.get(works.size() - 1 - i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("piccode", w.code);
            m.put("pic_name", w.info.getOrDefault("name", ""));
            m.put("pic_price", w.info.getOrDefault("price", 0));
            m.put("state", listState);
            m.put("pickeywd", w.info.getOrDefault("keywords", ""));
            m.put("picauthority", w.info.getOrDefault("authority", 0));
            m.put("submitdate", w.info.getOrDefault("submitdate", ""));
            out.add(m);
        }
        return SessionApi.result(0, "", Json.write(out));
    }

    /** the published works of the user with an id above pid */
    private StubServer.Res released(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User u = user(req, req.rest);
        if (u == null) {
            return SessionApi.result(1, "no such user", null);
        }
        long pid = num(req.q("pid"));
        List<Object> out = new ArrayList<>();
        for (Store.Work w : server.store.worksOf(u.id, "published")) {
            if (w.id > pid) {
                out.add(Json.parse(Json.obj("pic_code", w.code, "pic_name", w.info.getOrDefault("name", ""),
                        "pic_id", w.id, "pic_price", w.info.getOrDefault("price", 0), "pic_domain", "1|1|1")));
            }
        }
        return SessionApi.result(0, "", Json.write(out));
    }

    /** GET api2/editpic/{code}?uid=: the work's fields, with the reason of a rejection */
    private StubServer.Res fields(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User u = user(req, req.q("uid"));
        Store.Work w = workByCode(req.rest);
        if (u == null || w == null || w.userId != u.id) {
            return SessionApi.result(1, "no such work", null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[] {"name", "keywords", "sort", "price", "sole", "copr", "reason", "authority",
                "desc", "pictag"}) {
            m.put(k, w.info.getOrDefault(k, k.equals("name") || k.equals("keywords") || k.equals("reason")
                    || k.equals("desc") ? "" : 0));
        }
        return SessionApi.result(0, "", Json.write(m));
    }

    /** POST api2/editpic/{code}: the edited fields; the work goes to review. Answers {code, msg "OK"}. */
    private StubServer.Res edit(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        String chk = req.q("chk");
        Store.Work w = workByCode(req.rest);
        if (w == null || !chk.endsWith("." + w.userId) || !editable(w)) {
            return StubServer.Res.json(Json.obj("code", 1, "msg", "no such work"));
        }
        apply(w, asMap(Json.parse(req.bodyText())));
        return StubServer.Res.json(Json.obj("code", 0, "msg", "OK"));
    }

    /** POST api2/batcheditpic/{id}: [{piccode, name, keywords ...}]; answers the codes moved to review */
    private StubServer.Res batchEdit(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User u = user(req, req.rest);
        if (u == null) {
            return SessionApi.result(1, "no such user", null);
        }
        List<Store.Work> edited = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (Object o : (List<?>) Json.parse(req.bodyText())) {
            Map<String, Object> fields = asMap(o);
            Store.Work w = workByCode(String.valueOf(fields.get("piccode")));
            if (w == null || w.userId != u.id || !editable(w)) {
                return SessionApi.result(1, "no such work " + fields.get("piccode"), null);
            }
            edited.add(w);
        }
        List<?> all = (List<?>) Json.parse(req.bodyText());
        for (int i = 0; i < edited.size(); i++) {
            apply(edited.get(i), asMap(all.get(i)));
            codes.add(edited.get(i).code);
        }
        return SessionApi.result(0, "", Json.write(codes));
    }

    private static boolean editable(Store.Work w) {
        return "unpublished".equals(w.state) || "rejected".equals(w.state);
    }

    private static void apply(Store.Work w, Map<String, Object> fields) {
        for (String k : new String[] {"name", "keywords", "sort", "sole", "copr", "authority", "desc", "pictag"}) {
            if (fields.containsKey(k)) {
                w.info.put(k, fields.get(k));
            }
        }
        if (fields.containsKey("picprice")) {
            w.info.put("price", fields.get("picprice"));
        }
        w.info.remove("reason");
        w.info.put("submitdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        w.state = "review";
    }

    /** POST api2/delpic/{id} {"fnumber": code} or api2/batchdelpic/{id} [codes]: answers {code, msg "OK"} */
    private StubServer.Res delete(StubServer.Req req, boolean batch) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User u = user(req, req.rest);
        Object body = Json.parse(req.bodyText());
        List<Object> codes = batch ? new ArrayList<>((List<?>) body) : Arrays.asList(asMap(body).get("fnumber"));
        List<Store.Work> gone = new ArrayList<>();
        for (Object code : codes) {
            Store.Work w = workByCode(String.valueOf(code));
            if (u == null || w == null || w.userId != u.id || "published".equals(w.state)) {
                return StubServer.Res.json(Json.obj("code", 1, "msg", "cannot delete " + code));
            }
            gone.add(w);
        }
        server.store.works.removeAll(gone);
        return StubServer.Res.json(Json.obj("code", 0, "msg", "OK"));
    }

    /** GET api2/favorite/{id}: the user's favourites; POST {"picid": id}: adds one (favid, picname, piccode, picurl, picprice) */
    private StubServer.Res favorite(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User u = user(req, req.rest);
        if (!"POST".equals(req.method)) {
            List<Object> out = new ArrayList<>();
            for (Store.Favorite f : server.store.favorites) {
                if (u != null && f.userId == u.id && server.store.workById(f.workId) != null) {
                    out.add(favoriteItem(f));
                }
            }
            return SessionApi.result(0, "", Json.write(out));
        }
        Store.Work w = server.store.workById(num(String.valueOf(asMap(Json.parse(req.bodyText())).get("picid"))));
        if (u == null || w == null || !"published".equals(w.state)) {
            return SessionApi.result(1, "no such work", null);
        }
        Store.Favorite f = null;
        for (Store.Favorite g : server.store.favorites) {
            if (g.userId == u.id && g.workId == w.id) {
                f = g;
            }
        }
        if (f == null) {
            f = new Store.Favorite();
            f.id = server.store.newId();
            f.userId = u.id;
            f.workId = w.id;
            server.store.favorites.add(f);
        }
        return SessionApi.result(0, "", Json.write(favoriteItem(f)));
    }

    private Map<String, Object> favoriteItem(Store.Favorite f) {
        Store.Work w = server.store.workById(f.workId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("favid", f.id);
        m.put("picid", w.id);
        m.put("picname", w.info.getOrDefault("name", ""));
        m.put("piccode", w.code);
        m.put("picurl", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/upload/"
                + w.code.substring(0, 8) + "/" + w.userId + "_" + w.code + "_2.jpg");
        m.put("picprice", w.info.getOrDefault("price", 0));
        return m;
    }

    /** POST api2/delfavorite/{id}?fid=: answers {code 0, msg "success"} */
    private StubServer.Res deleteFavorite(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User u = user(req, req.rest);
        long fid = num(req.q("fid"));
        boolean gone = u != null && server.store.favorites.removeIf(f -> f.id == fid && f.userId == u.id);
        return StubServer.Res.json(Json.obj("code", gone ? 0 : 1, "msg", gone ? "success" : "no such favourite"));
    }

    private Store.Work workByCode(String code) {
        for (Store.Work w : server.store.works) {
            if (w.code != null && w.code.equals(code)) {
                return w;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
