package stub.server;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The first generation's identity check (CardStep1..3Activity): api/advancedinfo checks a name
 * and ID number (step 1) or, with preSign, takes the submission and puts the user in review
 * (status "3"); api/uploadcardimage stores the card's front (face 1) and back (face 0).
 * {@link #approve} is what a reviewer does: the user info then reads status "1".
 * Answers are {"code": n, "message": ...}, code 1 for success.
 */
public class IdentityApi {
    private final StubServer server;

    public IdentityApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        server.on("api/advancedinfo", this::advancedInfo);
        server.on("api/uploadcardimage", this::cardImage);
    }

    /** the user's last submission: its fields, and the card images by face ("face1" front, "face0" back) */
    public static synchronized Map<String, Object> submission(Store store, Store.User u) {
        Map<Long, Map<String, Object>> all = ProfileApi.state(store, "identity", new LinkedHashMap<Long, Map<String, Object>>());
        return all.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    /** A reviewer accepts the user's submission. */
    public static void approve(Store store, long userId) {
        store.userById(userId).info.put("status", "1");
    }

    private StubServer.Res advancedInfo(StubServer.Req req) {
        Store.User u = ProfileApi.user(server.store, req, req.q("userId"));
        if (u == null) {
            return StubServer.Res.text("ill");
        }
        String name = req.q("realName");
        String id = req.q("idCard");
        if (name == null || name.isEmpty() || id == null || !id.matches("[0-9]{17}[0-9Xx]|[0-9]{15}")) {
            return answer(-1, "身份证号码格式不正确");
        }
        if (req.q("preSign") == null) {
            return answer(1, "ok");
        }
        boolean longTerm = "1".equals(req.q("cardIsLong"));
        if (!longTerm && (req.q("idCardEndDate") == null || !req.q("idCardEndDate").matches("\\d{4}-\\d{2}-\\d{2}"))) {
            return answer(-1, "证件有效期不正确");
        }
        Map<String, Object> s = submission(server.store, u);
        for (String k : new String[]{"realName", "idCard", "idCardEndDate", "cardIsLong", "preSign"}) {
            s.put(k, req.q(k));
        }
        u.info.put("realname", name);
        u.info.put("idcard", id);
        u.info.put("signed", req.q("preSign"));
        u.info.put("CardPicStatus", "3");
        u.info.put("status", "3");
        return answer(1, "已提交审核");
    }

    /** code = md5 of the user name (GBK) followed by characters 8..24 of the password md5 (CardStatusModel) */
    private StubServer.Res cardImage(StubServer.Req req) throws Exception {
        Store.User u = ProfileApi.user(server.store, req, req.q("userId"));
        if (u == null) {
            return StubServer.Res.text("ill");
        }
        byte[] name = u.name.getBytes(Charset.forName("GBK"));
        byte[] pwd = SessionApi.md5(u.password).substring(8, 24).getBytes("UTF-8");
        byte[] code = new byte[name.length + pwd.length];
        System.arraycopy(name, 0, code, 0, name.length);
        System.arraycopy(pwd, 0, code, name.length, pwd.length);
        if (!md5(code).equals(req.q("code"))) {
            return answer(-1, "校验失败");
        }
        byte[] file = ProfileApi.multipartFile(req.body);
        if (file == null || file.length == 0 || !("0".equals(req.q("face")) || "1".equals(req.q("face")))) {
            return answer(-1, "上传失败");
        }
        submission(server.store, u).put("face" + req.q("face"), file);
        return answer(1, "上传成功");
    }

    static StubServer.Res answer(int code, String message) {
        return StubServer.Res.json(Json.obj("code", code, "message", message));
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : java.security.MessageDigest.getInstance("MD5").digest(b)) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
