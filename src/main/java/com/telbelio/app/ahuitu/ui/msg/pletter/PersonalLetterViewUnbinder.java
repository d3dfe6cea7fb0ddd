/*
 * Binds a PersonalLetterView's swipe-refresh layout and list by resource id on construction. On
 * unbind it nulls both, then the target.
 */
package com.telbelio.app.ahuitu.ui.msg.pletter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class PersonalLetterViewUnbinder<T extends PersonalLetterView> implements Unbinder {
  protected T target;

  public PersonalLetterViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a wrong widget class fails here, at bind time.
    target.plSr = finder.findRequiredViewAsType(source, R.id.pl_sr, "field 'plSr'", SwipeRefreshLayout.class);
    target.plRv = finder.findRequiredViewAsType(source, R.id.pl_rv, "field 'plRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, since target is already null from the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plSr = null;
    target.plRv = null;

    this.target = null;
  }
}
