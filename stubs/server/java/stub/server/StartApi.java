package stub.server;

/**
 * What the splash screen asks: the version check, the update offer and the sensitive words.
 */
public class StartApi {
    private final StubServer server;

    public StartApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        Store st = server.store;
        // api/ver/<versionName>: any answer but the client's "-998" sends it to api/versionupdate
        server.on("api/ver/", req -> StubServer.Res.json(Json.obj("version", st.appVersion)));
        server.on("api/versionupdate", req -> StubServer.Res.json(Json.obj("version", st.appVersion, "addr", st.apkAddr)));
        server.on("api/sensitivewords", req -> StubServer.Res.json(st.sensitiveWords));
        // the app package the update offer points at
        server.on("apk/", req -> StubServer.Res.bytes(UpdateApi.apk(req.rest), "application/vnd.android.package-archive"));
    }
}
