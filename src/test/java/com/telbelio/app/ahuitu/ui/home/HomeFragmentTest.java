/*
 * Tests the projects-and-recommendations home page hosted in the main screen through MainHost,
 * with the stub server's project list held in G2TabsApi.current. show() adds the page by class
 * name, marks it visible so it loads, and lays it out until the recycler holds the expected number
 * of recommended works and has drawn a child beyond them. The first test checks the recommended
 * work and the nested project list and opens a project. The second checks that the upload button
 * leads to the login screen when nobody is signed in.
 */
package com.telbelio.app.ahuitu.ui.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The second generation's other home page (projects and recommended works) in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StubServer server;
    private MainActivity main;
    private Fragment fragment;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        main = MainHost.start();
    }

    /**
     * Reads from the page's own view, so it works only after show() has set fragment.
     */
    private RecyclerView list(int id) {
        return fragment.getView().findViewById(id);
    }

    private void show(int recommends) {
        fragment = MainHost.add(main, MainHost.page("com.telbelio.app.ahuitu.ui.home.HomeFragment"));
        // the page loads when it becomes the visible one
        fragment.setUserVisibleHint(true);
        // Layout runs on each check because a RecyclerView creates child views only when laid out;
        // childCount > recommends counts the header at index 0 plus one row per work.
        Loop.until(() -> {
            MainHost.layout(fragment);
            BaseQuickAdapter adapter = (BaseQuickAdapter) list(R.id.home_rv).getAdapter();
            return adapter.getData().size() == recommends && list(R.id.home_rv).getChildCount() > recommends;
        });
    }

    @Test
    public void showsProjectsAndRecommendedWorksAndOpensAProject() {
        G2TabsApi.Project project = new G2TabsApi.Project();
        project.id = server.store.newId();
        project.type = 1;
        project.title = "Sea";
        project.introduce = "Pictures of the sea";
        G2TabsApi.current.projects.add(project);
        Store.User author = server.store.addUser("author", "13800000009", "secret");
        // Adds a work by this author with the given name; it is the one recommendation show(1)
        // waits for.
        MainHost.work(server, author, "Sunrise");
        show(1);
        TextView name = list(R.id.home_rv).getChildAt(1).findViewById(R.id.recommend_name_tv);
        assertEquals("Sunrise", name.getText().toString());

        // The project list is a recycler nested in the header at child 0, so it needs its own
        // layout passes before its row exists.
        RecyclerView projects = list(R.id.home_rv).getChildAt(0).findViewById(R.id.index_hotdeal_rv);
        Loop.until(() -> {
            MainHost.layout(fragment);
            return projects.getChildCount() == 1;
        });
        TextView title = projects.getChildAt(0).findViewById(R.id.hotdeal_title_tv);
        assertEquals("Sea", title.getText().toString());
        projects.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.home.projectdetail.ProjectDetailActivity", detail.getComponent().getClassName());
        // The project id is cast to int for the comparison because it is read back as an int
        // extra, with 0 as the missing-extra default.
        assertEquals((int) project.id, detail.getIntExtra("id", 0));
        assertEquals("Sea", detail.getStringExtra("title"));
        assertEquals("Pictures of the sea", detail.getStringExtra("introduce"));
    }

    @Test
    public void signedOutTheUploadOpensTheLoginScreen() {
        // With no works the wait ends once the header alone is drawn, which holds the upload
        // button.
        show(0);
        fragment.getView().findViewById(R.id.home_update_bg_iv).performClick();
        assertEquals("com.telbelio.app.ahuitu.ui.login.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
