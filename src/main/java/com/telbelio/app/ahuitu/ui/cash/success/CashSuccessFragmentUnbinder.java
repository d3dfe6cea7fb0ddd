/*
 * Binds a CashSuccessFragment's views. The constructor looks up the title bar and the share button
 * in source through Finder, stores them in the target's fields and sets a debouncing click
 * listener on the button that calls target.share(). unbind clears both fields and the listener,
 * then drops the target, so a second unbind throws IllegalStateException.
 */
package com.telbelio.app.ahuitu.ui.cash.success;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CashSuccessFragmentUnbinder<T extends CashSuccessFragment> implements Unbinder {
  protected T target;

  private View sourceView;

  public CashSuccessFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mSuccessTitleBar = finder.findRequiredViewAsType(source, R.id.success_title_bar, "field 'mSuccessTitleBar'", TitleView.class);
    View view;
    view = finder.findRequiredView(source, R.id.success_share_btn, "field 'mSuccessShareBtn' and method 'share'");
    target.mSuccessShareBtn = finder.castView(view, R.id.success_share_btn, "field 'mSuccessShareBtn'", Button.class);
    // The button is kept so unbind can remove its click listener.
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSuccessTitleBar = null;
    target.mSuccessShareBtn = null;

    sourceView.setOnClickListener(null);
    sourceView = null;

    this.target = null;
  }
}
