package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The first generation's works (uploads arrive through {@link FileServer}): the unpublished list,
 * a work's details and its edit (title, keywords, category ... moves it to review), delete, the
 * picture files, the work's page, favourites, portrait releases and keyword help. Answers are what
 * the G1 code parses: JSON arrays or objects with "status" "OK".
 */
public class WorksApi {
    /** keyword help: a word found in the title brings these keywords */
    static final Map<String, List<String>> KEYWORDS = new LinkedHashMap<>();

    static {
        KEYWORDS.put("日落", Arrays.asList("日落", "夕阳", "黄昏", "天空"));
        KEYWORDS.put("海", Arrays.asList("大海", "海浪", "沙滩", "海岸"));
        KEYWORDS.put("城市", Arrays.asList("城市", "建筑", "夜景", "街道"));
        KEYWORDS.put("山", Arrays.asList("山峰", "风光", "自然", "云海"));
        KEYWORDS.put("人", Arrays.asList("人像", "人物", "肖像"));
    }

    private final StubServer server;

    public WorksApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        Store st = server.store;
        // GET api/editwork/<code>?uid=: the work's details; POST: the edit, which sends it to review
        server.on("api/editwork/", req -> {
            Store.Work w = own(req, req.rest);
            if (w == null) {
                return status("ERR");
            }
            if (!"POST".equals(req.method)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", w.info.getOrDefault("name", ""));
                m.put("keywords", w.info.getOrDefault("keywords", ""));
                m.put("sort", w.info.getOrDefault("sort", 0));
                m.put("price", w.info.getOrDefault("price", 0));
                m.put("sole", w.info.getOrDefault("sole", 1));
                m.put("copr", w.info.getOrDefault("copr", 0));
                m.put("reason", w.info.getOrDefault("reason", ""));
                m.put("authority", w.info.getOrDefault("authority", 0));
                m.put("desc", w.info.getOrDefault("desc", ""));
                m.put("pictag", w.info.getOrDefault("pictag", 0));
                return StubServer.Res.json(Json.write(Arrays.asList(m)));
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> edit = (Map<String, Object>) Json.parse(req.bodyText());
            w.info.putAll(edit);
            w.state = "review";
            return status("OK");
        });
        // POST api/delwork/<uid> {"fnumber": code}
        server.on("api/delwork/", req -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> body = (Map<String, Object>) Json.parse(req.bodyText());
            Store.Work w = workByCode(String.valueOf(body.get("fnumber")));
            if (w == null || w.userId != num(req.rest) || "published".equals(w.state)) {
                return status("ERR");
            }
            st.works.remove(w);
            return status("OK");
        });
        // api/favorite/<uid>: POST <work id> adds a favourite (answered with it), GET lists them
        server.on("api/favorite/", req -> {
            long uid = num(req.rest);
            if (!"POST".equals(req.method)) {
                List<Object> out = new ArrayList<>();
                for (Store.Favorite f : st.favorites) {
                    if (f.userId == uid && st.workById(f.workId) != null) {
                        out.add(favorite(st, f));
                    }
                }
                return StubServer.Res.json(Json.write(out));
            }
            Store.Work w = st.workById(num(req.bodyText().trim()));
            if (w == null || st.userById(uid) == null) {
                return status("ERR");
            }
            Store.Favorite f = null;
            for (Store.Favorite g : st.favorites) {
                if (g.userId == uid && g.workId == w.id) {
                    f = g;
                }
            }
            if (f == null) {
                f = new Store.Favorite();
                f.id = st.newId();
                f.userId = uid;
                f.workId = w.id;
                st.favorites.add(f);
            }
            return StubServer.Res.json(Json.write(favorite(st, f)));
        });
        // POST api/delfavorite/<uid>?fid=<favourite id>
        server.on("api/delfavorite/", req -> {
            long uid = num(req.rest);
            long fid = num(req.q("fid"));
            boolean gone = st.favorites.removeIf(f -> f.id == fid && f.userId == uid);
            return status(gone ? "OK" : "ERR");
        });
        // api/coprreq/<uid>: the user's portrait releases
        server.on("api/coprreq/", req -> {
            List<Object> out = new ArrayList<>();
            for (Store.Copr c : st.coprs) {
                if (c.userId == num(req.rest)) {
                    out.add(Json.map("id", c.id, "Title", c.title, "Flag", c.flag));
                }
            }
            return StubServer.Res.json(Json.write(out));
        });
        // api/requestword?word=<title>: {"words": [...]} from the keyword table
        server.on("api/requestword", req -> {
            String word = req.q("word") == null ? "" : req.q("word");
            Set<String> words = new LinkedHashSet<>();
            KEYWORDS.forEach((k, v) -> {
                if (word.contains(k)) {
                    words.addAll(v);
                }
            });
            return StubServer.Res.json(Json.obj("words", new ArrayList<>(words)));
        });
        // page/picdetail?pid=<work id>: the work's page; its favourite link is huituapp:collection:<id>
        server.on("page/picdetail", req -> {
            Store.Work w = st.workById(num(req.q("pid")));
            if (w == null) {
                return StubServer.Res.status(404, "no such work");
            }
            return StubServer.Res.html("<html><head><script>"
                    + "function faved(){document.getElementById('fav').className='faved';}"
                    + "function faveing(){document.getElementById('fav').className='faveing';}"
                    + "function unfaved(){document.getElementById('fav').className='';}"
                    + "</script></head><body><h1>" + w.info.getOrDefault("name", w.code) + "</h1>"
                    + "<img src=\"/upload/" + w.code.substring(0, 8) + "/" + w.userId + "_" + w.code + "_1.jpg\"/>"
                    + "<p>" + w.info.getOrDefault("keywords", "") + "</p>"
                    + "<a id=\"fav\" href=\"huituapp:collection:" + w.id + "\">收藏</a></body></html>");
        });
    }

    static Map<String, Object> favorite(Store st, Store.Favorite f) {
        Store.Work w = st.workById(f.workId);
        return Json.map("status", "OK", "favid", f.id, "picid", w.id, "piccode", w.code,
                "picname", w.info.getOrDefault("name", ""), "picprice", w.info.getOrDefault("price", 0),
                "picurl", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/upload/" + w.code.substring(0, 8) + "/"
                        + w.userId + "_" + w.code + "_2.jpg");
    }

    /** the work with this code when it belongs to the requesting user (uid, or the user in chk) */
    private Store.Work own(StubServer.Req req, String code) {
        String chk = req.q("chk");
        long uid = req.q("uid") != null ? num(req.q("uid"))
                : chk == null ? -1 : num(chk.substring(chk.lastIndexOf('.') + 1));
        Store.Work w = workByCode(code);
        return w != null && w.userId == uid ? w : null;
    }

    private Store.Work workByCode(String code) {
        for (Store.Work w : server.store.works) {
            if (w.code != null && w.code.equals(code)) {
                return w;
            }
        }
        return null;
    }


    static StubServer.Res status(String s) {
        return StubServer.Res.json(Json.obj("status", s));
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
