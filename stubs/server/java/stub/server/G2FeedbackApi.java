package stub.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The second generation's feedback (/api2): a user adds feedback with pictures (multipart: the
 * part "data" holds {pid, content, type, additional}, the other parts are the pictures), adds more
 * to one of them (fbid), lists them, reads one (its later messages; reading clears its unread
 * count) and asks how many replies are unread. The pictures are served back under fbimg/. Answers
 * are {code, msg, data}; every route asks {@link SessionApi#refuse} first.
 */
public class G2FeedbackApi {
    /** the instance the running server uses (tests read its state and reply through it) */
    public static G2FeedbackApi last;

    /** one feedback and what followed it */
    public static class Feedback {
        public int fbid;
        public long userId;
        public String content;
        public String addtime;
        public final List<String> piclist = new ArrayList<>();
        /** replies the user has not read yet */
        public int newnum;
        /** the messages after the first: {aid (0 the user, else the service), content, addtime, piclist} */
        public final List<Map<String, Object>> messages = new ArrayList<>();
    }

    public final List<Feedback> feedbacks = new ArrayList<>();
    /** the uploaded pictures by the name they are served under */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();

    private final StubServer server;
    private int nextFbid = 1;

    public G2FeedbackApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        last = this;
        server.on("api2/addfb/", this::add);
        server.on("api2/allfb/", this::all);
        server.on("api2/singlefb/", this::single);
        server.on("api2/havenewfb/", this::newCount);
        server.on("fbimg/", req -> pictures.containsKey(req.rest)
                ? StubServer.Res.bytes(pictures.get(req.rest), "image/jpeg")
                : StubServer.Res.status(404, "no picture " + req.rest));
    }

    /** a reply from the service to feedback fbid; the user sees it as unread */
    public void reply(int fbid, String content) {
        Feedback f = byId(fbid);
        f.messages.add(message(1, content, new ArrayList<String>()));
        f.newnum++;
    }

    private StubServer.Res add(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        long userId = Long.parseLong(req.rest);
        String content = null;
        List<String> pics = new ArrayList<>();
        for (Part p : parts(req)) {
            if (p.fileName != null) {
                String name = "fb" + (pictures.size() + 1) + ".jpg";
                pictures.put(name, p.data);
                pics.add("http://127.0.0.1:" + StubServer.HTTP_PORT + "/fbimg/" + name);
            } else if ("data".equals(p.name)) {
                Object data = Json.parse(new String(p.data, StandardCharsets.UTF_8));
                content = data instanceof Map ? (String) ((Map<?, ?>) data).get("content") : null;
            }
        }
        if (content == null || content.isEmpty()) {
            return bean(1, "反馈内容为空", null);
        }
        String fbid = req.q("fbid");
        if (fbid != null && !fbid.isEmpty()) {
            Feedback f = byId(Integer.parseInt(fbid));
            if (f == null || f.userId != userId) {
                return bean(1, "没有这条反馈", null);
            }
            f.messages.add(message(0, content, pics));
        } else {
            Feedback f = new Feedback();
            f.fbid = nextFbid++;
            f.userId = userId;
            f.content = content;
            f.addtime = now();
            f.piclist.addAll(pics);
            feedbacks.add(f);
        }
        return bean(0, "", "ok");
    }

    /** allfb/{id}: [{fbid, content, addtime, piclist, newnum}] */
    private StubServer.Res all(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        List<Object> list = new ArrayList<>();
        for (Feedback f : feedbacks) {
            if (f.userId == Long.parseLong(req.rest)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fbid", f.fbid);
                m.put("content", f.content);
                m.put("addtime", f.addtime);
                m.put("piclist", f.piclist);
                m.put("newnum", f.newnum);
                list.add(m);
            }
        }
        return bean(0, "", list);
    }

    /** singlefb/{id}?fbid: the messages after the first; they count as read now */
    private StubServer.Res single(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        Feedback f = byId(Integer.parseInt(req.q("fbid")));
        if (f == null || f.userId != Long.parseLong(req.rest)) {
            return bean(1, "没有这条反馈", null);
        }
        f.newnum = 0;
        return bean(0, "", f.messages);
    }

    /** havenewfb/{id}: {count} of unread replies */
    private StubServer.Res newCount(StubServer.Req req) {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        int count = 0;
        for (Feedback f : feedbacks) {
            if (f.userId == Long.parseLong(req.rest)) {
                count += f.newnum;
            }
        }
        return bean(0, "", new Json.Raw(Json.obj("count", count)));
    }

    private Feedback byId(int fbid) {
        for (Feedback f : feedbacks) {
            if (f.fbid == fbid) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, Object> message(int aid, String content, List<String> piclist) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("aid", aid);
        m.put("content", content);
        m.put("addtime", now());
        m.put("piclist", piclist);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static StubServer.Res bean(int code, String msg, Object data) {
        return StubServer.Res.json(Json.obj("code", code, "msg", msg, "data", data));
    }

    /** one part of a multipart/form-data body */
    static class Part {
        String name;
        String fileName;
        byte[] data;
    }

    /** the parts of a multipart/form-data body (the boundary from its Content-Type) */
    static List<Part> parts(StubServer.Req req) {
        List<Part> out = new ArrayList<>();
        String type = String.valueOf(req.headers.get("content-type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return out;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so the pictures' bytes come back unchanged
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            Part p = new Part();
            for (String line : chunk.substring(0, headEnd).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    p.name = attribute(line, "name");
                    p.fileName = attribute(line, "filename");
                }
            }
            String data = chunk.substring(headEnd + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            p.data = data.getBytes(StandardCharsets.ISO_8859_1);
            out.add(p);
        }
        return out;
    }

    private static String attribute(String line, String key) {
        int i = line.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 4;
        return line.substring(start, line.indexOf('"', start));
    }
}
