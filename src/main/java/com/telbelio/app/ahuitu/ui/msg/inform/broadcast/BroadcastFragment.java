/*
 * Shows a fixed layout and nothing else, with no state, data or listeners.
 */
package com.telbelio.app.ahuitu.ui.msg.inform.broadcast;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbelio.app.ahuitu.R;

/**
 * 通知页的广播：暂无内容时的提示
 */
public class BroadcastFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_broadcast, container, false);
    }
}
