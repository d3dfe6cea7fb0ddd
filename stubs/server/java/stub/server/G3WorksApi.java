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
            m.put("kw", "");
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
