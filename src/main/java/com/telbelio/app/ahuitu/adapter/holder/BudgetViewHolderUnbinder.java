/*
 * Fills and later clears the four view fields of a BudgetViewHolder. The constructor looks each id
 * up in source and stores it on the target, and unbind nulls them all once.
 */
package com.telbelio.app.ahuitu.adapter.holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class BudgetViewHolderUnbinder<T extends BudgetHolder.BudgetViewHolder> implements Unbinder {
  protected T target;

  public BudgetViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails with the
    // quoted field name in the message.
    target.mBudgetTimeTv = finder.findRequiredViewAsType(source, R.id.budget_time_tv, "field 'mBudgetTimeTv'", TextView.class);
    target.mMoneyInfoTv = finder.findRequiredViewAsType(source, R.id.money_info_tv, "field 'mMoneyInfoTv'", TextView.class);
    target.mMoneyCountTv = finder.findRequiredViewAsType(source, R.id.money_count_tv, "field 'mMoneyCountTv'", TextView.class);
    target.mRelativeLayout = finder.findRequiredViewAsType(source, R.id.layout_itmes, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the end of the first one drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBudgetTimeTv = null;
    target.mMoneyInfoTv = null;
    target.mMoneyCountTv = null;
    target.mRelativeLayout = null;

    this.target = null;
  }
}
