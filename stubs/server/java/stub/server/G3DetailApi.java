package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The third generation's detail screens. A graphic (the image-text posts of
 * {@link G2TabsApi#current}) with its contents and comments (api2/graphic/{id}?uid=,
 * api2/graphiccontents/{id}, api2/graphiccomment/{id}?page= and POST api2/graphiccomment), its
 * praise and favourite (POST api2/graphicpraise/{uid}, api2/graphicfavorite/{uid}, body
 * {graphicid, state}), a hot talk (api2/hottalk/{id}); a picture (a work of the store) with its
 * praise and comments (api2/picdetail/{id}?uid=, api2/piccomment/{id}?page=, POST
 * api2/piccomment, POST api2/picpraise/{uid} with {picid, state}) and reports (POST api2/report/{uid});
 * the chat between two users is G2MessageApi's api2/chat/. Posting needs a signed-in chk. Answers
 * {code, msg, data}.
 */
public class G3DetailApi {
    public static final int PAGE_SIZE = 10;

    /** the instance the running server uses; tests read comments and reports from it */
    public static G3DetailApi current;

    public static class Comment {
        public long id;
        /** the graphic or picture commented on */
        public long targetId;
        public long userId;
        public long parentId;
        public long replyUserId;
        public String nickname;
        public String content;
    }

    private final StubServer server;
    public final List<Comment> graphicComments = new ArrayList<>();
    public final List<Comment> picComments = new ArrayList<>();
    /** the bodies of the reports received, as sent */
    public final List<Map<String, Object>> reports = new ArrayList<>();

    public G3DetailApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        current = this;
        server.on("api2/graphic/", req -> {
            G2TabsApi.Graphic g = G2TabsApi.current.graphicById(number(req.rest));
            if (g == null) {
                return SessionApi.result(1, "no such graphic", null);
            }
            Map<String, Object> m = graphic(g, number(req.q("uid")));
            m.put("contents", contents(g));
            return SessionApi.result(0, "", m);
        });
        server.on("api2/graphiccontents/", req -> {
            G2TabsApi.Graphic g = G2TabsApi.current.graphicById(number(req.rest));
            return g == null ? SessionApi.result(1, "no such graphic", null)
                    : SessionApi.result(0, "", Json.write(contents(g)));
        });
        server.on("api2/graphiccomment/", req -> SessionApi.result(0, "",
                commentPage(graphicComments, number(req.rest), number(req.q("page")))));
        server.on("api2/graphiccomment", req -> postComment(req, graphicComments, "graphicid"));
        server.on("api2/piccomment/", req -> SessionApi.result(0, "",
                commentPage(picComments, number(req.rest), number(req.q("page")))));
        server.on("api2/piccomment", req -> postComment(req, picComments, "picid"));
        server.on("api2/graphicpraise/", req -> markGraphic(req, true));
        server.on("api2/graphicfavorite/", req -> markGraphic(req, false));
        server.on("api2/picpraise/", this::praisePic);
        server.on("api2/hottalk/", req -> {
            for (G2TabsApi.Talk t : G2TabsApi.current.talks) {
                if (String.valueOf(t.id).equals(req.rest)) {
                    return SessionApi.result(0, "", Json.map("id", t.id, "title", t.title, "desc", t.desc,
                            "creater", t.creator, "generalize", t.generalize, "serial", t.id));
                }
            }
            return SessionApi.result(1, "no such talk", null);
        });
        server.on("api2/picdetail/", this::picDetail);
        server.on("api2/report/", req -> {
            StubServer.Res refused = SessionApi.refuse(server.store, req);
            if (refused != null) {
                return refused;
            }
            reports.add(body(req));
            return SessionApi.result(0, "", Json.write("ok"));
        });
    }

    private Map<String, Object> graphic(G2TabsApi.Graphic g, long userId) {
        return Json.map("graphicid", g.id, "userid", String.valueOf(g.user.id), "nickname", g.user.name,
                "title", g.title, "desc", g.desc, "picurl", image("graphic", g.id), "kw", "",
                "releasetime", g.releaseTime, "subjectid", g.talk == null ? 0 : g.talk.id,
                "subjectname", g.talk == null ? "" : g.talk.title, "cmtcount", count(graphicComments, g.id),
                "praise", g.praises.contains(userId) ? 1 : 0, "praisenum", g.praises.size(),
                "favorite", g.favorites.contains(userId) ? 1 : 0, "favoritenum", g.favorites.size());
    }

    /** a graphic's contents: the pictures it was published with, else its cover picture with its text */
    private static List<Object> contents(G2TabsApi.Graphic g) {
        if (g.contents != null) {
            return g.contents;
        }
        List<Object> out = new ArrayList<>();
        out.add(Json.map("apicid", 1, "piccode", "", "picurl", image("graphic", g.id), "desc", g.desc,
                "w", 8, "h", 8, "worksid", 0, "workstype", 0));
        return out;
    }

    private StubServer.Res markGraphic(StubServer.Req req, boolean praise) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> b = body(req);
        G2TabsApi.Graphic g = G2TabsApi.current.graphicById(number(String.valueOf(b.get("graphicid"))));
        if (g == null) {
            return SessionApi.result(1, "no such graphic", null);
        }
        long userId = chkUser(req);
        if (number(String.valueOf(b.get("state"))) == 1) {
            (praise ? g.praises : g.favorites).add(userId);
        } else {
            (praise ? g.praises : g.favorites).remove(userId);
        }
        return SessionApi.result(0, "", Json.write("ok"));
    }

    private StubServer.Res picDetail(StubServer.Req req) {
        Store.Work w = server.store.workById(number(req.rest));
        if (w == null) {
            return SessionApi.result(1, "no such picture", null);
        }
        Store.User u = server.store.userById(w.userId);
        long userId = number(req.q("uid"));
        Object name = w.info.get("name");
        return SessionApi.result(0, "", Json.map("userid", w.userId, "username", u == null ? "" : u.name,
                "picname", name != null ? name : w.fileName, "picurl", image("work", w.id),
                "picprice", String.valueOf(w.info.getOrDefault("price", 0)), "code", w.code,
                "kw", w.info.getOrDefault("keywords", ""), "ext", "jpg", "pwidth", 8, "pheight", 8,
                "dpi", 72, "psize", w.data == null ? 0 : w.data.length, "down", 0, "graphicid", 0,
                "graphicname", "", "tid", "", "topicname", "", "coverurl", "", "introduce", "",
                "prasie", praisers(w).contains(userId) ? 1 : 0, "prasiecount", praisers(w).size(),
                "follow", 0, "cmtcount", count(picComments, w.id)));
    }

    private StubServer.Res praisePic(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> b = body(req);
        Store.Work w = server.store.workById(number(String.valueOf(b.get("picid"))));
        if (w == null) {
            return SessionApi.result(1, "no such picture", null);
        }
        List<Long> users = praisers(w);
        users.remove(Long.valueOf(chkUser(req)));
        if (number(String.valueOf(b.get("state"))) == 1) {
            users.add(chkUser(req));
        }
        w.info.put("praisecount", users.size());
        return SessionApi.result(0, "", Json.write("ok"));
    }

    /** the ids of the users who praised a work, kept in its info */
    @SuppressWarnings("unchecked")
    private static List<Long> praisers(Store.Work w) {
        Object list = w.info.get("praisers");
        if (!(list instanceof List)) {
            list = new ArrayList<Long>();
            w.info.put("praisers", list);
        }
        return (List<Long>) list;
    }

    /** one page (from 1) of the comments on a target, newest first */
    private static List<Object> commentPage(List<Comment> all, long targetId, long page) {
        List<Object> out = new ArrayList<>();
        List<Comment> list = new ArrayList<>();
        for (Comment c : all) {
            if (c.targetId == targetId) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        int from = (int) (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < list.size() && i < from + PAGE_SIZE; i++) {
            Comment c = list.get(i);
            out.add(Json.map("commentid", c.id, "content", c.content, "nickname", c.nickname, "userid", c.userId));
        }
        return out;
    }

    /** a comment or, with a parentid, a reply: answered 0, a reply 998, empty text 2 */
    private StubServer.Res postComment(StubServer.Req req, List<Comment> into, String targetKey) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> b = body(req);
        String content = b.get("content") == null ? "" : String.valueOf(b.get("content")).trim();
        if (content.isEmpty()) {
            return SessionApi.result(2, "评论不能为空", null);
        }
        Comment c = new Comment();
        c.id = Store.newId();
        c.targetId = number(String.valueOf(b.get(targetKey)));
        c.userId = chkUser(req);
        c.parentId = number(String.valueOf(b.get("parentid")));
        c.replyUserId = number(String.valueOf(b.get("replyuid")));
        Store.User u = server.store.userById(c.userId);
        c.nickname = u == null ? String.valueOf(b.get("nickname")) : u.name;
        c.content = content;
        into.add(c);
        return SessionApi.result(c.parentId != 0 ? 998 : 0, "", Json.write(String.valueOf(c.id)));
    }

    private static int count(List<Comment> comments, long targetId) {
        int n = 0;
        for (Comment c : comments) {
            if (c.targetId == targetId) {
                n++;
            }
        }
        return n;
    }

    /** the user id at the end of the request's chk (SessionApi.refuse checked it) */
    private static long chkUser(StubServer.Req req) {
        return number(req.q("chk").substring(req.q("chk").lastIndexOf('.') + 1));
    }

    /** the JSON object of the body (sent as is, or as a JSON string holding it) */
    @SuppressWarnings("unchecked")
    static Map<String, Object> body(StubServer.Req req) {
        Object v = req.body.length == 0 ? null : Json.parse(req.bodyText());
        if (v instanceof String) {
            v = Json.parse((String) v);
        }
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    private static String image(String kind, long id) {
        return "http://127.0.0.1:" + StubServer.HTTP_PORT + "/tabimg/" + kind + "/" + id;
    }

    static long number(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

}
