/*
 * Tests the news tab's WebView list through Robolectric shadows and a stub server. The first test
 * fetches the list page over HTTP, takes its first article link, hands it to the WebView's client
 * and checks the detail screen's intent, then checks that another link starts nothing. The second
 * forces a load error, checks the error layout, then clears the failure and taps the layout to
 * reload. Both use the signed-in setup from MainActivityTest and need the stub server up for the
 * whole test.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainActivityTest;
import com.telbelio.app.ahuitu.ui.WebDetailActivity;
import com.telbelio.app.ahuitu.ui.empty.EmptyLayout;
import com.telbelio.app.ahuitu.ui.view.NewsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void tappingAnArticleOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivityTest.signedIn(StubServer.start(), app);
        MainActivity main = MainActivityTest.start(app).get();
        // Switches the main view to the news tab before the news view is looked up.
        main.getMainView().getNewsBtn().performClick();
        Loop.until(() -> main.findViewById(R.id.news_view) != null);
        WebView web = ((NewsView) main.findViewById(R.id.news_view)).getNewsWebView();
        String list = shadowOf(web).getLastLoadedUrl();
        // The list URL is the host string followed directly by the info path, with no separator
        // added between them.
        assertEquals(app.getString(R.string.urlhost) + app.getString(R.string.urlhuituinfo), list);

        // the page as the WebView gets it; a tap on its first article
        String page = new String(new URL(list).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Matches only anchors written exactly as <a href="..."> with double quotes and nothing
        // else in the tag; group 1 is the raw href.
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">").matcher(page);
        assertTrue(link.find());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true return means the client handled the URL itself instead of letting the WebView
        // navigate to it.
        assertTrue(client.shouldOverrideUrlLoading(web, link.group(1)));
        Intent detail = MainActivityTest.nextStarted(shadowOf(main));
        assertEquals(WebDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The article id is everything after the last colon of the href; for example an href
        // ending in ":42" gives "42", and an href with no colon gives lastIndexOf -1, so the whole
        // href is used.
        String id = link.group(1).substring(link.group(1).lastIndexOf(':') + 1);
        // The detail page URL is host + detail path + id, and the same id is passed as the comment
        // extra.
        assertEquals(app.getString(R.string.urlhost) + app.getString(R.string.urlinfodetail) + id,
                detail.getStringExtra(WebDetailActivity.WEB_VALUE_URL));
        assertEquals(id, detail.getStringExtra(WebDetailActivity.WEB_VALUE_COMMENT));

        // other links stay on the list and open nothing
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/elsewhere"));
        // Checks that the second override started no screen.
        MainActivityTest.noScreenStarted(shadowOf(main));
    }

    @Test
    public void aListThatFailsShowsTheErrorAndATapLoadsItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start();
        MainActivityTest.signedIn(server, app);
        MainActivity main = MainActivityTest.start(app).get();
        Loop.until(() -> main.findViewById(R.id.news_view) != null);
        NewsView news = (NewsView) main.findViewById(R.id.news_view);
        WebView web = news.getNewsWebView();
        EmptyLayout error = news.getEmptyLayout();
        assertEquals(View.GONE, error.getVisibility());

        // the server fails the list; the WebView reports it
        server.failPaths.add("page/news");
        // Calls the client's error callback directly, as a failed load of the current list URL
        // would; with ERROR_CONNECT the layout is expected to show its no-wifi state.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "500", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.isNoWifi());

        // The failure is cleared before the tap so the reload can succeed; the shadow runs the
        // successful page callbacks because Robolectric's WebView loads nothing by itself.
        server.failPaths.clear();
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        error.performClick();
        // Right after the tap the layout shows its waiting state; the wait below ends only once it
        // is hidden again.
        assertTrue(error.isWaiting());
        Loop.until(() -> error.getVisibility() == View.GONE);
    }
}
