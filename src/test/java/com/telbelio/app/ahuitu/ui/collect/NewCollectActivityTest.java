package com.telbelio.app.ahuitu.ui.collect;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telbelio.app.ahuitu.G2SignedIn;
import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.account.AccountActivityTest;
import com.telbelio.app.ahuitu.ui.collect.frag.GraphicCollectFragment;
import com.telbelio.app.ahuitu.ui.collect.frag.PhotoCollectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import stub.server.G2TabsApi;
import stub.server.Store;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewCollectActivityTest {
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = G2SignedIn.signIn(server, "13800000001", 99);
    }

    private NewCollectActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCollectActivity.class);
        return Robolectric.buildActivity(NewCollectActivity.class, intent).setup().get();
    }

    private static View page(NewCollectActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static List<String> rows(NewCollectActivity a, Class<? extends Fragment> type) {
        View page = page(a, type);
        return page == null ? Collections.<String>emptyList()
                : AccountActivityTest.rows((RecyclerView) page.findViewById(R.id.collect_ry));
    }

    @Test
    public void bothKindsListed() {
        Store.Work w = new Store.Work();
        w.id = server.store.newId();
        w.userId = 9;
        w.code = "20240501" + w.id;
        w.state = "published";
        w.info.put("name", "西湖晨光");
        server.store.works.add(w);
        Store.Favorite f = new Store.Favorite();
        f.id = server.store.newId();
        f.userId = user.id;
        f.workId = w.id;
        server.store.favorites.add(f);
        Store.User author = server.store.addUser("author", "13800000009", "secret9");
        G2TabsApi.Graphic g = G2TabsApi.current.addGraphic(author, null, "山居图文");
        g.favorites.add(user.id);
        G2TabsApi.current.addGraphic(author, null, "没收藏的");

        NewCollectActivity a = open();
        Loop.until(() -> rows(a, PhotoCollectFragment.class).size() == 1);
        assertTrue(rows(a, PhotoCollectFragment.class).get(0).contains("西湖晨光"));
        Loop.until(() -> rows(a, GraphicCollectFragment.class).size() == 1);
        assertEquals("山居图文", rows(a, GraphicCollectFragment.class).get(0));
    }

    @Test
    public void nothingCollectedShowsTheEmptyLayout() {
        server.failPaths.add("api2/favgraphics/");
        NewCollectActivity a = open();
        Loop.until(() -> page(a, GraphicCollectFragment.class) != null
                && page(a, GraphicCollectFragment.class).findViewById(R.id.empty_collect_layout).getVisibility() == View.VISIBLE);
        Loop.until(() -> page(a, PhotoCollectFragment.class).findViewById(R.id.empty_collect_layout).getVisibility() == View.VISIBLE);
    }
}
