package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the third generation's topics: the topic sets (api2/topics), one topic
 * (api2/topic/{id}, each view counted in pviews) and its works, published pictures users joined
 * to it (api2/topicworks/{id}?page=, pages of {@link #PAGE_SIZE} from 1). Answers are
 * {code, msg, data} with code 0; pictures are served at tabimg/work/{id}.
 */
public class TopicsApi {
    /** the instance the running server uses; tests put topics and their works in it */
    public static TopicsApi current;
    public static final int PAGE_SIZE = 10;

    public static class Topic {
        public long id;
        /** 1 collecting, 2 selected, 3 hot */
        public int type = 1;
        public String title;
        public String introduce;
        public int pviews;
        /** days left to submit, 0 for none */
        public int stoptime;
        public final List<Store.Work> works = new ArrayList<>();
    }

    public final List<Topic> topics = new ArrayList<>();
    private final StubServer server;

    public TopicsApi(StubServer server) {
        this.server = server;
        current = this;
    }

    public void register() {
        server.on("api2/topics", req -> {
            List<Object> out = new ArrayList<>();
            for (Topic t : topics) {
                out.add(topic(t));
            }
            return SessionApi.result(0, "", out);
        });
        server.on("api2/topic/", req -> {
            Topic t = byId(number(req.rest));
            if (t == null) {
                return SessionApi.result(1, "no such topic", null);
            }
            t.pviews++;
            return SessionApi.result(0, "", topic(t));
        });
        server.on("api2/topicworks/", req -> {
            Topic t = byId(number(req.rest));
            if (t == null) {
                return SessionApi.result(1, "no such topic", null);
            }
            int from = (int) (Math.max(number(req.q("page")), 1) - 1) * PAGE_SIZE;
            List<Object> out = new ArrayList<>();
            for (Store.Work w : t.works.subList(Math.min(from, t.works.size()), Math.min(from + PAGE_SIZE, t.works.size()))) {
                Store.User u = server.store.userById(w.userId);
                Object name = w.info.get("name");
                out.add(Json.map("picid", w.id, "picname", name != null ? name : w.fileName,
                        "picurl", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/tabimg/work/" + w.id,
                        "userid", w.userId, "nickname", u == null ? "" : u.name));
            }
            return SessionApi.result(0, "", out);
        });
    }

    public Topic addTopic(String title, String introduce) {
        Topic t = new Topic();
        t.id = Store.newId();
        t.title = title;
        t.introduce = introduce;
        topics.add(t);
        return t;
    }

    public Topic byId(long id) {
        for (Topic t : topics) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> topic(Topic t) {
        return Json.map("id", t.id, "type", t.type, "title", t.title,
                "cover_url", "http://127.0.0.1:" + StubServer.HTTP_PORT + "/tabimg/topic/" + t.id,
                "introduce", t.introduce, "pviews", t.pviews, "stoptime", t.stoptime);
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

}
