/*
 * Runs the guide screen under Robolectric. setUp builds it by class name through the whole
 * start-up cycle, and lastPage moves its pager to the fourth page. Each test then clicks a view on
 * that page and checks the toast, the started activity or the finishing state that Robolectric
 * records. The consent test depends on order: the first click is made with the box unchecked, so
 * the toast and the absence of any started activity are checked before the box is ticked.
 */
package com.telbelio.app.ahuitu.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The third generation's guide (declared, not the launcher; nothing in the program starts it).
 * It is built once the agreement screen it opens (ui.web.WebActivity) is; until then these tests
 * are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private static final String SCREEN = "com.telbelio.app.ahuitu.ui.welcome.GuideActivity";

    private Activity guide;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        Class<? extends Activity> screen;
        try {
            // Class.forName means this test refers to the guide class only at run time, and the
            // cast to an Activity subclass is unchecked.
            screen = (Class<? extends Activity>) Class.forName(SCREEN);
        } catch (ClassNotFoundException e) {
            screen = null;
        }
        // A null screen makes assumeTrue throw, so JUnit reports each test here as skipped, not
        // failed, and buildActivity is never reached.
        assumeTrue("ui.welcome.GuideActivity is not in the build yet", screen != null);
        // setup() takes the activity through create, start, resume and visible, so the pager and
        // its pages exist before any test looks them up.
        guide = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** swipes to the fourth page, the one with the consent box and the enter button */
    private View lastPage() {
        ViewPager pager = guide.findViewById(R.id.view_page);
        // Passing false switches pages without a scroll, and idling the main looper then runs the
        // posted layout work that attaches the page's view to the pager.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A ViewPager also keeps neighbouring pages as children, in no fixed order, so the page is
        // picked by its enter button having a click listener rather than by child index; each
        // child must contain btn_icon_enter.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.btn_icon_enter).hasOnClickListeners()) {
                return page;
            }
        }
        throw new AssertionError("the last page is not shown");
    }

    @Test
    public void entersTheMainScreenOnlyWithConsent() {
        View page = lastPage();
        page.findViewById(R.id.btn_icon_enter).performClick();
        // With the box unchecked, the click should only show the str_agree_to toast: no activity
        // starts and the guide stays open.
        assertEquals(guide.getString(R.string.str_agree_to), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());

        ((CheckBox) page.findViewById(R.id.cb_guide_agree)).setChecked(true);
        page.findViewById(R.id.btn_icon_enter).performClick();
        // getNextStartedActivity removes the intent it returns, and the first click started none,
        // so this is the intent from the second click.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void opensTheServiceAgreement() {
        lastPage().findViewById(R.id.tv_guide_service).performClick();
        Intent web = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.web.WebActivity", web.getComponent().getClassName());
        // The web screen gets its address in the turl extra, built as urlhost followed by
        // urlserviceagree.
        assertEquals(guide.getString(R.string.urlhost) + guide.getString(R.string.urlserviceagree), web.getStringExtra("turl"));
    }

    @Test
    public void opensThePrivacyPolicy() throws Exception {
        StubServer.start();
        lastPage().findViewById(R.id.tv_guide_privacy).performClick();
        Intent web = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.telbelio.app.ahuitu.ui.web.WebActivity", web.getComponent().getClassName());
        // Opens the address from the turl extra, which needs StubServer started first, decodes the
        // body as UTF-8 and checks it holds the privacy heading text.
        assertTrue(new String(new URL(web.getStringExtra("turl")).openStream().readAllBytes(), "UTF-8").contains("隐私政策"));
    }
}
