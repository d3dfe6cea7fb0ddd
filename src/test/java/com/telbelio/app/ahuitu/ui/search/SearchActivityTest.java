/*
 * Tests the search screen against the stub server, which setUp fills with two published works by
 * the signed-in user and a single hot word. Each search is checked in three places: the address
 * the WebView loaded, the page the stub server returns for that address, and the keyword history
 * kept in shared preferences.
 */
package com.telbelio.app.ahuitu.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.util.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

import stub.server.G2ProfileApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The third generation's search (waits on util.UserNavigator, whose screens are another area's). */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static final String SCREEN = "com.telbelio.app.ahuitu.ui.search.SearchActivity";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
        for (String title : new String[]{"西湖晨光", "山间小路"}) {
            Store.Work w = new Store.Work();
            w.id = server.store.newId();
            w.userId = u.id;
            w.state = "published";
            w.info.put("name", title);
            server.store.works.add(w);
        }
        G2ProfileApi.hotWords(server.store).clear();
        G2ProfileApi.hotWords(server.store).add("晨光");
    }

    private static String fetch(String url) throws Exception {
        // URI.toASCIIString percent-encodes any non-ASCII characters, so an address that still
        // holds raw Chinese, like the one in the second test, can be opened.
        try (InputStream in = new URL(URI.create(url).toASCIIString()).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static SearchContentView content(Activity a) {
        return a.findViewById(R.id.search_content_view);
    }

    @Test
    public void aWordOfTheTitleFindsTheWorkAndIsRemembered() throws Exception {
        Activity a = Screens.start(Screens.intent(SCREEN));
        EditText input = content(a).getSearchKeyWord();
        input.setText("晨光");
        // The search is triggered through the editor's search action.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WebView web = content(a).getSearchWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        // Here the keyword appears percent-encoded in the address.
        assertEquals("http://127.0.0.1:18080/page/search?searchkey=" + URLEncoder.encode("晨光", "UTF-8"), url);
        String page = fetch(url);
        assertTrue(page.contains("西湖晨光"));
        assertFalse(page.contains("山间小路"));
        // The searched word becomes the whole history string in that preference.
        assertEquals("晨光", PreferenceUtil.get("sp_file_keywords_hostory", a, "tag_history_keywords", ""));
    }

    @Test
    public void aKeywordFromTheDetailIsSearchedAtOnceBeforeTheHistory() throws Exception {
        // The history already holds one word. It is written through SpCache and read back through
        // PreferenceUtil under the same file and key.
        SpCache.putValue("sp_file_keywords_hostory", RuntimeEnvironment.getApplication(), "tag_history_keywords", "小路");
        Intent intent = Screens.intent(SCREEN).putExtra("detatil_search_kw", "西湖");
        Activity a = Screens.start(intent);
        // The extra's keyword is searched during start-up and placed in front of the history,
        // comma-separated, so 西湖 comes before 小路. Unlike a typed search, this address keeps the
        // keyword unencoded.
        assertEquals("西湖,小路", PreferenceUtil.get("sp_file_keywords_hostory", a, "tag_history_keywords", ""));
        assertEquals("http://127.0.0.1:18080/page/search?searchkey=西湖", shadowOf(content(a).getSearchWebView()).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(content(a).getSearchWebView()).getLastLoadedUrl()).contains("西湖晨光"));
        // The hot-word group turns visible once the hot words arrive.
        Loop.until(() -> a.findViewById(R.id.keys_tag_group_hot).getVisibility() == android.view.View.VISIBLE);
    }
}
