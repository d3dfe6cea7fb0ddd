/*
 * On creation, reads the Serializable "item" extra from the launching intent and hands it to the
 * view's showDetail; if the extra is absent, the detail fields stay empty.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import android.os.Bundle;

import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;

public class NewLetterDetailActivity extends ActivityPresenter<NewLetterDetailView> {
  private Object item;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    item = this.getIntent().getSerializableExtra("item");
    if (item != null) {
      view.showDetail(item);
    }
  }
}
