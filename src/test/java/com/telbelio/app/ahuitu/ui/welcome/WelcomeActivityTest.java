/*
 * Checks the welcome splash's first-run work and the intro pager it leads to, using Screens.start
 * and Screens.next to run a screen and take the intent it starts next. The first test expects the
 * keyword file copied, the intro shown, and the intro skipped on a second launch. The second test
 * writes the file beforehand and expects the splash to leave it as it was.
 */
package com.telbelio.app.ahuitu.ui.welcome;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.Screens;
import com.telbelio.app.ahuitu.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The second splash (declared, not the launcher) and its intro pager. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Application app;
    private File keywords;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The cache directory's path joined with sensitive_keyword/data: the file the splash fills
        // on first run.
        keywords = new File(app.getCacheDir() + "/sensitive_keyword/data");
    }

    private Intent splash() {
        // Starts the splash and returns the intent it launched; the first test calls this twice,
        // and only the first call should lead to the intro.
        return Screens.next(Screens.start(new Intent(app, WelcomeActivity.class)));
    }

    @Test
    public void firstRunCopiesTheWordsAndShowsTheIntroThenMain() throws Exception {
        Intent intro = splash();
        assertEquals(IntroduceActivity.class.getName(), intro.getComponent().getClassName());
        assertNotNull(WelcomeActivity.sTypeface);
        String copied = new String(Files.readAllBytes(keywords.toPath()), StandardCharsets.UTF_8);
        // The copied text must contain assetword, which shows the content came from the app's own
        // data rather than being empty.
        assertTrue(copied.contains("assetword"));

        IntroduceActivity pager = Screens.start(intro);
        ViewPager pages = pager.findViewById(R.id.view_page);
        assertEquals(4, pages.getAdapter().getCount());
        // Index 3 is the last of the four pages; image_next there should open the main screen and
        // close the pager.
        pages.setCurrentItem(3);
        pager.findViewById(R.id.image_next).performClick();
        Intent main = Screens.next(pager);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Tested with a bit mask, since the intent may carry other flags as well.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(pager.isFinishing());

        // the intro is shown once
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void wordsAlreadyThereAreKept() throws Exception {
        keywords.getParentFile().mkdirs();
        // Written before splash(), then read back afterwards and compared exactly; a copy on top
        // of it would fail this.
        Files.write(keywords.toPath(), "[{\"Word\":\"earlier\"}]".getBytes(StandardCharsets.UTF_8));
        splash();
        assertEquals("[{\"Word\":\"earlier\"}]", new String(Files.readAllBytes(keywords.toPath()), StandardCharsets.UTF_8));
    }
}
