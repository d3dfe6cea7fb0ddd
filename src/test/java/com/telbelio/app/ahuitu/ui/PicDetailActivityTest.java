/*
 * Drives the work detail screen's web page against a stub server. A signed-in user opens a work's
 * page, and the test fetches the HTML that the web view loaded. It then extracts the app-scheme
 * favourite link and hands it to the page's WebViewClient as if the user had tapped it. Each tap
 * toggles the favourite: the screen loads a javascript call into the page, the server's favourites
 * list changes, and the local Favorite table follows. The second test shows that an id the server
 * does not hold produces only the error toast.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.ui.view.PicDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;
import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A work's page: favourite and unfavourite through the page's link. */
@RunWith(RobolectricTestRunner.class)
public class PicDetailActivityTest {
    private StubServer server;
    private Application app;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The extra key/value pairs set the signed-in user's status and signed fields to "1".
        user = SignedIn.user(server, "status", "1", "signed", "1");
    }

    /** the detail screen as the published works list opens it for this work */
    private WebView open(long picId, String title) {
        // The url is host plus detail path plus id; for id 7 it ends in the detail path followed
        // by 7. The assertion below checks that the activity loaded exactly this url on start.
        String url = app.getString(R.string.urlhost) + app.getString(R.string.urlpicdetail) + picId;
        Intent i = new Intent(app, PicDetailActivity.class).putExtra("turl", url).putExtra("ttitle", title)
                .putExtra("picid", String.valueOf(picId));
        PicDetailActivity detail = Robolectric.buildActivity(PicDetailActivity.class, i).setup().get();
        WebView web = ((PicDetailView) detail.findViewById(R.id.pic_detail_view)).getDetailWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    private int favouriteRows(long picId) {
        // Counts local favourite rows for the work with a raw "picid=" selection.
        // Try-with-resources closes each cursor, so repeated polling leaves none open.
        try (Cursor c = HDbManager.getTableData("Favorite", "picid=" + picId)) {
            return c.getCount();
        }
    }

    @Test
    public void favouriteThenUnfavouriteAWork() throws Exception {
        Store.Work w = WorksTab.work(server, user, "published");
        w.info.put("name", "海边日落");
        WebView web = open(w.id, "海边日落");
        String page;
        // The page is read over a real HTTP connection to the stub server. The \A delimiter makes
        // Scanner return the whole stream as one token.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Only a link of the form huituapp:collection:<digits> matches, and the same captured link
        // is reused for both taps.
        Matcher link = Pattern.compile("href=\"(huituapp:collection:[0-9]+)\"").matcher(page);
        assertTrue(link.find());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Calling shouldOverrideUrlLoading directly stands in for a tap on the link. The result
        // shows up later, so the test waits on the web view's last loaded url.
        client.shouldOverrideUrlLoading(web, link.group(1));
        Loop.until(() -> "javascript:faved()".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(1, server.store.favorites.size());
        assertEquals(w.id, server.store.favorites.get(0).workId);
        Loop.until(() -> favouriteRows(w.id) == 1);

        // A second call with the same link removes the favourite: the server list empties and the
        // local row disappears.
        client.shouldOverrideUrlLoading(web, link.group(1));
        Loop.until(() -> "javascript:unfaved()".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(0, server.store.favorites.size());
        Loop.until(() -> favouriteRows(w.id) == 0);
    }

    @Test
    public void aWorkTheServerDoesNotHoldCannotBeFavoured() {
        // No Store.Work was created with id 999999, and the title is empty.
        WebView web = open(999999, "");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "huituapp:collection:999999");
        // The toast is the only sign of the failure; the server's favourites list stays empty.
        Loop.until(() -> app.getString(R.string.str_collection_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store.favorites.size());
    }
}
