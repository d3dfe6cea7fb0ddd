package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the third generation's "mine" screens ask: the comments others left on the user's posts
 * (received(): api2/mycomments/, which G2MessageApi serves), the graphics the user collected
 * (api2/favgraphics/{uid}, from {@link G2TabsApi#graphics}), the user's coupons after the one the
 * app holds (api2/coupons/{uid}?lastid, pages of {@link #COUPON_PAGE}) and the user's in/out
 * records after the newest the app holds (api2/budgets/{uid}?time=id), and the praise (type 2) and
 * recommendation (type 1) notices after the one the app holds (api2/notice/{uid}?type&lastid, pages
 * of {@link #COUPON_PAGE}). Answers are {code 0, msg, data} with
 * the list in data, the fields the app's beans read; every route asks {@link SessionApi#refuse}
 * first.
 */
public class G3MineApi {
    /** the instance the running server uses; tests put comments, coupons ... in it */
    public static G3MineApi current;
    public static final int COUPON_PAGE = 10;

    /** a comment on one of the user's posts: type 1 article, 2 graphic, 3 picture; id is the post */
    public static class Comment {
        public long commentId;
        public long toUserId;
        public int type;
        public long id;
        public String content;
        public long userId;
        public String nickname;
        public boolean read;
    }

    public final List<Comment> comments = new ArrayList<>();
    /** notices {id (text), kind 1 recommend / 2 praise, to, type of the work, user_id, nickname, works_id}, oldest first */
    public final List<Map<String, Object>> notices = new ArrayList<>();
    /** user id -> coupon ids, oldest first */
    public final Map<Long, List<Long>> coupons = new LinkedHashMap<>();
    /** user id -> in/out records {id, amount, flag, info, orderno, ordertype, bdate}, oldest first */
    public final Map<Long, List<Map<String, Object>>> budgets = new LinkedHashMap<>();
    private final StubServer server;

    public G3MineApi(StubServer server) {
        this.server = server;
        current = this;
    }

    public void register() {
        server.on("api2/favgraphics/", req -> answer(req, uid -> {
            List<Object> out = new ArrayList<>();
            for (G2TabsApi.Graphic g : G2TabsApi.current.graphics) {
                if (g.favorites.contains(uid)) {
                    out.add(Json.map("graphicid", g.id, "userid", String.valueOf(g.user.id), "nickname", g.user.name,
                            "title", g.title, "desc", g.desc, "picurl", "", "releasetime", g.releaseTime,
                            "favorite", 1, "favoritenum", g.favorites.size()));
                }
            }
            return out;
        }));
        server.on("api2/coupons/", req -> answer(req, uid -> {
            long after = number(req.q("lastid"));
            List<Object> out = new ArrayList<>();
            for (long id : coupons.getOrDefault(uid, new ArrayList<Long>())) {
                if (id > after && out.size() < COUPON_PAGE) {
                    out.add(Json.map("couponid", id));
                }
            }
            return out;
        }));
        server.on("api2/notice/", req -> answer(req, uid -> {
            long after = number(req.q("lastid"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : notices) {
                if (n.get("to").equals(uid) && String.valueOf(n.get("kind")).equals(req.q("type"))
                        && number((String) n.get("id")) > after && out.size() < COUPON_PAGE) {
                    Map<String, Object> bean = new LinkedHashMap<>(n);
                    bean.remove("to");
                    bean.remove("kind");
                    out.add(bean);
                }
            }
            return out;
        }));
        server.on("api2/budgets/", req -> answer(req, uid -> {
            long after = number(req.q("time"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : budgets.getOrDefault(uid, new ArrayList<Map<String, Object>>())) {
                if (((Number) b.get("id")).longValue() > after) {
                    out.add(b);
                }
            }
            return out;
        }));
    }

    /** kind 2: from praised a work of to; kind 1: a work of to was recommended */
    public Map<String, Object> addNotice(Store.User to, int kind, Store.User from, long workId, int workType) {
        Map<String, Object> n = Json.map("id", String.valueOf(server.store.newId()), "kind", kind, "to", to.id,
                "type", workType, "user_id", from.id, "nickname", from.name, "works_id", workId);
        notices.add(n);
        return n;
    }

    public long addCoupon(Store.User user) {
        long id = server.store.newId();
        coupons.computeIfAbsent(user.id, k -> new ArrayList<>()).add(id);
        return id;
    }

    /** flag: what the records screen's tabs select */
    public Map<String, Object> addBudget(Store.User user, double amount, int flag, String info) {
        Map<String, Object> b = Json.map("id", server.store.newId(), "amount", amount, "flag", flag, "info", info,
                "orderno", "B" + server.store.newId(), "ordertype", "", "bdate", "2024-05-01 10:00:00");
        budgets.computeIfAbsent(user.id, k -> new ArrayList<>()).add(b);
        return b;
    }

    public Comment addComment(Store.User to, int type, long postId, Store.User from, String content) {
        Comment c = new Comment();
        c.commentId = server.store.newId();
        c.toUserId = to.id;
        c.type = type;
        c.id = postId;
        c.userId = from.id;
        c.nickname = from.name;
        c.content = content;
        comments.add(c);
        return c;
    }

    /** the comments on the user's posts, newest first (served by G2MessageApi's api2/mycomments/ with its own) */
    public List<Object> received(long uid) {
        List<Object> mine = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.toUserId == uid) {
                mine.add(Json.map("id", c.id, "type", c.type, "commentid", c.commentId, "content", c.content,
                        "nickname", c.nickname, "userid", c.userId, "isread", c.read ? 1 : 0));
            }
        }
        return mine;
    }

    interface Answer {
        Object data(long userId) throws Exception;
    }

    /** the session check, then {code 0, data} for the user the path names */
    private StubServer.Res answer(StubServer.Req req, Answer answer) throws Exception {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        long uid = number(req.rest.split("/")[0]);
        if (!req.q("chk").endsWith("." + uid)) {
            return SessionApi.result(1, "not this user", null);
        }
        return SessionApi.result(0, "", Json.write(answer.data(uid)));
    }


    static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
