/*
 * Tests the home screen's search activity, whose class open() resolves by name and builds through
 * setup. setUp gives the stub server two published works by the signed-in user and two hot words.
 * The tests type or pick a keyword, then check the address the WebView loaded and the page the
 * stub server serves for it. They also check what the screen does with a refresh, a link in the
 * results, or a blank keyword.
 */
package com.telbelio.app.ahuitu.ui.search;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.G2ProfileApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SosoActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Store.User u = G2SignedIn.signIn(server, "13800000001", 99);
        work(u, "西湖晨光", "published");
        work(u, "山间小路", "published");
        G2ProfileApi.hotWords(server.store).clear();
        G2ProfileApi.hotWords(server.store).add("晨光");
        G2ProfileApi.hotWords(server.store).add("小路");
    }

    /**
     * Adds a work straight to the store with the given state, storing its title under the name key
     * of its info.
     */
    private void work(Store.User u, String title, String state) {
        Store.Work w = new Store.Work();
        w.id = server.store.newId();
        w.userId = u.id;
        w.state = state;
        w.info.put("name", title);
        server.store.works.add(w);
    }

    /** the home screen's search entry starts it */
    private Activity open() {
        Class<? extends Activity> type = G2SignedIn.screen("com.telbelio.app.ahuitu.ui.search.SosoActivity");
        return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }

    /** what the WebView shows for the address it loaded */
    private static String fetch(String url) throws Exception {
        // toASCIIString percent-encodes non-ASCII characters before the URL is opened.
        try (InputStream in = new URL(URI.create(url).toASCIIString()).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static WebView web(Activity a) {
        return ((SearchContentView) a.findViewById(R.id.search_content_view)).getSearchWebView();
    }

    @Test
    public void aWordOfTheTitleFindsTheWork() throws Exception {
        Activity a = open();
        EditText input = ((SearchContentView) a.findViewById(R.id.search_content_view)).getSearchKeyWord();
        input.setText("晨光");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String url = shadowOf(web(a)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/page/search?searchkey=" + URLEncoder.encode("晨光", "UTF-8"), url);
        String page = fetch(url);
        assertTrue(page.contains("西湖晨光"));
        assertFalse(page.contains("山间小路"));

        // the error page's refresh loads this search again
        web(a).loadUrl("about:blank");
        G2SignedIn.click(a.findViewById(R.id.refresh_tv));
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());

        // a result opens the work's detail
        Matcher link = Pattern.compile("href=\"(ahuitu:picdetail:[^\"]+)\"").matcher(page);
        assertTrue(link.find());
        shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), link.group(1));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.detail.PicDetailActivity", detail.getComponent().getClassName());
        assertEquals("西湖晨光", detail.getStringExtra("ttitle"));
    }

    @Test
    public void aHotWordSearchesAndAnEmptyWordIsPointedOut() throws Exception {
        Activity a = open();
        RecyclerView hot = a.findViewById(R.id.hot_rv);
        // Two items means both hot words arrived. The second row holds 小路, the word setUp added
        // second.
        Loop.until(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 2);
        com.telbelio.app.ahuitu.ui.account.AccountActivityTest.rows(hot);
        // Tapping a hot word fills the keyword box and runs the search, so the loaded page shows
        // the matching work.
        hot.getChildAt(1).findViewById(R.id.flag_button).performClick();
        assertEquals("小路", ((SearchContentView) a.findViewById(R.id.search_content_view)).getSearchKeyWord().getText().toString());
        assertTrue(fetch(shadowOf(web(a)).getLastLoadedUrl()).contains("山间小路"));

        EditText input = ((SearchContentView) a.findViewById(R.id.search_content_view)).getSearchKeyWord();
        // A keyword of spaces only counts as empty, so the search is refused with the
        // empty-keyword toast.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(app.getString(R.string.str_key_words_null), ShadowToast.getTextOfLatestToast());
    }
}
