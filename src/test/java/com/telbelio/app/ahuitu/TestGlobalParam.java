package com.telbelio.app.ahuitu;

import com.telbelio.app.ahuitu.manager.ActivityManager;

/**
 * The application Robolectric starts in tests (it takes "Test" + the manifest's application class
 * when there is one): GlobalParam, except that onTerminate, which Robolectric calls after every
 * test, only finishes the activities; GlobalParam.onTerminate also ends the process.
 */
public class TestGlobalParam extends GlobalParam {
    @Override
    public void onTerminate() {
        ActivityManager.finishAll();
    }
}
