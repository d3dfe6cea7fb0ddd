package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the third generation's foundation asks besides sign-in (SessionApi): the favourites a
 * login fetches (/api2/favorite/{id}) and the push registration (/api2/jpush/{id}). Answers are
 * {code, msg, data} after the session check every /api2 route with "chk" makes.
 */
public class ClientApi {
    /** the routes of the server's current state (tests reach this area's state through it) */
    public static ClientApi current;

    private final StubServer server;

    /** favourites: userId, favid, picid, picname, piccode, picurl, picprice */
    public final List<Map<String, Object>> favorites = new ArrayList<>();
    /** the push registration body each user sent last, by user id */
    public final Map<Long, String> pushRegistrations = new LinkedHashMap<>();

    public ClientApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        current = this;
        server.on("api2/favorite/", req -> {
            StubServer.Res refused = SessionApi.refuse(server.store, req);
            if (refused != null) {
                return refused;
            }
            long userId = Long.parseLong(req.rest);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : favorites) {
                if (Long.valueOf(userId).equals(f.get("userId"))) {
                    Map<String, Object> item = new LinkedHashMap<>(f);
                    item.remove("userId");
                    mine.add(item);
                }
            }
            return SessionApi.result(0, "", Json.write(mine));
        });
        server.on("api2/jpush/", req -> {
            StubServer.Res refused = SessionApi.refuse(server.store, req);
            if (refused != null) {
                return refused;
            }
            pushRegistrations.put(Long.parseLong(req.rest), req.bodyText());
            return SessionApi.result(0, "", "\"ok\"");
        });
    }

    /** adds a favourite of the user and gives it its favid */
    public Map<String, Object> addFavorite(long userId, long picId, String picName) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", userId);
        f.put("favid", server.store.newId());
        f.put("picid", picId);
        f.put("picname", picName);
        f.put("piccode", "P" + picId);
        f.put("picurl", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/pic/" + picId);
        f.put("picprice", 0);
        favorites.add(f);
        return f;
    }
}
