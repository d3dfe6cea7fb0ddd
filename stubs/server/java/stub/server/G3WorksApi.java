package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The third generation's works tab: the image-text posts ("graphics") a user published
 * (api2/mygraphics/{id}?page=, newest first, 20 a page), the graphics of {@link G2TabsApi#current}
 * whose author is that user. Answers {code, msg, data: [{graphicid, title, desc, kw, picurl,
 * releasetime, createtime, state, ...}]}, the fields of the app's CoverMediaInfo.
 */
public class G3WorksApi {
    static final int PAGE = 20;

    private final StubServer server;

    public G3WorksApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        server.on("api2/mygraphics/", this::myGraphics);
        server.on("api2/graphicpublish/", req -> save(req, false));
        server.on("api2/graphicedit/", req -> save(req, true));
        server.on("api2/graphicdelete/", req -> {
            G2TabsApi.Graphic g = own(req, G3DetailApi.body(req));
            if (g == null) {
                return SessionApi.result(1, "no such graphic", null);
            }
            G2TabsApi.current.graphics.remove(g);
            return SessionApi.result(0, "", Json.write("ok"));
        });
    }

    /** the graphic the body's graphicid names, when it is the chk's user's own */
    private G2TabsApi.Graphic own(StubServer.Req req, Map<String, Object> body) {
        if (SessionApi.refuse(server.store, req) != null || !req.q("chk").endsWith("." + G2WorksApi.num(req.rest))) {
            return null;
        }
        G2TabsApi.Graphic g = G2TabsApi.current.graphicById(G3DetailApi.number(String.valueOf(body.get("graphicid"))));
        return g != null && g.user.id == G2WorksApi.num(req.rest) ? g : null;
    }

    /**
     * POST api2/graphicpublish/{id} (or api2/graphicedit/{id} with the graphicid of one's own):
     * {title, desc, kw, subjectid, coverapicid, contents: [{apicid, piccode, desc, w, h}]}, each
     * piccode a picture the user uploaded; a picture's id becomes its work's id (the app's apicid
     * is the upload's code). Answers {graphicid, releasetime}.
     */
    @SuppressWarnings("unchecked")
    private StubServer.Res save(StubServer.Req req, boolean edit) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User user = server.store.userById(G2WorksApi.num(req.rest));
        Map<String, Object> b = G3DetailApi.body(req);
        if (user == null || !req.q("chk").endsWith("." + user.id)) {
            return SessionApi.result(1, "no such user", null);
        }
        G2TabsApi.Graphic g = edit ? own(req, b) : new G2TabsApi.Graphic();
        Object contents = b.get("contents");
        if (g == null || !(contents instanceof List) || ((List<Object>) contents).isEmpty()) {
            return SessionApi.result(1, edit ? "no such graphic" : "no pictures", null);
        }
        List<Object> pictures = new ArrayList<>();
        for (Object o : (List<Object>) contents) {
            Map<String, Object> c = (Map<String, Object>) o;
            Store.Work w = null;
            for (Store.Work x : server.store.works) {
                if (x.userId == user.id && x.code.equals(c.get("piccode")) && !"uploading".equals(x.state)) {
                    w = x;
                }
            }
            if (w == null) {
                return SessionApi.result(1, "no picture " + c.get("piccode"), null);
            }
            Map<String, Object> p = new LinkedHashMap<>(c);
            if (G3DetailApi.number(String.valueOf(c.get("apicid"))) == G3DetailApi.number(String.valueOf(b.get("coverapicid")))) {
                g.coverApicid = w.id;
            }
            p.put("apicid", w.id);
            p.put("picurl", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/tabimg/work/" + w.id);
            p.put("worksid", w.id);
            p.put("workstype", 0);
            pictures.add(p);
        }
        g.title = String.valueOf(b.get("title"));
        g.desc = String.valueOf(b.get("desc"));
        g.kw = String.valueOf(b.get("kw"));
        g.contents = pictures;
        g.talk = null;
        for (G2TabsApi.Talk t : G2TabsApi.current.talks) {
            if (t.id == G3DetailApi.number(String.valueOf(b.get("subjectid")))) {
                g.talk = t;
            }
        }
        g.releaseTime = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        if (!edit) {
            g.id = server.store.newId();
            g.user = user;
            G2TabsApi.current.graphics.add(g);
        }
        return SessionApi.result(0, "", Json.obj("graphicid", g.id, "releasetime", g.releaseTime));
    }

    private StubServer.Res myGraphics(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        long uid = G2WorksApi.num(req.rest);
        if (!req.q("chk").endsWith("." + uid)) {
            return SessionApi.result(1, "no such user", null);
        }
        List<G2TabsApi.Graphic> mine = new ArrayList<>();
        for (G2TabsApi.Graphic g : G2TabsApi.current.graphics) {
            if (g.user.id == uid) {
                mine.add(0, g);
            }
        }
        long page = Math.max(1, G2WorksApi.num(req.q("page")));
        List<Object> out = new ArrayList<>();
        for (int i = (int) ((page - 1) * PAGE); i < mine.size() && out.size() < PAGE; i++) {
            G2TabsApi.Graphic g = mine.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("graphicid", g.id);
            m.put("title", g.title);
            m.put("desc", g.desc);
            m.put("kw", g.kw);
            m.put("coverapicid", g.coverApicid);
            m.put("picurl", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/tabimg/graphic/" + g.id);
            m.put("releasetime", g.releaseTime);
            m.put("createtime", g.releaseTime);
            m.put("state", 1);
            m.put("subjectid", g.talk == null ? 0 : g.talk.id);
            m.put("subjectname", g.talk == null ? "" : g.talk.title);
            m.put("praisenum", g.praises.size());
            m.put("favoritenum", g.favorites.size());
            out.add(m);
        }
        return SessionApi.result(0, "", Json.write(out));
    }
}
