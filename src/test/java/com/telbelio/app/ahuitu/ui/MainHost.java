package com.telbelio.app.ahuitu.ui;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.util.CommUtil;

import org.junit.Assume;
import org.robolectric.Robolectric;

import stub.server.Store;
import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts a second-generation tab page in the main screen, through its fragment manager. The main
 * screen is started but its window is not laid out (its own first-generation pages are not the
 * subject here); the page's views are measured and laid out on a phone-sized area instead.
 */
public final class MainHost {
    private MainHost() {
    }

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
    }

    /** The main screen shown (its window laid out): for pages holding a pager, which fills only then. */
    public static MainActivity startShown() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static <F extends Fragment> F add(MainActivity main, F fragment) {
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        layout(fragment);
        return fragment;
    }

    /** A user the server holds, signed in (what the app stores after a login). */
    public static Store.User signIn(StubServer server, String name) {
        GlobalParam gp = GlobalParam.gGlobalParam;
        Store.User user = server.store.addUser(name, "13800000001", "secret");
        user.uuid = "uuid-of-" + name;
        user.softId = gp.getSoftID();
        gp.mLUserid = user.id;
        gp.mStruuid = user.uuid;
        gp.saveUserNamePwd(name, CommUtil.md5("secret"));
        gp.saveUID(user.id);
        gp.saveUUID(user.uuid);
        gp.saveLogin(true);
        return user;
    }

    /** A published work of the user. */
    public static Store.Work work(StubServer server, Store.User user, String name) {
        Store.Work work = new Store.Work();
        work.id = server.store.newId();
        work.userId = user.id;
        work.state = "published";
        work.info.put("name", name);
        server.store.works.add(work);
        return work;
    }

    /**
     * The class of that name, or the test is skipped while it is not in the build (the screens its
     * intents name, from other issues, do not compile yet).
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> built(String name) {
        try {
            return (Class<T>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(name + " is not in the build yet", e);
            return null;
        }
    }

    /** A new page of the class of that name ({@link #built}). */
    public static Fragment page(String name) {
        try {
            return (Fragment) built(name).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks a view whose listener ButterKnife set: those take one click at a time app-wide and are
     * released again by a post on the main loop, which is run here.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the page out again (after its lists changed). */
    public static void layout(Fragment fragment) {
        View root = fragment.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
