package com.telbelio.app.ahuitu;

import android.support.v4.content.FileProvider;

import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.manager.ActivityManager;
import com.telbelio.app.ahuitu.ui.HtAsynBasicActivity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The application Robolectric starts in tests (it takes "Test" + the manifest's application class
 * when there is one): GlobalParam, except that onTerminate, which Robolectric calls after every
 * test, only finishes the activities; GlobalParam.onTerminate also ends the process.
 * Each test's app also takes over the screens' shared poll thread, which outlives a test in one
 * JVM, so it no longer polls with the previous test's login; and the database manager starts closed.
 * The file provider forgets the folders it resolved for an earlier test (each test has its own).
 */
public class TestGlobalParam extends GlobalParam {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field f = HtAsynBasicActivity.class.getDeclaredField("mGlparam");
            f.setAccessible(true);
            f.set(null, this);
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the greenDAO manager is a process-wide singleton too: a new test opens its own database
        DaoManager.getInstance().closeAll();
    }

    @Override
    public void onTerminate() {
        ActivityManager.finishAll();
    }
}
