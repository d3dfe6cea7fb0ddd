package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the third generation's foundation asks besides sign-in (SessionApi): the push
 * registration (/api2/jpush/{id}); the favourites a login fetches are G2WorksApi's. Answers are
 * {code, msg, data} after the session check every /api2 route with "chk" makes.
 */
public class ClientApi {
    /** the routes of the server's current state (tests reach this area's state through it) */
    public static ClientApi current;

    private final StubServer server;

    /** the push registration body each user sent last, by user id */
    public final Map<Long, String> pushRegistrations = new LinkedHashMap<>();

    public ClientApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        current = this;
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
}
