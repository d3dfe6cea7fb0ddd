/*
 * Shows one letter or message passed under the item extra by handing it unchanged to
 * LetterDetailView; the title bar's left button closes the screen and its right button does
 * nothing.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import android.os.Bundle;

import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.widget.TitleView;

public class LetterDetailActivity extends ActivityPresenter<LetterDetailView> implements TitleView.OnTitleClickListener{
  private Object item;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    view.setTitleListener(this);
    item = getIntent().getSerializableExtra("item");
    if(item !=null){
        view.showDetail(item);
    }
  }

  @Override
  public void onLeftClick() {
    finish();
  }

  @Override
  public void onRightClick() {

  }
}
