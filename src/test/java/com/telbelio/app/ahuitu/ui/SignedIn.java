package com.telbelio.app.ahuitu.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.service.UploadIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;
import stub.server.Store;

import static org.robolectric.Shadows.shadowOf;

/** The signed-in state the G1 app keeps (what its login leaves) for a user the stand-in holds. */
public final class SignedIn {
    private SignedIn() {
    }

    /**
     * a user of the stand-in, signed in on this device, with the profile fields given as name, value
     * pairs; the app's state as its splash screen loads it
     */
    public static Store.User user(StubServer server, String... profile) {
        new ApplicationManager(RuntimeEnvironment.getApplication());
        Store.User u = server.store.addUser("photographer", "13800000000", "secret");
        u.uuid = "uuid-" + u.id;
        u.session = 1;
        GlobalParam gp = GlobalParam.gGlobalParam;
        u.softId = gp.getSoftID();
        gp.saveUserNamePwd(u.name, u.password);
        gp.saveUID(u.id);
        gp.saveUUID(u.uuid);
        gp.saveLogin(true);
        gp.getUserNamePwd();
        gp.getUID();
        gp.getUUID();
        for (int i = 0; i + 1 < profile.length; i += 2) {
            u.info.put(profile[i], profile[i + 1]);
            Message msg = new Message();
            msg.what = 315;
            msg.obj = new String[]{profile[i], profile[i + 1]};
            gp.mCommhandlerthread.GetDbHandler().sendMessage(msg);
        }
        return u;
    }

    /**
     * hands the upload worker the requests the app made (Robolectric starts no services itself) and
     * waits until it has handled them
     */
    public static void deliverUploads() {
        Application app = RuntimeEnvironment.getApplication();
        List<UploadIntentService> started = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (i.getComponent() != null && UploadIntentService.class.getName().equals(i.getComponent().getClassName())) {
                started.add(Robolectric.buildService(UploadIntentService.class, i).create().startCommand(0, 1).get());
            }
        }
        // the worker reports progress when the (Robolectric) clock moved on by 100 ms, so the clock
        // is moved in short real-time steps while it works
        long end = System.currentTimeMillis() + 15000;
        while (!started.stream().allMatch(s -> shadowOf(s).isStoppedBySelf())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the upload worker did not finish");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
