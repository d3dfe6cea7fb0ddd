package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the real one is not available): a small in-memory server on
 * this machine. HTTP on 127.0.0.1:18080 (the address res/values/urls.xml names), the TCP file
 * upload protocol of net.Tcp* on 18090. Each area of the app registers its routes in
 * {@link #routes()}; all share one {@link Store} of users, works and the rest.
 *
 * Run alone: {@code java -cp target/test-classes stub.server.StubServer}
 */
public class StubServer {
    public static final int HTTP_PORT = 18080;
    public static final int FILE_PORT = 18090;

    /** One request as the routes see it. */
    public static class Req {
        public String method;
        public String path;
        /** path segments after the route's prefix, e.g. "api/balance/7" under "api/balance/" gives "7" */
        public String rest;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String q(String name) {
            return query.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** form fields of an application/x-www-form-urlencoded body (or the query for GET) */
        public Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>(query);
            parseQuery(bodyText(), m);
            return m;
        }
    }

    /** A route's answer. */
    public static class Res {
        public int status = 200;
        public String type = "text/plain; charset=utf-8";
        public byte[] body;

        public static Res text(String s) {
            Res r = new Res();
            r.body = s.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Res json(String s) {
            Res r = text(s);
            r.type = "application/json; charset=utf-8";
            return r;
        }

        public static Res html(String s) {
            Res r = text(s);
            r.type = "text/html; charset=utf-8";
            return r;
        }

        public static Res bytes(byte[] b, String type) {
            Res r = new Res();
            r.body = b;
            r.type = type;
            return r;
        }

        public static Res status(int code, String s) {
            Res r = text(s);
            r.status = code;
            return r;
        }
    }

    public interface Route {
        Res handle(Req req) throws Exception;
    }

    private static StubServer sInstance;

    public Store store = new Store();
    /** every request received, newest last ("METHOD path?query") */
    public final List<String> requests = new ArrayList<>();
    /** requests whose path starts with one of these are answered 500 (a server error) */
    public final List<String> failPaths = new ArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer http;
    public FileServer files;

    /** Starts the server once per JVM (tests share it) and returns it, with fresh state. */
    public static synchronized StubServer start() throws IOException {
        if (sInstance == null) {
            StubServer s = new StubServer();
            s.listen();
            sInstance = s;
        }
        sInstance.reset();
        return sInstance;
    }

    /** Forgets everything: a new store, new area state, no recorded requests. */
    public synchronized void reset() {
        synchronized (requests) {
            requests.clear();
        }
        failPaths.clear();
        if (files != null) {
            files.dropAfter = -1;
        }
        store = new Store();
        routes.clear();
        routes();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server on http://127.0.0.1:" + HTTP_PORT + "/ and tcp " + FILE_PORT);
    }

    /** Each area of the app adds its routes here. */
    private void routes() {
        new StartApi(this).register();
        new MainApi(this).register();
        new SessionApi(this).register();
        new G1LoginApi(this).register();
        new IdentityApi(this).register();
        new ProfileApi(this).register();
        new SearchApi(this).register();
        new MoneyApi(this).register();
        new MessageApi(this).register();
        new G2AccountApi(this).register();
        new G2FeedbackApi(this).register();
        new WorksApi(this).register();
        new G2WorksApi(this).register();
        new G2TabsApi(this).register();
        new ClientApi(this).register();
        new G2MoneyApi(this).register();
        new G2ProfileApi(this).register();
        new UpdateApi(this).register();
        new G2MessageApi(this).register();
        new G3WorksApi(this).register();
        new G3MineApi(this).register();
        new G3DetailApi(this).register();
        new FollowApi(this).register();
        new TopicsApi(this).register();
    }

    /** Adds a route: requests whose path starts with {@code prefix} (no leading '/') go to it. */
    public void on(String prefix, Route route) {
        routes.put(prefix, route);
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 50);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
        files = new FileServer(this, FILE_PORT);
        files.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        req.path = URLDecoder.decode(req.path, "UTF-8");
        parseQuery(ex.getRequestURI().getRawQuery(), req.query);
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        req.body = readAll(ex.getRequestBody());
        synchronized (requests) {
            requests.add(req.method + " " + req.path
                    + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
        }
        Res res;
        Route best = null;
        String bestKey = "";
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (req.path.startsWith(e.getKey()) && e.getKey().length() >= bestKey.length()) {
                best = e.getValue();
                bestKey = e.getKey();
            }
        }
        try {
            boolean fail = false;
            for (String f : failPaths) {
                fail |= req.path.startsWith(f);
            }
            if (fail) {
                res = Res.status(500, "server error");
            } else if (best == null) {
                res = Res.status(404, "no route " + req.path);
            } else {
                req.rest = req.path.substring(bestKey.length());
                synchronized (store) {
                    res = best.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String part : q.split("&")) {
            int i = part.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), "UTF-8");
                into.put(k, v);
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(part, "");
            }
        }
    }
}
