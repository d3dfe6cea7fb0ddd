package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * What the second generation's tab pages ask: the banner (api2/staticinfo?t=1, banner/{n}.jpg and
 * the page/banner{n} it links to), the home pictures and recommendations (api2/recommend/{page},
 * published works), the projects (api2/hotdeal) and their works (api2/projectworks/{id}), news
 * (api2/newslist/{page}), the newest sales (api2/getnewestsale/{page}), hot talks (api2/hottalk),
 * image-text posts ("graphics": api2/graphiclist, api2/talkgraphic/{talk}) with their praise and
 * favourite counts, praising and collecting them (api2/praisegraphic/{id}, api2/favgraphic/{id}),
 * and the unread letters, messages and comments of a user (api2/msgreminds/{uid},
 * api2/msgremind/{uid}, api2/getunreadcomment/{uid}), and a user's background picture
 * (bgimage/{uid}, uploaded to api/upbackimg/{uid}). Answers are {code, msg, data} with code 0;
 * lists come in pages of {@link #PAGE_SIZE}. Images (tabimg/...) are the work's bytes or a small
 * placeholder picture.
 */
public class G2TabsApi {
    /** the instance the running server uses; tests put articles, sales, graphics ... in it */
    public static G2TabsApi current;
    public static final int PAGE_SIZE = 10;

    public static class Article {
        public long id;
        public String title;
    }

    /** a published work that was bought */
    public static class Sale {
        public long id;
        public Store.Work work;
        public String price;
        public String buyTime;
    }

    /** a project (hot deal) works are submitted to; a work belongs to it by info "project" */
    public static class Project {
        public long id;
        public int type;
        public String title;
        public String introduce;
    }

    /** a hot talk (topic) graphics are posted to */
    public static class Talk {
        public long id;
        public String title;
        public String desc;
        public String creator;
        public String generalize;
    }

    /** an image-text post; praises and favorites hold the ids of the users who gave them */
    public static class Graphic {
        public long id;
        public Store.User user;
        public Talk talk;
        public String title;
        public String desc;
        public String releaseTime;
        public String kw = "";
        /** the id (its work's id) of the picture chosen as cover */
        public long coverApicid;
        /** the pictures published with it (G3WorksApi), null for one made by a test */
        public List<Object> contents;
        public final Set<Long> praises = new HashSet<>();
        public final Set<Long> favorites = new HashSet<>();
    }

    /** a letter or system message to a user */
    public static class Note {
        public long id;
        public long userId;
        public String title;
        public String info;
        /** the user who wrote a letter (0: the site), read once the app marks it (G2MessageApi) */
        public long senderId;
        public String senderName = "";
        public boolean read;
    }

    /** ver 1: the app shows its own banner pictures; otherwise fname lists the server's ones */
    public int bannerVer = 2;
    public String bannerFiles = "1,2,3";
    public final List<Article> articles = new ArrayList<>();
    public final List<Sale> sales = new ArrayList<>();
    public final List<Project> projects = new ArrayList<>();
    public final List<Talk> talks = new ArrayList<>();
    public final List<Graphic> graphics = new ArrayList<>();
    public final List<Note> letters = new ArrayList<>();
    public final List<Note> messages = new ArrayList<>();
    /** user id -> comments on the user's posts not read yet */
    public final Map<Long, Integer> unreadComments = new LinkedHashMap<>();
    /** user id -> the background picture the user uploaded */
    public final Map<Long, byte[]> backgrounds = new LinkedHashMap<>();
    private final StubServer server;
    private final byte[] placeholder;

    public G2TabsApi(StubServer server) {
        this.server = server;
        this.placeholder = picture();
        current = this;
    }

    public void register() {
        server.on("api2/staticinfo", req -> SessionApi.result(0, "",
                Json.obj("ver", bannerVer, "fname", bannerFiles)));
        server.on("banner/", req -> StubServer.Res.bytes(placeholder, "image/png"));
        server.on("page/banner", req -> StubServer.Res.html("<html><body>banner " + req.rest + "</body></html>"));
        server.on("page/index", req -> StubServer.Res.html("<html><body>index " + req.rest + "</body></html>"));
        server.on("tabimg/", req -> {
            Store.Work w = req.rest.startsWith("work/") ? server.store.workById(number(req.rest.substring(5))) : null;
            return StubServer.Res.bytes(w != null && w.data != null ? w.data : placeholder, "image/png");
        });
        server.on("bgimage/", req -> {
            byte[] picture = backgrounds.get(number(req.rest));
            return StubServer.Res.bytes(picture != null ? picture : placeholder, "image/jpeg");
        });
        server.on("api/upbackimg/", req -> {
            byte[] picture = filePart(req);
            if (picture == null) {
                return SessionApi.result(1, "no file", null);
            }
            backgrounds.put(number(req.rest), picture);
            return SessionApi.result(0, "", Json.write("ok"));
        });
        server.on("api2/recommend/", req -> SessionApi.result(0, "", page(recommends(), number(req.rest))));
        server.on("api2/hotdeal", req -> {
            List<Object> out = new ArrayList<>();
            for (Project p : projects) {
                out.add(Json.map("id", p.id, "type", p.type, "title", p.title, "cover_url", image("project", p.id),
                        "introduce", p.introduce));
            }
            return SessionApi.result(0, "", out);
        });
        server.on("api2/projectworks/", req -> {
            List<Object> out = new ArrayList<>();
            for (Store.Work w : published()) {
                if (req.rest.equals(String.valueOf(w.info.get("project")))) {
                    Store.User u = server.store.userById(w.userId);
                    out.add(Json.map("picid", w.id, "picname", name(w), "picurl", image("work", w.id),
                            "userid", w.userId, "nickname", u == null ? "" : u.name));
                }
            }
            return SessionApi.result(0, "", page(out, number(req.q("page"))));
        });
        server.on("api2/newslist/", req -> {
            List<Object> out = new ArrayList<>();
            for (int i = articles.size() - 1; i >= 0; i--) {
                Article a = articles.get(i);
                out.add(Json.map("articleid", String.valueOf(a.id), "pcid", String.valueOf(a.id), "name", a.title,
                        "picurl", image("article", a.id)));
            }
            return StubServer.Res.json(Json.obj("code", 0, "data", page(out, number(req.rest))));
        });
        server.on("api2/getnewestsale/", req -> {
            List<Object> out = new ArrayList<>();
            for (int i = sales.size() - 1; i >= 0; i--) {
                Sale s = sales.get(i);
                Store.User u = server.store.userById(s.work.userId);
                out.add(Json.map("id", s.id, "picid", String.valueOf(s.work.id), "picname", name(s.work),
                        "img", image("work", s.work.id), "nickname", u == null ? "" : u.name,
                        "picprice", s.price, "buytime", s.buyTime));
            }
            return SessionApi.result(0, "", page(out, number(req.rest)));
        });
        server.on("api2/hottalk", req -> {
            List<Object> out = new ArrayList<>();
            for (Talk t : talks) {
                Set<Long> people = new HashSet<>();
                for (Graphic g : graphics) {
                    if (g.talk == t) {
                        people.add(g.user.id);
                    }
                }
                out.add(Json.map("id", t.id, "title", t.title, "coverurl", image("talk", t.id), "desc", t.desc,
                        "creater", t.creator, "serial", t.id, "partnum", people.size(), "generalize", t.generalize));
            }
            return SessionApi.result(0, "", out);
        });
        server.on("api2/graphiclist", req -> {
            List<Graphic> list = new ArrayList<>(graphics);
            list.sort(Comparator.comparingLong((Graphic g) -> g.id).reversed());
            return SessionApi.result(0, "", graphicPage(list, req));
        });
        server.on("api2/talkgraphic/", req -> {
            List<Graphic> list = new ArrayList<>();
            for (Graphic g : graphics) {
                if (g.talk != null && String.valueOf(g.talk.id).equals(req.rest)) {
                    list.add(g);
                }
            }
            Comparator<Graphic> newest = Comparator.comparingLong((Graphic g) -> g.id).reversed();
            list.sort("hot".equals(req.q("sort"))
                    ? Comparator.comparingInt((Graphic g) -> g.praises.size()).reversed().thenComparing(newest)
                    : newest);
            return SessionApi.result(0, "", graphicPage(list, req));
        });
        server.on("api2/praisegraphic/", req -> mark(req, true));
        server.on("api2/favgraphic/", req -> mark(req, false));
        server.on("api2/msgreminds/", req -> notes(req, letters, "msgid"));
        server.on("api2/msgremind/", req -> notes(req, messages, "rid"));
        server.on("api2/getunreadcomment/", req -> {
            StubServer.Res refused = SessionApi.refuse(server.store, req);
            if (refused != null) {
                return refused;
            }
            return SessionApi.result(0, "", Json.obj("count", unreadComments.getOrDefault(number(req.rest), 0)));
        });
    }

    public Graphic addGraphic(Store.User user, Talk talk, String title) {
        Graphic g = new Graphic();
        g.id = server.store.newId();
        g.user = user;
        g.talk = talk;
        g.title = title;
        g.desc = title;
        g.releaseTime = "2020-01-01 10:00:00";
        graphics.add(g);
        return g;
    }

    public Talk addTalk(String title, String creator) {
        Talk t = new Talk();
        t.id = server.store.newId();
        t.title = title;
        t.desc = title;
        t.creator = creator;
        t.generalize = title;
        talks.add(t);
        return t;
    }

    public Graphic graphicById(long id) {
        for (Graphic g : graphics) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    /** praise (or favourite) a graphic for the user of the chk: state 1 adds, anything else removes */
    private StubServer.Res mark(StubServer.Req req, boolean praise) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Graphic g = graphicById(number(req.rest));
        if (g == null) {
            return SessionApi.result(1, "no such graphic", null);
        }
        long userId = number(req.q("chk").substring(req.q("chk").lastIndexOf('.') + 1));
        Set<Long> users = praise ? g.praises : g.favorites;
        if ("1".equals(req.q("state"))) {
            users.add(userId);
        } else {
            users.remove(userId);
        }
        return SessionApi.result(0, "", Json.write("ok"));
    }

    /** the user's letters or messages newer than the one the app holds (the id in {@code after}), oldest first */
    private StubServer.Res notes(StubServer.Req req, List<Note> notes, String after) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        long userId = number(req.rest);
        if ("POST".equals(req.method)) {
            return G2MessageApi.markNote(notes, userId, req);
        }
        long since = number(req.q(after));
        List<Object> out = new ArrayList<>();
        for (Note n : notes) {
            if (n.userId == userId && n.id > since) {
                if (notes == letters) {
                    out.add(Json.map("id", n.id, "Title", n.title, "Sender", n.senderId, "Sendernick", n.senderName, "Info", n.info,
                            "IsRead", n.read ? 1 : 0, "sDate", "2020-01-01 10:00:00"));
                } else {
                    out.add(Json.map("id", n.id, "title", n.title, "categorycode", 0, "contents", n.info, "img", "",
                            "isread", n.read ? 1 : 0, "createdate", "2020-01-01 10:00:00"));
                }
            }
        }
        return SessionApi.result(0, "", out);
    }

    /** the bytes of the file part of a multipart/form-data body, null without one */
    private static byte[] filePart(StubServer.Req req) {
        String type = String.valueOf(req.headers.get("content-type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so the picture's bytes come back unchanged
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd > 0 && part.substring(0, headEnd).contains("filename=")) {
                String data = part.substring(headEnd + 4);
                if (data.endsWith("\r\n")) {
                    data = data.substring(0, data.length() - 2);
                }
                return data.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private List<Object> recommends() {
        List<Object> out = new ArrayList<>();
        for (Store.Work w : published()) {
            Object count = w.info.get("praisecount");
            out.add(Json.map("picid", String.valueOf(w.id), "name", name(w), "recommendurl", image("work", w.id),
                    "praise", 0, "praisecount", count == null ? 0 : count));
        }
        return out;
    }

    /** the graphics after the one whose id is lastid (all from the first when 0), one page */
    private List<Object> graphicPage(List<Graphic> list, StubServer.Req req) {
        long lastId = number(req.q("lastid"));
        long userId = number(req.q("uid"));
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == lastId) {
                from = i + 1;
            }
        }
        List<Object> out = new ArrayList<>();
        for (int i = from; i < list.size() && out.size() < PAGE_SIZE; i++) {
            Graphic g = list.get(i);
            out.add(Json.map("graphicid", g.id, "userid", String.valueOf(g.user.id), "nickname", g.user.name,
                    "title", g.title, "desc", g.desc, "picurl", image("graphic", g.id), "kw", "",
                    "releasetime", g.releaseTime, "subjectid", g.talk == null ? 0 : g.talk.id,
                    "subjectname", g.talk == null ? "" : g.talk.title, "cmtcount", 0,
                    "praise", g.praises.contains(userId) ? 1 : 0, "praisenum", g.praises.size(),
                    "favorite", g.favorites.contains(userId) ? 1 : 0, "favoritenum", g.favorites.size()));
        }
        return out;
    }

    /** published works, newest first */
    private List<Store.Work> published() {
        List<Store.Work> out = new ArrayList<>();
        for (int i = server.store.works.size() - 1; i >= 0; i--) {
            if ("published".equals(server.store.works.get(i).state)) {
                out.add(server.store.works.get(i));
            }
        }
        return out;
    }

    /** page n (from 1; 0 is taken as 1) of a list */
    private static List<Object> page(List<Object> all, long n) {
        int from = (int) (Math.max(n, 1) - 1) * PAGE_SIZE;
        return all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()));
    }

    private static String name(Store.Work w) {
        Object name = w.info.get("name");
        return name != null ? String.valueOf(name) : w.fileName;
    }

    private static String image(String kind, long id) {
        return "http://127.0.0.1:" + StubServer.HTTP_PORT + "/tabimg/" + kind + "/" + id;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }


    private static byte[] picture() {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
