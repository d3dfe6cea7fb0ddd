/*
 * Binds a LetterView's title bar, list, swipe-refresh layout and no-message LinearLayout from the
 * source by id, and clears them again in unbind. Build it once per target and unbind it at most
 * once.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class LetterViewUnbinder<T extends LetterView> implements Unbinder {
  protected T target;

  public LetterViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the given class.
    target.letterTitleview = finder.findRequiredViewAsType(source, R.id.letter_titleview, "field 'letterTitleview'", TitleView.class);
    target.letterRv = finder.findRequiredViewAsType(source, R.id.letter_rv, "field 'letterRv'", RecyclerView.class);
    target.letterSr = finder.findRequiredViewAsType(source, R.id.letter_sr, "field 'letterSr'", SwipeRefreshLayout.class);
    target.llLetterNomess = finder.findRequiredViewAsType(source, R.id.ll_letter_nomess, "field 'llLetterNomess'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.letterTitleview = null;
    target.letterRv = null;
    target.letterSr = null;
    target.llLetterNomess = null;

    this.target = null;
  }
}
