package stub.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The first generation's money area, per user: the balance (api/balance/{uid}), in/out records
 * (api/acctrecord/{uid}?aid=), trade records (api/traderecord/{uid}?tid=), the bound payout account
 * (api/bankinfo/{uid}), SMS codes (api/smscode), and what SmsCodeActivity posts with a code: a
 * withdrawal (page/withdrawmoney, lowers the balance and adds an in/out record) and the account
 * binding (page/edituser). Amounts are whole yuan.
 *
 * First-generation requests (InfoTrans/HttpAsynTrans) carry chk = md5_16(uuid) + md5_16(soft id)
 * + "." + user id; {@link #refuse} answers a refused one "oth", "exp" or "ill", the words
 * HttpAsynTrans turns into session states.
 */
public class MoneyApi {
    /** the instance the running server uses; tests give users a balance and trades through it */
    public static MoneyApi current;

    public static class Account {
        /** balance, frozen part, withdrawable part */
        public long money;
        public long frozen;
        public long cash;
        /** {id, amount, flag, info, orderno, bdate}; flag as AppEnum.GetSpendtypeString (5 withdrawal) */
        public final List<Map<String, Object>> inout = new ArrayList<>();
        /** rows as ProcTraderecord reads them */
        public final List<Map<String, Object>> trades = new ArrayList<>();
        /** Paymode, Bank, BankBranch, BankArea, Accounts, Payee; Paymode "" while nothing is bound */
        public final Map<String, Object> bank = new LinkedHashMap<>();
    }

    public final Map<Long, Account> accounts = new HashMap<>();
    private final StubServer server;
    private final Random random = new Random();

    public MoneyApi(StubServer server) {
        this.server = server;
        current = this;
    }

    public Account account(long userId) {
        return accounts.computeIfAbsent(userId, id -> {
            Account a = new Account();
            a.bank.put("Paymode", "");
            return a;
        });
    }

    /** A sale of a picture from seller to buyer: one trade id in both users' records. */
    public long addTrade(Store.User seller, Store.User buyer, String picname, long price, int flag) {
        long id = server.store.newId();
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("tradeno", "T" + id);
        t.put("picid", id);
        t.put("piccode", "P" + id);
        t.put("picname", picname);
        t.put("picsort", 1);
        t.put("picprice", price);
        t.put("flag", flag);
        t.put("seller", seller.id);
        t.put("sellername", seller.name);
        t.put("buyer", buyer.id);
        t.put("buyername", buyer.name);
        t.put("imgurl", "127.0.0.1:" + StubServer.HTTP_PORT + "/picture/" + id + ".jpg");
        t.put("picurl", "127.0.0.1:" + StubServer.HTTP_PORT + "/picture/" + id + ".jpg");
        t.put("begindate", now());
        t.put("ext", "");
        account(seller.id).trades.add(t);
        account(buyer.id).trades.add(t);
        return id;
    }

    public void register() {
        server.on("api/balance/", req -> {
            Store.User u = user(server.store, req);
            if (u == null) {
                return refuse(server.store, req);
            }
            Account a = account(u.id);
            return StubServer.Res.json(Json.obj("money", String.valueOf(a.money),
                    "moneyf", String.valueOf(a.frozen), "moneyi", String.valueOf(a.cash)));
        });
        server.on("api/acctrecord/", req -> {
            Store.User u = user(server.store, req);
            return u == null ? refuse(server.store, req) : StubServer.Res.json(Json.write(after(account(u.id).inout, req.q("aid"))));
        });
        server.on("api/traderecord/", req -> {
            Store.User u = user(server.store, req);
            return u == null ? refuse(server.store, req) : StubServer.Res.json(Json.write(after(account(u.id).trades, req.q("tid"))));
        });
        server.on("api/bankinfo/", req -> {
            Store.User u = user(server.store, req);
            return u == null ? refuse(server.store, req) : StubServer.Res.json(Json.write(account(u.id).bank));
        });
        server.on("api/smscode", this::smsCode);
        server.on("page/withdrawmoney", this::withdraw);
        server.on("page/edituser", this::bind);
    }

    /** form smsId, needMobile, mobile, userId: a new 6-digit code for the mobile */
    private StubServer.Res smsCode(StubServer.Req req) {
        Store.User u = user(server.store, req);
        if (u == null) {
            return refuse(server.store, req);
        }
        String mobile = req.form().get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return reply(0, "手机号码不正确");
        }
        server.store.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        // the same text as the app's str_sms_suc: SmsCodeActivity stays open for the code
        return reply(1, "验证码已发送");
    }

    /** form userId, Amount, verifyCode */
    private StubServer.Res withdraw(StubServer.Req req) {
        Store.User u = user(server.store, req);
        if (u == null) {
            return refuse(server.store, req);
        }
        Map<String, String> f = req.form();
        if (!codeMatches(u, f.get("verifyCode"))) {
            return reply(0, "验证码错误");
        }
        long amount;
        try {
            amount = (long) Double.parseDouble(f.get("Amount"));
        } catch (RuntimeException e) {
            return reply(0, "提现金额不正确");
        }
        Account a = account(u.id);
        if (amount < 100 || amount > a.cash) {
            return reply(0, "可提现余额不足");
        }
        a.money -= amount;
        a.cash -= amount;
        Map<String, Object> r = new LinkedHashMap<>();
        long id = server.store.newId();
        r.put("id", id);
        r.put("amount", amount);
        r.put("flag", 5);
        r.put("info", "提现到" + (a.bank.get("Bank") == null ? "收款账户" : a.bank.get("Bank")));
        r.put("orderno", "W" + id);
        r.put("bdate", now());
        a.inout.add(r);
        server.store.smsCodes.remove(u.mobile);
        return reply(1, "提现申请已提交");
    }

    /** BindModel.packageData() JSON followed by "&verifyCode=" and the code */
    private StubServer.Res bind(StubServer.Req req) {
        Store.User u = user(server.store, req);
        if (u == null) {
            return refuse(server.store, req);
        }
        String body = req.bodyText();
        int at = body.lastIndexOf("&verifyCode=");
        if (at < 0 || !codeMatches(u, body.substring(at + "&verifyCode=".length()))) {
            return reply(0, "验证码错误");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) Json.parse(body.substring(0, at));
        Map<String, Object> bank = account(u.id).bank;
        Object mode = data.get("Paymode");
        bank.put("Paymode", mode instanceof Double ? String.valueOf(((Double) mode).intValue()) : String.valueOf(mode));
        for (String k : new String[]{"Bank", "BankBranch", "BankArea", "Accounts", "Payee"}) {
            bank.put(k, data.get(k) == null ? "" : String.valueOf(data.get(k)));
        }
        server.store.smsCodes.remove(u.mobile);
        return reply(1, "收款账户已绑定");
    }

    private boolean codeMatches(Store.User u, String code) {
        return u.mobile != null && code != null && code.equals(server.store.smsCodes.get(u.mobile));
    }

    /** the rows whose id is above the client's largest (its "aid"/"tid"; -1 or 1 when it has none) */
    private static List<Map<String, Object>> after(List<Map<String, Object>> rows, String last) {
        long max = last == null ? -1 : Long.parseLong(last);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (((Number) r.get("id")).longValue() > max) {
                out.add(r);
            }
        }
        return out;
    }

    /** {code, message} as SmsCodeModel reads it (1 done) */
    static StubServer.Res reply(int code, String message) {
        return StubServer.Res.json(Json.obj("code", code, "message", message));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The signed-in user a first-generation request's chk names, or null when chk is refused. */
    static Store.User user(Store st, StubServer.Req req) {
        if (SessionApi.refuse(st, req) != null) {
            return null;
        }
        String chk = req.q("chk");
        return st.userById(Long.parseLong(chk.substring(chk.lastIndexOf('.') + 1)));
    }

    /** "oth" (signed in on another device), "exp" (session run out) or "ill" (not valid) */
    static StubServer.Res refuse(Store st, StubServer.Req req) {
        StubServer.Res r = SessionApi.refuse(st, req);
        int code = r == null ? SessionApi.ILLEGAL
                : ((Number) ((Map<?, ?>) Json.parse(new String(r.body, StandardCharsets.UTF_8))).get("code")).intValue();
        return StubServer.Res.text(code == SessionApi.OTHER_DEVICE ? "oth" : code == SessionApi.EXPIRED ? "exp" : "ill");
    }
}
