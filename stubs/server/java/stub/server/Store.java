package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's in-memory state shared by every area: users and their works. Area
 * specific state (letters, comments, balances ...) lives in the area's own class.
 */
public class Store {

    public static class User {
        public long id;
        public String name;
        public String mobile;
        public String password;
        /** increases with every login; a request from an older session is answered "oth" */
        public int session;
        /** the token a login answers (the app keeps it as TheUUid; chk starts with its md5_16) */
        public String uuid;
        /** soft id of the device that signed in last: a chk made on another device is answered "oth" */
        public String softId;
        /** the session has run out: chk requests are answered 400003 until the next login */
        public boolean expired;
        /** profile fields as the app reads them (nickname, status, type, email ...) */
        public final Map<String, Object> info = new LinkedHashMap<>();
        /** md5_16 of the password, kept instead of it (password null) after a change that sends only that */
        public String password16;

        /** whether md5 (32 hex digits, what a login sends) is the md5 of this user's password */
        public boolean passwordMd5Is(String md5) {
            if (password != null) {
                return SessionApi.md5(password).equals(md5);
            }
            return password16 != null && md5 != null && md5.length() == 32 && md5.substring(8, 24).equals(password16);
        }
    }

    public static class Work {
        public long id;
        public long userId;
        /** the code the upload gave the file (fnumber / piccode) */
        public String code;
        public String fileName;
        public byte[] data;
        /** unpublished, review, published, rejected ... as the areas define */
        public String state = "unpublished";
        public final Map<String, Object> info = new LinkedHashMap<>();
    }

    /** a user's favourite work */
    public static class Favorite {
        public long id;
        public long userId;
        public long workId;
    }

    public final List<User> users = new ArrayList<>();
    public final List<Work> works = new ArrayList<>();
    public final List<Favorite> favorites = new ArrayList<>();
    /** the app version the server offers, and where its package is */
    public String appVersion = "1.0";
    public String apkAddr = "http://127.0.0.1:" + StubServer.HTTP_PORT + "/apk/ahuitu-1.0.apk";
    public String sensitiveWords = "[{\"Word\":\"serverword\"}]";
    /** mobile -> the SMS code last sent to it (registration, password change ...) */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    private long nextId = 1000;

    public synchronized long newId() {
        return ++nextId;
    }

    public User addUser(String name, String mobile, String password) {
        User u = new User();
        u.id = newId();
        u.name = name;
        u.mobile = mobile;
        u.password = password;
        users.add(u);
        return u;
    }

    public User userById(long id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public User userByName(String name) {
        for (User u : users) {
            if (u.name != null && u.name.equals(name)) {
                return u;
            }
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile != null && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public Work workById(long id) {
        for (Work w : works) {
            if (w.id == id) {
                return w;
            }
        }
        return null;
    }

    public List<Work> worksOf(long userId, String state) {
        List<Work> out = new ArrayList<>();
        for (Work w : works) {
            if (w.userId == userId && (state == null || state.equals(w.state))) {
                out.add(w);
            }
        }
        return out;
    }
}
