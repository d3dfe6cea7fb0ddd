/*
 * Binds WithdrawActivity's title view and RecyclerView from the layout when constructed, and
 * clears both in unbind. The finder throws if a required id is missing or has another view type.
 */
package com.telbelio.app.ahuitu.ui.account;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class WithdrawActivityUnbinder<T extends WithdrawActivity> implements Unbinder {
  protected T target;

  public WithdrawActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mWithdrawListsTitle = finder.findRequiredViewAsType(source, R.id.withdraw_lists_title, "field 'mWithdrawListsTitle'", TitleView.class);
    target.mRecycleView = finder.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWithdrawListsTitle = null;
    target.mRecycleView = null;

    // Dropped last, so the activity is released only after its fields are cleared.
    this.target = null;
  }
}
