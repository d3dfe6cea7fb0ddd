/*
 * Drives the search screen against StubServer: setUp signs a user in and stores three works, two
 * published and one unpublished, and each test searches through the screen's input box.
 * Robolectric's WebView only records the address it was asked to load, so the tests fetch that
 * address over HTTP themselves to check the page, then hand a link from it to the screen's
 * WebViewClient as a tap would.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.view.SearchContentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;
import stub.server.Store;

import static com.telbelio.app.ahuitu.ui.CardStepActivityTest.next;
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
        Store.User u = SignedInUser.signIn(server);
        // Of the two titles containing 晨光, the draft is unpublished, so exactly one search result
        // is expected below.
        work(u, "西湖晨光", "published");
        work(u, "山间小路", "published");
        work(u, "晨光草稿", "unpublished");
    }

    private Store.Work work(Store.User u, String title, String state) {
        Store.Work w = new Store.Work();
        w.id = server.store.newId();
        w.userId = u.id;
        w.state = state;
        w.info.put("name", title);
        server.store.works.add(w);
        return w;
    }

    /** what the WebView would show for the address the screen loaded */
    private static String fetch(String url) throws Exception {
        // The whole response is decoded as UTF-8 because the titles are Chinese;
        // try-with-resources closes the stream even when the read fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private WebView search(SosoActivity a, String word) {
        SearchContentView v = a.findViewById(R.id.search_content_view);
        EditText input = v.getSearchKeyWord();
        input.requestFocus();
        // The shadow's focus is set as well as the view's, so the activity sees the box as focused
        // when the editor action arrives.
        shadowOf(a).setCurrentFocus(input);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return v.getSearchWebView();
    }

    @Test
    public void wordInAWorksTitleFindsIt() throws Exception {
        // the home tab's search button starts it
        SosoActivity a = Robolectric.buildActivity(SosoActivity.class, new Intent(app, SosoActivity.class)).setup().get();
        WebView web = ((SearchContentView) a.findViewById(R.id.search_content_view)).getSearchWebView();
        assertEquals("http://127.0.0.1:18080/page/soindex", shadowOf(web).getLastLoadedUrl());
        // An empty searchkey asks the index page for its unfiltered list, which must include a
        // published title.
        assertTrue(fetch("http://127.0.0.1:18080/page/soindex?searchkey=").contains("西湖晨光"));

        search(a, "晨光");
        String url = shadowOf(web).getLastLoadedUrl();
        // The word is expected URL-encoded as UTF-8, so each Chinese character becomes three %XX
        // bytes.
        assertEquals("http://127.0.0.1:18080/page/search?searchkey=" + URLEncoder.encode("晨光", "UTF-8"), url);
        String page = fetch(url);
        assertFalse(page.contains("山间小路"));
        assertFalse(page.contains("晨光草稿"));
        Matcher link = Pattern.compile("href=\"(ahuitu:picdetail:[^\"]+)\"").matcher(page);
        assertTrue(link.find());

        // tapping the result opens the work
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        Intent detail = next(a);
        assertEquals(PicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("西湖晨光", detail.getStringExtra("ttitle"));
        // works.get(0) is the first work stored in setUp, 西湖晨光, so the id and the title extra must
        // both name it.
        assertEquals(String.valueOf(server.store.works.get(0).id), detail.getStringExtra("picid"));
    }

    @Test
    public void emptyWordIsPointedOut() throws Exception {
        SosoActivity a = Robolectric.buildActivity(SosoActivity.class, new Intent(app, SosoActivity.class)).setup().get();
        // Two spaces count as an empty word: a toast is expected, and the web view keeps the index
        // address, so no search page was loaded.
        WebView web = search(a, "  ");
        assertEquals(app.getString(R.string.str_key_words_null), ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1:18080/page/soindex", shadowOf(web).getLastLoadedUrl());
    }
}
