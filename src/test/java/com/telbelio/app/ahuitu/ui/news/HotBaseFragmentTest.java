/*
 * Hosts the hot tab inside a shown MainActivity and checks its news list against articles stored
 * in the stub G2TabsApi. Each test adds its article, or a failing path, before calling show,
 * because the page asks for the news once it is hosted and visible. news looks the list up again
 * on every call, since the list view may not exist yet.
 */
package com.telbelio.app.ahuitu.ui.news;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.G2TabsApi;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The hot tab (news, then the newest sales) hosted in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HotBaseFragmentTest {
    private StubServer server;
    private MainActivity main;
    private Fragment fragment;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        MainHost.built("com.telbelio.app.ahuitu.ui.news.HotBaseFragment");
        main = MainHost.startShown();
    }

    /**
     * May return null until the pager has built the news page.
     */
    private RecyclerView news() {
        return fragment.getView().findViewById(R.id.fragment_news_rv);
    }

    /**
     * Stores an article on the server with a fresh id and the given title.
     */
    private G2TabsApi.Article article(String title) {
        G2TabsApi.Article a = new G2TabsApi.Article();
        a.id = server.store.newId();
        a.title = title;
        G2TabsApi.current.articles.add(a);
        return a;
    }

    /** Hosts the tab and makes it the visible one; its pager shows the news page first. */
    private void show() {
        fragment = MainHost.add(main, MainHost.page("com.telbelio.app.ahuitu.ui.news.HotBaseFragment"));
        fragment.setUserVisibleHint(true);
        // Lays the fragment out on each pass until the news list exists.
        Loop.until(() -> {
            MainHost.layout(fragment);
            return news() != null;
        });
    }

    @Test
    public void showsTheServersArticleAndOpensItsComments() {
        G2TabsApi.Article article = article("Harbour news");
        show();
        TabLayout tabs = fragment.getView().findViewById(R.id.hot_tl);
        assertEquals(2, tabs.getTabCount());
        // Waits for exactly one row, the single stored article.
        Loop.until(() -> {
            MainHost.layout(fragment);
            return news().getAdapter() != null && news().getChildCount() == 1;
        });
        assertEquals(1, ((BaseQuickAdapter) news().getAdapter()).getData().size());

        // The article's picture opens its comment screen.
        news().getChildAt(0).findViewById(R.id.new_iv).performClick();
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.comment.CommentNewActivity", comments.getComponent().getClassName());
        // The article id is passed as text, not as a number.
        assertEquals("" + article.id, comments.getStringExtra("articleid"));
        assertEquals("Harbour news", comments.getStringExtra("title"));
        assertEquals("1", comments.getStringExtra("page"));
        // The link is the news-detail address from resources followed by the id; an id of 42, for
        // example, adds "42".
        assertEquals(main.getString(R.string.url_news_detail) + article.id, comments.getStringExtra("turl"));
    }

    @Test
    public void aServerErrorOffersAReloadThatShowsTheNews() {
        article("Harbour news");
        // News requests fail, so the page shows its offline view instead of rows.
        server.failPaths.add("api2/newslist/");
        show();
        View offline = fragment.getView().findViewById(R.id.no_internet_ll);
        Loop.until(() -> offline.getVisibility() == View.VISIBLE);

        // Failures are switched off before the reload, so the repeated request succeeds.
        server.failPaths.clear();
        fragment.getView().findViewById(R.id.news_reload).performClick();
        // The offline view is hidden as soon as the click happens, before the server answers.
        assertEquals(View.GONE, offline.getVisibility());
        Loop.until(() -> {
            MainHost.layout(fragment);
            return news().getAdapter() != null && news().getChildCount() == 1;
        });
    }
}
