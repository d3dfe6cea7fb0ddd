package stub.server;

import java.net.URLEncoder;

/**
 * The search pages SosoActivity shows in its WebView: page/soindex (start page: the newest
 * published works' names as searches) and page/search?searchkey=word (published works whose
 * name or keywords, as the edit routes store them, hold the word). A result links to
 * "ahuitu:picdetail:{id}:{name}", the four-part address SosoActivity opens as PicDetailActivity.
 */
public class SearchApi {
    private final StubServer server;

    public SearchApi(StubServer server) {
        this.server = server;
    }

    public void register() {
        server.on("page/soindex", req -> {
            StringBuilder sb = new StringBuilder("<html><body><h3>热门搜索</h3>");
            for (int i = server.store.works.size() - 1, n = 0; i >= 0 && n < 10; i--) {
                Store.Work w = server.store.works.get(i);
                if ("published".equals(w.state) && w.info.get("name") != null) {
                    String t = w.info.get("name").toString();
                    sb.append("<p><a href=\"/page/search?searchkey=").append(enc(t)).append("\">")
                            .append(html(t)).append("</a></p>");
                    n++;
                }
            }
            return StubServer.Res.html(sb.append("</body></html>").toString());
        });
        server.on("page/search", req -> {
            String key = req.q("searchkey") == null ? "" : req.q("searchkey").trim().toLowerCase();
            StringBuilder sb = new StringBuilder("<html><body>");
            int found = 0;
            for (Store.Work w : key.isEmpty() ? new java.util.ArrayList<Store.Work>() : server.store.works) {
                Object title = w.info.get("name");
                String text = (title + " " + w.info.get("keywords")).toLowerCase();
                if ("published".equals(w.state) && title != null && text.contains(key)) {
                    sb.append("<p><a href=\"ahuitu:picdetail:").append(w.id).append(':').append(enc(title.toString()))
                            .append("\">").append(html(title.toString())).append("</a></p>");
                    found++;
                }
            }
            if (found == 0) {
                sb.append("<p>").append(key.isEmpty() ? "请输入关键词" : "没有找到相关作品").append("</p>");
            }
            return StubServer.Res.html(sb.append("</body></html>").toString());
        });
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
