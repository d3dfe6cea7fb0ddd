/*
 * Binds a MobiaSuccessFragment's views. The constructor looks up the title bar and the submit
 * button in source through Finder, stores them in the target's fields and sets a debouncing click
 * listener on the button that calls target.launchintent(). unbind nulls both fields, removes the
 * listener and drops the target, so calling it twice throws IllegalStateException.
 */
package com.telbelio.app.ahuitu.ui.cash.success;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class MobiaSuccessFragmentUnbinder<T extends MobiaSuccessFragment> implements Unbinder {
  protected T target;

  private View sourceView;

  public MobiaSuccessFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitlePhoneSuccess = finder.findRequiredViewAsType(source, R.id.title_phone_success, "field 'mTitlePhoneSuccess'", TitleView.class);
    View view;
    view = finder.findRequiredView(source, R.id.submit_certify_btn, "field 'mSubmitCertifyBtn' and method 'launchintent'");
    target.mSubmitCertifyBtn = finder.castView(view, R.id.submit_certify_btn, "field 'mSubmitCertifyBtn'", Button.class);
    // The button is kept so unbind can remove its click listener later.
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchintent();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlePhoneSuccess = null;
    target.mSubmitCertifyBtn = null;

    sourceView.setOnClickListener(null);
    sourceView = null;

    this.target = null;
  }
}
