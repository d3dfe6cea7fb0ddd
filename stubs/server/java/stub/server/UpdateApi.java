package stub.server;

import java.nio.charset.StandardCharsets;

/**
 * The second generation's version check, api2/ver (util.update.UpdateManager2): {code, msg, data}
 * with data {checkver, sver}, sver the newest version in four parts. The client builds the package's
 * address from it ("2.0.0.0" gives apk/2000.apk), which StartApi's apk/ route serves with
 * {@link #apk}.
 */
public class UpdateApi {
    /** the instance the running server uses (tests set its version) */
    public static UpdateApi last;

    /** the newest version api2/ver names */
    public String sver = "2.0.0.0";

    private final StubServer server;

    public UpdateApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        last = this;
        server.on("api2/ver", req -> SessionApi.result(0, "", Json.obj("checkver", 1, "sver", sver)));
    }

    /** the package served under apk/{name}: its name, then 40 KB, so it arrives in many reads */
    public static byte[] apk(String name) {
        byte[] head = ("apk " + name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] b = new byte[head.length + 40 * 1024];
        System.arraycopy(head, 0, b, 0, head.length);
        for (int i = head.length; i < b.length; i++) {
            b[i] = (byte) (i * 31 + 7);
        }
        return b;
    }
}
