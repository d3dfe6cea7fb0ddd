package com.telbelio.app.ahuitu.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telbelio.app.ahuitu.Loop;
import com.telbelio.app.ahuitu.adapter.WorkPicBaseAdapter;
import com.telbelio.app.ahuitu.bean.PicWork;
import com.telbelio.app.ahuitu.ui.flagment.PiclistFragment;

import org.robolectric.Robolectric;

import stub.server.StubServer;
import stub.server.Store;

/**
 * The works tab's list of works not yet published (section 0 in normal mode, as the works tab
 * creates it), hosted on its own while the main screen is built elsewhere.
 */
public final class WorksTab {
    public final PiclistFragment list;

    public WorksTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new PiclistFragment();
        Bundle args = new Bundle();
        args.putInt(PiclistFragment.PIC_SECTION_NUMBER, 0);
        args.putInt(PiclistFragment.PIC_SECTION_STATE, 1);
        list.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
    }

    /** pulls the list up, which fetches the works from the server, and waits for this many rows */
    public WorksTab pullUp(int rows) {
        list.onPullUpToRefresh(null);
        Loop.until(() -> adapter().getCount() == rows);
        return this;
    }

    public WorkPicBaseAdapter adapter() {
        return list.getPicListView().getPicAdapter();
    }

    /** the row of the work with this code, or null */
    public View row(String code) {
        for (int i = 0; i < adapter().getCount(); i++) {
            View v = adapter().getView(i, null, null);
            if (v.getTag() instanceof PicWork && code.equals(((PicWork) v.getTag()).strFnumber)) {
                return v;
            }
        }
        return null;
    }

    /** a work the server holds for this user, in this state */
    public static Store.Work work(StubServer server, Store.User u, String state) {
        Store.Work w = new Store.Work();
        w.id = server.store.newId();
        w.userId = u.id;
        w.code = "20240101" + w.id;
        w.fileName = w.code + ".jpg";
        w.data = new byte[2048];
        w.state = state;
        server.store.works.add(w);
        return w;
    }
}
