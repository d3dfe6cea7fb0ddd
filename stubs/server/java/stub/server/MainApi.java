package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The first generation's main screen: the home tab's pages (page/tradingstatus, page/newupload),
 * the news list (page/news) and its articles (page/newsdetail?id=), the account tab's user info
 * (api/userinfo/{id}) and avatar (avatar/{id}.gif), the works lists (api/notpubpic?uid=,
 * api/releasepic/{id}?pid=) and their pictures (upload/..., img{n}/res/...). The api requests
 * pass {@link #session} first. Also the sign-in (api/userlogin) a run-out session repeats.
 */
public class MainApi {
    /** works per page of api/notpubpic (PiclistFragment pages on when it holds exactly 30) */
    static final int PAGE = 30;

    private final StubServer server;

    public MainApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        Store st = server.store;
        // not yet published (2), to be reworked after review (3), in review (4); pid > 0 asks for
        // the page of older works (ids below pid)
        server.on("api/notpubpic", req -> {
            StubServer.Res refused = session(st, req, req.q("uid"));
            if (refused != null) {
                return refused;
            }
            long pid = number(req.q("pid"));
            List<Object> out = new ArrayList<>();
            for (Store.Work w : newestFirst(Long.parseLong(req.q("uid")))) {
                int state = state(w);
                if (state > 0 && (pid <= 0 || w.id < pid) && out.size() < PAGE) {
                    out.add(Json.map("state", state, "pic_code", w.code, "pic_name", name(w), "picid", w.id));
                }
            }
            return StubServer.Res.json(Json.write(out));
        });
        // published works with ids above pid (the largest the app holds)
        server.on("api/releasepic/", req -> {
            StubServer.Res refused = session(st, req, req.rest);
            if (refused != null) {
                return refused;
            }
            long pid = number(req.q("pid"));
            List<Object> out = new ArrayList<>();
            for (Store.Work w : newestFirst(Long.parseLong(req.rest))) {
                if ("published".equals(w.state) && w.id > pid) {
                    out.add(Json.map("pic_code", w.code, "pic_name", name(w), "pic_id", w.id,
                            "pic_price", w.info.getOrDefault("price", 0), "pic_domain", "res|1|jpg"));
                }
            }
            return StubServer.Res.json(Json.write(out));
        });
        // thumbnails and pictures: upload/{date}/{user}_{code}_{n}.jpg, img{n}/res/{date}/{user}_{code}_2.jpg
        StubServer.Route pictures = req -> {
            String file = req.rest.substring(req.rest.lastIndexOf('/') + 1);
            String[] parts = file.split("_");
            for (Store.Work w : st.works) {
                if (parts.length == 3 && parts[1].equals(w.code) && !"uploading".equals(w.state)) {
                    return StubServer.Res.bytes(w.data != null ? w.data : picture(w.id), "image/jpeg");
                }
            }
            return StubServer.Res.status(404, "no picture " + file);
        };
        server.on("upload/", pictures);
        server.on("img", pictures);
        server.on("page/tradingstatus", req -> {
            StringBuilder sb = new StringBuilder("<h3>销售动态</h3><ul>");
            for (Store.Work w : st.works) {
                if ("published".equals(w.state)) {
                    sb.append("<li>").append(html(name(w))).append(" ").append(w.info.getOrDefault("price", 0)).append("元</li>");
                }
            }
            return page(sb.append("</ul>"));
        });
        server.on("page/newupload", req -> {
            StringBuilder sb = new StringBuilder("<h3>最新上传</h3><ul>");
            for (Store.Work w : newestFirst(-1)) {
                sb.append("<li>").append(html(name(w))).append("</li>");
            }
            return page(sb.append("</ul>"));
        });
        server.on("page/news", req -> {
            StringBuilder sb = new StringBuilder("<ul>");
            for (Map.Entry<String, String[]> a : st.articles.entrySet()) {
                sb.append("<li><a href=\"info:news:").append(a.getKey()).append("\">").append(html(a.getValue()[0])).append("</a></li>");
            }
            return page(sb.append("</ul>"));
        });
    }

    /**
     * null when chk (md5_16(uuid) + md5_16(soft id) + "." + user id) is the live session of user
     * uid, else the plain reply net.HttpAsynTrans.ChkData reads: "unk" no such user, "ill" not a
     * session of this user, "oth" signed in on another device since, "exp" run out.
     */
    public static StubServer.Res session(Store st, StubServer.Req req, String uid) {
        String chk = req.q("chk");
        int dot = chk == null ? -1 : chk.lastIndexOf('.');
        Store.User u = dot == 32 ? st.userById(number(chk.substring(dot + 1))) : null;
        if (u == null) {
            return StubServer.Res.text("unk");
        }
        if (u.uuid == null || !chk.startsWith(SessionApi.md5_16(u.uuid)) || !String.valueOf(u.id).equals(uid)) {
            return StubServer.Res.text("ill");
        }
        if (u.softId == null || !chk.substring(16, 32).equals(SessionApi.md5_16(u.softId))) {
            return StubServer.Res.text("oth");
        }
        return u.expired ? StubServer.Res.text("exp") : null;
    }

    /** the G1 list state of a work the server holds, 0 for published or unknown states */
    static int state(Store.Work w) {
        switch (w.state) {
            case "unpublished":
                return 2;
            case "rejected":
                return 3;
            case "review":
                return 4;
            default:
                return 0;
        }
    }

    private List<Store.Work> newestFirst(long userId) {
        List<Store.Work> out = new ArrayList<>();
        for (Store.Work w : server.store.works) {
            if (userId < 0 || w.userId == userId) {
                out.add(w);
            }
        }
        out.sort(Comparator.comparingLong((Store.Work w) -> w.id).reversed());
        return out;
    }

    private static String name(Store.Work w) {
        return String.valueOf(w.info.getOrDefault("name", w.fileName));
    }


    static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static StubServer.Res page(StringBuilder body) {
        return StubServer.Res.html("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** a small noise picture, the same for the same seed (big enough for the app's 1000-byte floor) */
    static byte[] picture(long seed) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(seed);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                img.setRGB(x, y, r.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}
