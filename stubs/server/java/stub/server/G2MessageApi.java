package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The second generation's messages: comments on news articles (api2/commentpage list by page,
 * api2/addcomment posts a comment or a reply, api2/geticomment/{page} my comments,
 * api2/getreplyme/{page} replies to me, read once fetched), comments on a user's graphics
 * (G3DetailApi takes the posts, api2/mycomments/{uid} those on my graphics,
 * api2/graphiccommentcount/{uid} the unread ones), letters (api2/insideletter/{uid} sends one into the
 * receiver's inbox, api2/msgremindf/{uid} the outbox; the inbox and the system messages with their
 * read state are G2TabsApi's api2/msgreminds and api2/msgremind) and personal letters (api2/chat/{uid}
 * with=0 all of the user's, else those with one user, lastid=0 the newest page, else those before it;
 * a POST sends one; api2/chatread/{uid} marks all read). Answers are {code, msg, data} after the
 * session check of {@link SessionApi#refuse}; code 4000904 refuses a comment holding a sensitive word.
 */
public class G2MessageApi {
    /** the instance the running server uses; tests put articles' comments and letters in it */
    public static G2MessageApi current;
    public static final int PAGE_SIZE = 10;

    /** a comment on a news article (articleId) or on a graphic (graphicId); parent 0 for no reply */
    public static class Comment {
        public long id;
        public long articleId;
        public long graphicId;
        public long parentId;
        public Store.User user;
        public long replyUserId;
        public String content;
        public String addTime;
        public boolean read;
    }

    /** a personal letter between two users */
    public static class Chat {
        public long id;
        public Store.User from;
        public Store.User to;
        public String content;
        public String time;
        public boolean read;
    }

    public final List<Comment> comments = new ArrayList<>();
    public final List<Chat> chats = new ArrayList<>();
    private final StubServer server;

    public G2MessageApi(StubServer server) {
        this.server = server;
        current = this;
    }

    public void register() {
        server.on("api2/commentpage", req -> {
            long article = number(req.q("articleid"));
            List<Object> out = new ArrayList<>();
            for (Comment c : newest()) {
                if (c.graphicId == 0 && c.articleId == article) {
                    out.add(news(c));
                }
            }
            return SessionApi.result(0, "", page(out, number(req.q("pageidx"))));
        });
        server.on("api2/addcomment", req -> checked(req, (u, m) -> {
            add(u, m);
            return SessionApi.result(0, "OK", Json.write("ok"));
        }));
        server.on("api2/geticomment/", req -> mine(req, false));
        server.on("api2/getreplyme/", req -> mine(req, true));
        server.on("api2/mycomments/", req -> user(req, u -> {
            List<Object> out = new ArrayList<>();
            for (Comment c : newest()) {
                G2TabsApi.Graphic g = G2TabsApi.current.graphicById(c.graphicId);
                if (g != null && g.user == u && c.user != u) {
                    out.add(Json.map("commentid", c.id, "graphicid", c.graphicId, "content", c.content,
                            "nickname", c.user.name, "userid", c.user.id, "isread", c.read ? 1 : 0));
                    c.read = true;
                }
            }
            out.addAll(G3MineApi.current.received(u.id));
            return SessionApi.result(0, "", page(out, number(req.q("page"))));
        }));
        server.on("api2/graphiccommentcount/", req -> user(req, u -> {
            int n = 0;
            for (Comment c : comments) {
                G2TabsApi.Graphic g = G2TabsApi.current.graphicById(c.graphicId);
                n += g != null && g.user == u && c.user != u && !c.read ? 1 : 0;
            }
            return SessionApi.result(0, "", Json.obj("count", n));
        }));
        server.on("api2/insideletter/", req -> user(req, u -> {
            Map<?, ?> m = (Map<?, ?>) body(req);
            Store.User to = server.store.userById(number(String.valueOf(m.get("sendTo"))));
            if (to == null) {
                return SessionApi.result(1, "没有这个用户", null);
            }
            sendLetter(u, to, String.valueOf(m.get("title")), String.valueOf(m.get("content")));
            return SessionApi.result(0, "OK", Json.write("ok"));
        }));
        server.on("api2/msgremindf/", req -> user(req, u -> {
            long since = number(req.q("msgid"));
            List<Object> out = new ArrayList<>();
            for (G2TabsApi.Note n : G2TabsApi.current.letters) {
                if (n.senderId == u.id && n.id > since) {
                    Store.User to = server.store.userById(n.userId);
                    out.add(Json.map("id", n.id, "Title", n.title, "Senderto", n.userId,
                            "Sendertonick", to == null ? "" : to.name, "Info", n.info, "IsRead", n.read ? 1 : 0,
                            "sDate", "2020-01-01 10:00:00"));
                }
            }
            return SessionApi.result(0, "", out);
        }));
        server.on("api2/chat/", req -> user(req, u -> {
            if ("POST".equals(req.method)) {
                Map<?, ?> m = (Map<?, ?>) body(req);
                Store.User to = server.store.userById(number(String.valueOf(m.get("toid"))));
                String content = m.get("content") == null ? "" : String.valueOf(m.get("content")).trim();
                if (to == null || content.isEmpty()) {
                    return SessionApi.result(1, "发送失败", null);
                }
                return SessionApi.result(0, "", chat(chat(u, to, content)));
            }
            long with = number(req.q("with"));
            long last = number(req.q("lastid"));
            List<Object> out = new ArrayList<>();
            for (int i = chats.size() - 1; i >= 0 && out.size() < PAGE_SIZE; i--) {
                Chat c = chats.get(i);
                boolean mine = c.from == u || c.to == u;
                boolean other = with == 0 || c.from.id == with || c.to.id == with;
                if (mine && other && (last == 0 || c.id < last)) {
                    out.add(chat(c));
                }
            }
            return SessionApi.result(0, "", out);
        }));
        server.on("api2/chatread/", req -> user(req, u -> {
            for (Chat c : chats) {
                c.read |= c.to == u;
            }
            return SessionApi.result(0, "", Json.write("ok"));
        }));
    }

    /** a letter from one user into another's inbox (api2/msgreminds) */
    public G2TabsApi.Note sendLetter(Store.User from, Store.User to, String title, String info) {
        G2TabsApi.Note n = new G2TabsApi.Note();
        n.id = server.store.newId();
        n.userId = to.id;
        n.senderId = from.id;
        n.senderName = from.name;
        n.title = title;
        n.info = info;
        G2TabsApi.current.letters.add(n);
        return n;
    }

    /** a comment of the user on a news article, answering parent (null for none) */
    public Comment newsComment(Store.User u, long articleId, String content, Comment parent) {
        Comment c = graphicComment(u, 0, content);
        c.articleId = articleId;
        c.parentId = parent == null ? 0 : parent.id;
        c.replyUserId = parent == null ? 0 : parent.user.id;
        return c;
    }

    /** a comment of the user on a graphic, not read yet by the graphic's author */
    public Comment graphicComment(Store.User u, long graphicId, String content) {
        Comment c = new Comment();
        c.id = server.store.newId();
        c.user = u;
        c.graphicId = graphicId;
        c.content = content;
        c.addTime = MoneyApi.now();
        comments.add(c);
        return c;
    }

    public Chat chat(Store.User from, Store.User to, String content) {
        Chat c = new Chat();
        c.id = server.store.newId();
        c.from = from;
        c.to = to;
        c.content = content;
        c.time = MoneyApi.now();
        chats.add(c);
        return c;
    }

    /**
     * A POST to api2/msgreminds/{uid} or api2/msgremind/{uid} (G2TabsApi): the body is the id, or
     * {"msgid": id} / {"rid": id}; marks that letter or message of the user read.
     */
    static StubServer.Res markNote(List<G2TabsApi.Note> notes, long userId, StubServer.Req req) {
        Object parsed = body(req);
        long id = parsed instanceof Map
                ? number(String.valueOf(((Map<?, ?>) parsed).values().iterator().next())) : number(String.valueOf(parsed));
        for (G2TabsApi.Note n : notes) {
            if (n.userId == userId && n.id == id) {
                n.read = true;
            }
        }
        return SessionApi.result(0, "OK", Json.write("ok"));
    }

    /** the JSON body; a JSON string holding JSON (what a Gson converter makes of a String body) is read again */
    static Object body(StubServer.Req req) {
        String text = req.bodyText().trim();
        Object v = text.startsWith("{") || text.startsWith("\"") || text.startsWith("[") ? Json.parse(text) : text;
        return v instanceof String && ((String) v).trim().startsWith("{") ? Json.parse((String) v) : v;
    }

    interface UserRoute {
        StubServer.Res handle(Store.User u) throws Exception;
    }

    interface CommentRoute {
        StubServer.Res handle(Store.User u, Map<?, ?> comment) throws Exception;
    }

    /** the route for the user of the request's chk (refused when the session check fails) */
    private StubServer.Res user(StubServer.Req req, UserRoute route) throws Exception {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        return route.handle(server.store.userById(number(req.q("chk").substring(req.q("chk").lastIndexOf('.') + 1))));
    }

    /** a comment of the user: empty ones (code 1) and ones holding a sensitive word (4000904) refused */
    private StubServer.Res checked(StubServer.Req req, CommentRoute route) throws Exception {
        return user(req, u -> {
            Map<?, ?> m = (Map<?, ?>) body(req);
            String content = m.get("content") == null ? "" : String.valueOf(m.get("content"));
            if (content.trim().isEmpty()) {
                return SessionApi.result(1, "评论内容不能为空", null);
            }
            for (Object w : (List<?>) Json.parse(server.store.sensitiveWords)) {
                if (content.contains(String.valueOf(((Map<?, ?>) w).get("Word")))) {
                    return SessionApi.result(4000904, "评论含有敏感词", null);
                }
            }
            return route.handle(u, m);
        });
    }

    private Comment add(Store.User u, Map<?, ?> m) {
        Comment c = new Comment();
        c.id = server.store.newId();
        c.user = u;
        c.articleId = number(String.valueOf(m.get("articleid")));
        c.parentId = number(String.valueOf(m.get("parentid")));
        Comment parent = byId(c.parentId);
        c.replyUserId = parent != null ? parent.user.id : number(String.valueOf(m.get("replyuid")));
        c.content = String.valueOf(m.get("content")).trim();
        c.addTime = MoneyApi.now();
        comments.add(c);
        if (c.replyUserId != 0 && c.replyUserId != u.id) {
            G2TabsApi.current.unreadComments.merge(c.replyUserId, 1, Integer::sum);
        }
        return c;
    }

    /** my comments, or the replies to me (these are read once fetched) */
    private StubServer.Res mine(StubServer.Req req, boolean replies) throws Exception {
        return user(req, u -> {
            List<Object> out = new ArrayList<>();
            for (Comment c : newest()) {
                if (c.graphicId == 0 && (replies ? c.replyUserId == u.id && c.user != u : c.user == u)) {
                    out.add(news(c));
                    if (replies) {
                        c.read = true;
                    }
                }
            }
            if (replies) {
                G2TabsApi.current.unreadComments.remove(u.id);
            }
            return SessionApi.result(0, "", page(out, number(req.rest)));
        });
    }

    private Map<String, Object> news(Comment c) {
        Comment parent = byId(c.parentId);
        return Json.map("commentid", c.id, "articleid", c.articleId, "parentid", c.parentId, "userid", c.user.id,
                "replyuid", c.replyUserId, "nickname", c.user.name, "content", c.content,
                "replyname", parent == null ? "" : parent.user.name, "replycontent", parent == null ? "" : parent.content,
                "addtime", c.addTime, "isread", c.read ? 1 : 0);
    }

    private static Map<String, Object> chat(Chat c) {
        return Json.map("letterid", c.id, "fromid", String.valueOf(c.from.id), "fromnickname", c.from.name,
                "toid", String.valueOf(c.to.id), "tonickname", c.to.name, "content", c.content,
                "createtime", c.time, "isread", c.read ? "1" : "0");
    }

    private Comment byId(long id) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private List<Comment> newest() {
        List<Comment> out = new ArrayList<>(comments);
        java.util.Collections.reverse(out);
        return out;
    }

    /** page n (from 1; 0 is taken as 1) of a list */
    private static List<Object> page(List<Object> all, long n) {
        int from = (int) (Math.max(n, 1) - 1) * PAGE_SIZE;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }


    private static long number(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
