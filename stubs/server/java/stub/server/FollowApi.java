/*
 * Serves the follow, recommendation, profile and follow-feed routes from an in-memory list of
 * Follow records. The constructor publishes the instance as current, and register maps each route
 * prefix to a handler that takes the user from the trailing path segment. Follow, recommended,
 * resume and feed let SessionApi.refuse answer first; fans and the profile routes do not. Fan and
 * follow counts are recomputed by scanning the list on each call, and graphics are filtered from
 * G2TabsApi.current. Pages hold ten entries, and a page number below 1 is read as 1. Text that
 * does not parse as a number counts as 0, so a missing lastid lists from the start.
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the third generation's follow area: following and unfollowing a user
 * (api2/follow/{uid}, body {action 1 follow / 2 unfollow, followid, nickname}), the users
 * recommended to follow (api2/recusers/{uid}: rectop3, the first three ids, and rec_user with
 * fansnum, follow and the user's published works as imgs) and a user's fans or follows
 * (api2/fans/{see}?type=2 fans / 1 follows, lastid = the fid of the last row shown, uid = the
 * viewer, whose follow state each row shows). A user's page: api2/perinfo/{uid}?uid=viewer (counts
 * of published pictures, graphics, follows and fans, the resume, whether the viewer follows),
 * api2/pergraphic/{uid}?page= (the user's graphics, from {@link G2TabsApi#graphics}),
 * api2/perpic/{uid}?page= (the published pictures) and the resume (POST api2/resume/{uid},
 * body {resume}). The follow page's feed: api2/followfeed/{uid}?page= (the published pictures,
 * type 1, and graphics, type 3, of the users uid follows, newest first). Answers are
 * {code, msg, data} with code 0.
 */
public class FollowApi {
    /** the instance the running server uses; tests read and put follows in it */
    public static FollowApi current;
    public static final int PAGE_SIZE = 10;

    /** one user following another; id orders the lists and is the paging cursor (fid) */
    public static class Follow {
        public long id;
        public long from;
        public long to;
    }

    public final List<Follow> follows = new ArrayList<>();
    private final StubServer server;

    public FollowApi(StubServer server) {
        this.server = server;
        current = this;
    }

    public void register() {
        server.on("api2/follow/", this::follow);
        server.on("api2/recusers/", this::recommended);
        server.on("api2/fans/", this::fans);
        server.on("api2/perinfo/", this::perInfo);
        server.on("api2/pergraphic/", this::perGraphics);
        server.on("api2/perpic/", this::perPictures);
        server.on("api2/resume/", this::resume);
        server.on("api2/followfeed/", this::feed);
    }

    public boolean follows(long from, long to) {
        for (Follow f : follows) {
            if (f.from == from && f.to == to) {
                return true;
            }
        }
        return false;
    }

    public Follow follow(long from, long to) {
        Follow f = new Follow();
        f.id = Store.newId();
        f.from = from;
        f.to = to;
        follows.add(f);
        return f;
    }

    private int fansOf(long userId) {
        int n = 0;
        for (Follow f : follows) {
            n += f.to == userId ? 1 : 0;
        }
        return n;
    }

    private StubServer.Res follow(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        long me = number(req.rest);
        @SuppressWarnings("unchecked")
        Map<String, Object> body = (Map<String, Object>) Json.parse(req.bodyText());
        long other = number(String.valueOf(body.get("followid")));
        if (server.store.userById(other) == null || other == me) {
            return SessionApi.result(1, "no such user", null);
        }
        int action = (int) number(String.valueOf(body.get("action")));
        if (action == 1 && !follows(me, other)) {
            follow(me, other);
        } else if (action == 2) {
            follows.removeIf(f -> f.from == me && f.to == other);
        }
        return SessionApi.result(0, "", Json.obj("follow", follows(me, other) ? 1 : 0, "fansnum", fansOf(other)));
    }

    private StubServer.Res recommended(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        long me = number(req.rest);
        List<Object> users = new ArrayList<>();
        List<Object> top = new ArrayList<>();
        for (Store.User u : server.store.users) {
            if (u.id == me) {
                continue;
            }
            List<Object> imgs = new ArrayList<>();
            for (Store.Work w : server.store.worksOf(u.id, "published")) {
                imgs.add(Json.map("pic_id", "" + w.id));
            }
            users.add(Json.map("userid", u.id, "nickname", u.name, "fansnum", "" + fansOf(u.id),
                    "follow", follows(me, u.id) ? 1 : 0, "imgs", imgs));
            if (top.size() < 3) {
                top.add(u.id);
            }
        }
        return SessionApi.result(0, "", Json.obj("rectop3", top, "rec_user", users));
    }

    private StubServer.Res fans(StubServer.Req req) {
        long see = number(req.rest);
        boolean fansList = !"1".equals(req.q("type"));
        long after = number(req.q("lastid"));
        long viewer = number(req.q("uid"));
        List<Object> rows = new ArrayList<>();
        for (Follow f : follows) {
            if ((fansList ? f.to : f.from) != see || f.id <= after || rows.size() == PAGE_SIZE) {
                continue;
            }
            Store.User u = server.store.userById(fansList ? f.from : f.to);
            if (u != null) {
                rows.add(Json.map("fid", "" + f.id, "uid", "" + u.id, "nick", u.name,
                        "follow", follows(viewer, u.id) ? 1 : 0, "fansnum", fansOf(u.id)));
            }
        }
        return SessionApi.result(0, "", Json.write(rows));
    }

    private StubServer.Res perInfo(StubServer.Req req) {
        Store.User u = server.store.userById(number(req.rest));
        if (u == null) {
            return SessionApi.result(1, "no such user", null);
        }
        int follownum = 0;
        for (Follow f : follows) {
            follownum += f.from == u.id ? 1 : 0;
        }
        Object resume = u.info.get("resume");
        return SessionApi.result(0, "", Json.obj("picnum", server.store.worksOf(u.id, "published").size(),
                "graphicnum", graphicsOf(u.id).size(), "follownum", "" + follownum, "fansnum", "" + fansOf(u.id),
                "resume", resume == null ? "" : resume, "follow", follows(number(req.q("uid")), u.id) ? 1 : 0));
    }

    private List<G2TabsApi.Graphic> graphicsOf(long userId) {
        List<G2TabsApi.Graphic> out = new ArrayList<>();
        for (G2TabsApi.Graphic g : G2TabsApi.current.graphics) {
            if (g.user != null && g.user.id == userId) {
                out.add(g);
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, long n) {
        int from = (int) (Math.max(n, 1) - 1) * PAGE_SIZE;
        return all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()));
    }

    private StubServer.Res perGraphics(StubServer.Req req) {
        long viewer = number(req.q("uid"));
        List<Object> out = new ArrayList<>();
        for (G2TabsApi.Graphic g : page(graphicsOf(number(req.rest)), number(req.q("page")))) {
            out.add(Json.map("graphicid", g.id, "userid", "" + g.user.id, "nickname", g.user.name, "title", g.title,
                    "desc", g.desc, "picurl", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/tabimg/graphic/" + g.id,
                    "releasetime", g.releaseTime, "praise", g.praises.contains(viewer) ? 1 : 0, "praisenum", g.praises.size(),
                    "favorite", g.favorites.contains(viewer) ? 1 : 0, "favoritenum", g.favorites.size()));
        }
        return SessionApi.result(0, "", out);
    }

    private StubServer.Res perPictures(StubServer.Req req) {
        Store.User u = server.store.userById(number(req.rest));
        List<Object> out = new ArrayList<>();
        if (u != null) {
            for (Store.Work w : page(server.store.worksOf(u.id, "published"), number(req.q("page")))) {
                Object name = w.info.get("name");
                out.add(Json.map("picid", w.id, "picname", name != null ? name : w.fileName,
                        "picurl", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/tabimg/work/" + w.id,
                        "userid", u.id, "nickname", u.name));
            }
        }
        return SessionApi.result(0, "", out);
    }

    private StubServer.Res resume(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Store.User u = server.store.userById(number(req.rest));
        @SuppressWarnings("unchecked")
        Map<String, Object> body = (Map<String, Object>) Json.parse(req.bodyText());
        if (u == null || body == null || body.get("resume") == null) {
            return SessionApi.result(1, "no resume", null);
        }
        u.info.put("resume", String.valueOf(body.get("resume")));
        return SessionApi.result(0, "", Json.obj("resume", u.info.get("resume")));
    }

    private StubServer.Res feed(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        long me = number(req.rest);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.User u : server.store.users) {
            if (!follows(me, u.id)) {
                continue;
            }
            for (Store.Work w : server.store.worksOf(u.id, "published")) {
                boolean fav = false;
                for (Store.Favorite f : server.store.favorites) {
                    fav |= f.userId == me && f.workId == w.id;
                }
                Object name = w.info.get("name");
                Object count = w.info.get("praisecount");
                all.add(Json.map("type", 1, "id", w.id, "userid", u.id, "nickname", u.name,
                        "title", name != null ? name : w.fileName,
                        "picurl", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/tabimg/work/" + w.id,
                        "praise", 0, "praisecount", count == null ? 0 : count, "favorite", fav ? 1 : 0));
            }
            for (G2TabsApi.Graphic g : graphicsOf(u.id)) {
                all.add(Json.map("type", 3, "id", g.id, "userid", u.id, "nickname", u.name, "title", g.title,
                        "picurl", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/tabimg/graphic/" + g.id,
                        "praise", g.praises.contains(me) ? 1 : 0, "praisecount", g.praises.size(),
                        "favorite", g.favorites.contains(me) ? 1 : 0));
            }
        }
        all.sort((a, b) -> Long.compare((Long) b.get("id"), (Long) a.get("id")));
        return SessionApi.result(0, "", page(all, number(req.q("page"))));
    }

    /** a whole number written as text or as a JSON number ("7" or 7.0) */
    private static long number(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

}
