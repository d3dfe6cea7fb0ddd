/*
 * Opens a project page directly with the extras the home page's project list puts on its intent,
 * against a stub server holding one project and one work tagged with it. setUp registers the
 * project in G2TabsApi.current and links the work through its info map. open() resolves the
 * activity class by name through MainHost and builds it with Robolectric. The tests check the
 * header and the work row, then that the upload button first requires a login and, once signed in,
 * opens the album with the project's id and title.
 */
package com.telbelio.app.ahuitu.ui.home.projectdetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A project's page, opened with the intent the home page's project list builds. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailActivityTest {
    private StubServer server;
    private G2TabsApi.Project project;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        project = new G2TabsApi.Project();
        project.id = server.store.newId();
        project.title = "Sea";
        project.introduce = "Pictures of the sea";
        G2TabsApi.current.projects.add(project);
        Store.User author = server.store.addUser("author", "13800000009", "secret");
        // Tags the work with the project's id under info "project", the link that makes it the one
        // row the page is expected to list.
        MainHost.work(server, author, "Wave").info.put("project", project.id);
    }

    private void open() {
        // The class is looked up by name and built here instead of being started from the home
        // page.
        Class<? extends Activity> cls = MainHost.built("com.telbelio.app.ahuitu.ui.home.projectdetail.ProjectDetailActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("title", project.title);
        // The picture URL points at the stub server's project image path for this id.
        intent.putExtra("pic_url", "http://127.0.0.1:18080/tabimg/project/" + project.id);
        intent.putExtra("type", 1);
        intent.putExtra("introduce", project.introduce);
        // The id is sent as an int, the same type HomeFragmentTest reads back from the home page's
        // intent.
        intent.putExtra("id", (int) project.id);
        // setup() takes the activity through create, start and resume, so the page can begin
        // loading at once.
        screen = Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void showsTheProjectAndItsWorks() {
        open();
        RecyclerView works = screen.findViewById(R.id.projectdetail_rv);
        // Waits for one work in the adapter and at least two children: the introduce header at
        // index 0 and the work row at index 1.
        Loop.until(() -> ((BaseQuickAdapter) works.getAdapter()).getData().size() == 1 && works.getChildCount() > 1);
        assertEquals(project.introduce, ((TextView) works.getChildAt(0).findViewById(R.id.pd_introduce_tv)).getText().toString());
        View row = works.getChildAt(1);
        assertEquals("Wave", ((TextView) row.findViewById(R.id.work_id)).getText().toString());
        // The row shows the work's name and its author's user name.
        assertEquals("author", ((TextView) row.findViewById(R.id.tv_work_detail_infos)).getText().toString());
        // one header: the page is built once, with the project handed over
        assertEquals(1, ((BaseQuickAdapter) works.getAdapter()).getHeaderLayoutCount());
    }

    @Test
    public void uploadingToTheProjectNeedsTheLogin() {
        open();
        // Signed out, this tap must lead to the login screen; the same tap is repeated after
        // signing in.
        MainHost.click(screen.findViewById(R.id.pd_upload_btn));
        assertEquals("com.telbelio.app.ahuitu.ui.login.LoginActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        MainHost.signIn(server, "lens");
        MainHost.click(screen.findViewById(R.id.pd_upload_btn));
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.album.AlbumActivity", album.getComponent().getClassName());
        // topicid carries the project id as an int, 0 meaning missing, and toptitle the project
        // title.
        assertEquals((int) project.id, album.getIntExtra("topicid", 0));
        assertEquals("Sea", album.getStringExtra("toptitle"));
    }
}
