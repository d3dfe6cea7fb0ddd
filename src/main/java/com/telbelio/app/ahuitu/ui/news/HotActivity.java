/*
 * Hot-activities screen host with no behaviour of its own beyond the base presenter's onCreate;
 * HotView holds the UI.
 */
package com.telbelio.app.ahuitu.ui.news;

import android.os.Bundle;

import com.telbelio.app.ahuitu.base.ActivityPresenter;

/**
 * 热门活动
 */

public class HotActivity extends ActivityPresenter<HotView> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
