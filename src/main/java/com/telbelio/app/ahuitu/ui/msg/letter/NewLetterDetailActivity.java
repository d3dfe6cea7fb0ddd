/*
 * Reads the serialized "item" extra from the launching intent and, when it is present, passes it
 * to the view delegate to render.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import android.os.Bundle;

import com.telbelio.app.ahuitu.base.ActivityPresenter;

public class NewLetterDetailActivity extends ActivityPresenter<NewLetterDetailView> {
    private Object item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = getIntent().getSerializableExtra("item");
        // Without the extra, nothing is filled in.
        if (item != null) {
            viewDelegate.showDetail(item);
        }
    }
}
