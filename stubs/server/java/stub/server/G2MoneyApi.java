package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The second generation's money and phone requests (/api2): the balance, the bound withdrawal
 * account, account records (by "aid", the newest record the app holds), trade records (pages of 10
 * by "tid", the oldest trade the app holds; -1 for the newest), SMS codes to the bound mobile,
 * withdrawing (the balance drops and a record with flag 5 is added), binding an Alipay or bank
 * account, and binding a mobile. Answers are {code 0, msg, data} with the outcome in data as the
 * screens parse it ({"code", "message"}, {"status"}, or the values). Each user's money is a
 * {@link Wallet}; SMS codes are kept in Store.smsCodes. Every route asks {@link SessionApi#refuse}
 * first.
 */
public class G2MoneyApi {
    /** account record flags the account screen's tabs select: 5 withdrawals, 4 top-ups */
    public static final int FLAG_WITHDRAW = 5;
    public static final int FLAG_TOPUP = 4;
    public static final double MIN_WITHDRAW = 100;
    private static final int TRADE_PAGE = 10;

    /** one user's money: totals, the bound account (as the app sent it) and the records */
    public static class Wallet {
        public double money;
        public double frozen;
        public double withdrawable;
        /** Paymode, Bank, BankBranch, BankArea, Payee, Accounts; empty while none is bound */
        public final Map<String, Object> account = new LinkedHashMap<>();
        /** account records {id, amount, flag, info, orderno, ordertype, bdate}, oldest first */
        public final List<Map<String, Object>> records = new ArrayList<>();
        /** trades {id, picname, picid, piccode, buyer, seller, buyername, sellername, picprice, oriprice, flag, imgurl, picurl, begindate, tradeno, ext}, oldest first */
        public final List<Map<String, Object>> trades = new ArrayList<>();
    }

    private final StubServer server;
    private final Random random = new Random();

    public G2MoneyApi(StubServer server) {
        this.server = server;
    }

    /** the user's wallet (empty until something is put in) */
    public static Wallet wallet(Store store, long userId) {
        Map<Long, Wallet> all = ProfileApi.state(store, "wallets", new LinkedHashMap<Long, Wallet>());
        synchronized (all) {
            return all.computeIfAbsent(userId, k -> new Wallet());
        }
    }

    public void register() {
        server.on("api2/balance/", req -> answer(req, (u, w) -> SessionApi.result(0, "", Json.obj(
                "money", money(w.money), "moneyf", money(w.frozen), "moneyi", money(w.withdrawable)))));
        server.on("api2/acctinfo/", req -> answer(req, (u, w) -> SessionApi.result(0, "", Json.write(w.account))));
        server.on("api2/acctrecord/", req -> answer(req, (u, w) -> {
            long after = number(req.q("aid"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : w.records) {
                if (((Number) r.get("id")).longValue() > after) {
                    out.add(r);
                }
            }
            return SessionApi.result(0, "", Json.write(out));
        }));
        server.on("api2/tradingrecord/", req -> answer(req, (u, w) -> {
            long before = number(req.q("tid"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = w.trades.size() - 1; i >= 0 && out.size() < TRADE_PAGE; i--) {
                Map<String, Object> t = w.trades.get(i);
                if (before < 0 || ((Number) t.get("id")).longValue() < before) {
                    out.add(t);
                }
            }
            return SessionApi.result(0, "", Json.write(out));
        }));
        server.on("api2/getmobilecostsms", req -> answer(req, (u, w) -> {
            Object mobile = body(req).get("mobile");
            if (u.mobile == null || !u.mobile.equals(mobile)) {
                return data("code", -3, "message", "该手机号不是本账号绑定的手机号");
            }
            sendSms(u.mobile);
            return data("code", 1, "message", "验证码已发送");
        }));
        server.on("api2/userwithdraw", req -> answer(req, (u, w) -> withdraw(u, w, body(req))));
        server.on("api2/updateuseraccountinfo", req -> answer(req, (u, w) -> bindAccount(u, w, body(req))));
        server.on("api2/mobilestatus/", req -> answer(req, (u, w) ->
                data("status", server.store.userByMobile(req.rest) != null ? "true" : "false")));
        server.on("api2/mobilesms/", req -> answer(req, (u, w) -> {
            String mobile = req.q("mobile");
            if (mobile == null || !mobile.matches("1[0-9]{10}")) {
                return data("code", -3, "message", "请输入正确的手机号");
            }
            Store.User other = server.store.userByMobile(mobile);
            if (other != null && other != u) {
                return data("code", -4, "message", "该手机号码已被使用");
            }
            sendSms(mobile);
            return data("code", 1, "message", "验证码已发送");
        }));
        server.on("api2/setmobileandpwd/", req -> answer(req, (u, w) -> setMobile(u, body(req))));
    }

    /** body {UserId, Amount, verifyCode}: data {code 1} and the money is taken, else {code -1, message} */
    private StubServer.Res withdraw(Store.User u, Wallet w, Map<String, Object> b) {
        if (!codeMatches(u.mobile, b.get("verifyCode"))) {
            return data("code", -1, "message", "验证码错误");
        }
        if (w.account.get("Paymode") == null || "".equals(w.account.get("Paymode"))) {
            return data("code", -1, "message", "请先绑定收款账户");
        }
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(b.get("Amount")));
        } catch (NumberFormatException e) {
            return data("code", -1, "message", "提现金额不正确");
        }
        if (amount < MIN_WITHDRAW) {
            return data("code", -1, "message", "提现金额不能少于100元");
        }
        if (amount > w.withdrawable) {
            return data("code", -1, "message", "可提现余额不足");
        }
        server.store.smsCodes.remove(u.mobile);
        w.withdrawable -= amount;
        w.money -= amount;
        addRecord(server.store, w, amount, FLAG_WITHDRAW, "提现");
        return data("code", 1, "message", "提现申请已提交");
    }

    /** body {UserId, Paymode, Bank, BankBranch, BankArea, Payee, Accounts, verifyCode} */
    private StubServer.Res bindAccount(Store.User u, Wallet w, Map<String, Object> b) {
        if (!codeMatches(u.mobile, b.get("verifyCode"))) {
            return data("code", -1, "message", "验证码错误");
        }
        Object accounts = b.get("Accounts");
        if (b.get("Paymode") == null || accounts == null || accounts.toString().trim().isEmpty()) {
            return data("code", -1, "message", "账户信息不完整");
        }
        server.store.smsCodes.remove(u.mobile);
        w.account.clear();
        for (String k : new String[]{"Paymode", "Bank", "BankBranch", "BankArea", "Payee", "Accounts"}) {
            w.account.put(k, text(b.get(k)));
        }
        return data("code", 1, "message", "绑定成功");
    }

    /**
     * body {Mobile, verifyCode}: the mobile is bound, data {code 3} (what BindPhoneFragment waits
     * for); with "Psw" (md5_16 of a new password, the password screens) it is set too: data {code 1}
     */
    private StubServer.Res setMobile(Store.User u, Map<String, Object> b) {
        String mobile = (String) b.get("Mobile");
        if (!codeMatches(mobile, b.get("verifyCode"))) {
            return data("code", -1, "message", "验证码错误");
        }
        Store.User other = server.store.userByMobile(mobile);
        if (other != null && other != u) {
            return data("code", -4, "message", "该手机号码已被使用");
        }
        server.store.smsCodes.remove(mobile);
        u.mobile = mobile;
        if (b.get("Psw") instanceof String) {
            u.password16 = (String) b.get("Psw");
            u.password = null;
            return data("code", 1, "message", "设置成功");
        }
        return data("code", 3, "message", "绑定成功");
    }

    /** adds an account record to the wallet and returns it */
    public static Map<String, Object> addRecord(Store store, Wallet w, double amount, int flag, String info) {
        Map<String, Object> r = new LinkedHashMap<>();
        long id = store.newId();
        r.put("id", id);
        r.put("amount", amount);
        r.put("flag", flag);
        r.put("info", info);
        r.put("orderno", "NO" + id);
        r.put("ordertype", info);
        r.put("bdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        synchronized (w) {
            w.records.add(r);
        }
        return r;
    }

    private interface Handler {
        StubServer.Res handle(Store.User u, Wallet w) throws Exception;
    }

    /** the signed-in user of the request's chk and their wallet, or the session answer */
    private StubServer.Res answer(StubServer.Req req, Handler h) throws Exception {
        StubServer.Res refused = SessionApi.refuse(server.store, req);
        if (refused != null) {
            return refused;
        }
        String chk = req.q("chk");
        Store.User u = server.store.userById(Long.parseLong(chk.substring(chk.lastIndexOf('.') + 1)));
        return h.handle(u, wallet(server.store, u.id));
    }

    private void sendSms(String mobile) {
        server.store.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
    }

    private boolean codeMatches(String mobile, Object code) {
        return mobile != null && code != null && code.equals(server.store.smsCodes.get(mobile));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(StubServer.Req req) {
        Object b = req.body.length == 0 ? null : Json.parse(req.bodyText());
        return b instanceof Map ? (Map<String, Object>) b : new LinkedHashMap<>();
    }

    static StubServer.Res data(Object... kv) {
        return SessionApi.result(0, "", Json.obj(kv));
    }

    /** JSON numbers come as doubles: whole ones are written without ".0" */
    private static String text(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : v.toString();
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }
}
