/*
 * Keeps the server's messaging state in memory and serves it on the routes that register adds:
 * reminders per user id, letters in one shared list, and comments per article id with the newest
 * first, while favourites and articles live in the server's store. Every api/ route first gets the
 * user from chk through MoneyApi.user and answers with MoneyApi.refuse when that gives null. The
 * inbox and outbox give only letters whose id is above the msgid the client sends. The constructor
 * sets current, so tests can reach the server's instance and call send, addReminder, addArticle or
 * comment directly.
 */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The first generation's messages, per user: favourites (api/favorite/{uid} list and add,
 * api/delfavorite/{uid}?fid=), reminders (api/remind/{uid}; a POST of an id or -1 marks read),
 * letters (api/letterrecv/{uid}?msgid= inbox, api/lettersend/{uid}?msgid= outbox, a POST to
 * api/letterrecv/{uid} marks read, api/insideletter/{uid} sends one into the receiver's inbox),
 * article comments (api/comment/{page}?lid={article}, api/pushcomment) and the article pages
 * WebDetailActivity loads (page/newsdetail?id=). The api requests carry a first-generation chk
 * ({@link MoneyApi#user}).
 */
public class MessageApi {
    /** the instance the running server uses; tests put reminders, letters and articles in it */
    public static MessageApi current;
    public static final int COMMENT_PAGE_SIZE = 10;

    public static class Letter {
        public long id;
        public Store.User sender;
        public Store.User sendTo;
        public String title;
        public String info;
        public String date;
        public boolean read;
    }

    /** user id -> {favid, picid, picname, piccode, picurl, picprice} */
    /** user id -> {id, title, contents, categorycode, img, isread} */
    public final Map<Long, List<Map<String, Object>>> reminders = new HashMap<>();
    public final List<Letter> letters = new ArrayList<>();
    /** article id -> {title, body} */
    /** article id -> {id, userid, nickname, addtime, conntent}, newest first */
    public final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    private final StubServer server;

    public MessageApi(StubServer server) {
        this.server = server;
        current = this;
    }

    public List<Map<String, Object>> favoritesOf(long userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Favorite f : server.store.favorites) {
            if (f.userId == userId) {
                out.add(WorksApi.favorite(server.store, f));
            }
        }
        return out;
    }

    public List<Map<String, Object>> remindersOf(long userId) {
        return reminders.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    /** A favourite of the user for a work of the store (held in the store, served by WorksApi). */
    public Map<String, Object> addFavorite(Store.User u, Store.Work w) {
        Store.Favorite f = new Store.Favorite();
        f.id = server.store.newId();
        f.userId = u.id;
        f.workId = w.id;
        server.store.favorites.add(f);
        return WorksApi.favorite(server.store, f);
    }

    public Map<String, Object> addReminder(Store.User u, String title, String contents) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", server.store.newId());
        r.put("title", title);
        r.put("contents", contents);
        r.put("categorycode", 1);
        r.put("img", "");
        r.put("isread", 0);
        remindersOf(u.id).add(r);
        return r;
    }

    public Letter send(Store.User from, Store.User to, String title, String info) {
        Letter l = new Letter();
        l.id = server.store.newId();
        l.sender = from;
        l.sendTo = to;
        l.title = title;
        l.info = info;
        l.date = MoneyApi.now();
        letters.add(l);
        return l;
    }

    public String addArticle(String title, String body) {
        String id = String.valueOf(server.store.newId());
        server.store.articles.put(id, new String[]{title, body});
        return id;
    }

    public void register() {
        server.on("api/remind/", req -> {
            Store.User u = MoneyApi.user(server.store, req);
            if (u == null) {
                return MoneyApi.refuse(server.store, req);
            }
            if ("POST".equals(req.method)) {
                String id = req.bodyText().trim();
                for (Map<String, Object> r : remindersOf(u.id)) {
                    if ("-1".equals(id) || String.valueOf(r.get("id")).equals(id)) {
                        r.put("isread", 1);
                    }
                }
                return StubServer.Res.text("OK");
            }
            // the whole list: ProcRemind replaces the client's table with it
            return StubServer.Res.json(Json.write(remindersOf(u.id)));
        });
        server.on("api/letterrecv/", req -> {
            Store.User u = MoneyApi.user(server.store, req);
            if (u == null) {
                return MoneyApi.refuse(server.store, req);
            }
            if ("POST".equals(req.method)) {
                String id = req.bodyText().trim();
                for (Letter l : letters) {
                    if (l.sendTo == u && ("-1".equals(id) || String.valueOf(l.id).equals(id))) {
                        l.read = true;
                    }
                }
                return StubServer.Res.text("OK");
            }
            return StubServer.Res.json(Json.write(box(u, true, req.q("msgid"))));
        });
        server.on("api/lettersend/", req -> {
            Store.User u = MoneyApi.user(server.store, req);
            return u == null ? MoneyApi.refuse(server.store, req) : StubServer.Res.json(Json.write(box(u, false, req.q("msgid"))));
        });
        server.on("api/insideletter/", req -> {
            Store.User u = MoneyApi.user(server.store, req);
            if (u == null) {
                return MoneyApi.refuse(server.store, req);
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) Json.parse(req.bodyText());
            if (((Number) m.get("sendTo")).longValue() == 0) {
                return ProfileApi.takeFeedback(server.store, u, m);
            }
            Store.User to = server.store.userById(((Number) m.get("sendTo")).longValue());
            if (to == null) {
                return StubServer.Res.json(Json.obj("status", "NOUSER"));
            }
            send(u, to, String.valueOf(m.get("title")), String.valueOf(m.get("content")));
            return StubServer.Res.json(Json.obj("status", "OK"));
        });
        server.on("api/comment/", this::commentPage);
        server.on("api/pushcomment", this::pushComment);
        server.on("page/newsdetail", req -> {
            String[] a = server.store.articles.get(req.q("id"));
            return a == null ? StubServer.Res.status(404, "no such article")
                    : StubServer.Res.html("<html><head><meta charset=\"utf-8\"><title>" + a[0] + "</title></head><body><h2>"
                    + a[0] + "</h2><div>" + a[1] + "</div></body></html>");
        });
    }

    /** inbox (letters to the user) or outbox (from the user) above the client's largest id */
    private List<Map<String, Object>> box(Store.User u, boolean inbox, String last) {
        long max = last == null ? -1 : Long.parseLong(last);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Letter l : letters) {
            if ((inbox ? l.sendTo : l.sender) != u || l.id <= max) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", l.id);
            m.put("Title", l.title);
            m.put("Info", l.info);
            m.put("sDate", l.date);
            m.put("IsRead", l.read ? 1 : 0);
            if (inbox) {
                m.put("Sender", l.sender.id);
                m.put("Sendernick", l.sender.name);
            } else {
                m.put("Senderto", l.sendTo.id);
                m.put("Sendertonick", l.sendTo.name);
            }
            out.add(m);
        }
        return out;
    }

    /** api/comment/{page}?lid={article}: {totalCount, pageSize, pageIdx, info: [comments]} */
    private StubServer.Res commentPage(StubServer.Req req) {
        if (MoneyApi.user(server.store, req) == null) {
            return MoneyApi.refuse(server.store, req);
        }
        // Pages start at 1, and a smaller page number is raised to 1. Page 3 of 25 comments gives
        // from = 20 and items 20 to 24, and a page past the end gives an empty info list rather
        // than an error.
        int page = Math.max(1, Integer.parseInt(req.rest));
        List<Map<String, Object>> all = comments.getOrDefault(req.q("lid"), new ArrayList<>());
        int from = Math.min(all.size(), (page - 1) * COMMENT_PAGE_SIZE);
        List<Map<String, Object>> items = all.subList(from, Math.min(all.size(), from + COMMENT_PAGE_SIZE));
        return StubServer.Res.json(Json.obj("totalCount", all.size(), "pageSize", COMMENT_PAGE_SIZE, "pageIdx", page,
                "info", new ArrayList<>(items)));
    }

    /**
     * The app's str_comment_push_msg: id={article}&userid=..&nickname=..&content=.. (content last,
     * as typed). Answers "True", or "False" for an empty comment, one in another user's name or one
     * holding a sensitive word of the store.
     */
    private StubServer.Res pushComment(StubServer.Req req) {
        Store.User u = MoneyApi.user(server.store, req);
        if (u == null) {
            return MoneyApi.refuse(server.store, req);
        }
        Map<String, String> f = new HashMap<>();
        for (String part : req.bodyText().split("&", 4)) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                f.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        String content = f.get("content");
        if (content == null || content.trim().isEmpty() || !String.valueOf(u.id).equals(f.get("userid")) || f.get("id") == null) {
            return StubServer.Res.text("False");
        }
        for (Object w : (List<?>) Json.parse(server.store.sensitiveWords)) {
            if (content.contains(String.valueOf(((Map<?, ?>) w).get("Word")))) {
                return StubServer.Res.text("False");
            }
        }
        comment(u, f.get("id"), content);
        return StubServer.Res.text("True");
    }

    public Map<String, Object> comment(Store.User u, String articleId, String content) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", server.store.newId());
        c.put("userid", u.id);
        c.put("nickname", u.name);
        c.put("addtime", MoneyApi.now());
        c.put("conntent", content);
        comments.computeIfAbsent(articleId, id -> new ArrayList<>()).add(0, c);
        return c;
    }
}
