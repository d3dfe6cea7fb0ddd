/*
 * Binds a BudgetViewHolder's views: bind just forwards to bindViewHolder, which returns a new
 * BudgetViewHolderUnbinder whose constructor looks up and assigns the four view fields and whose
 * unbind later clears them.
 */
package com.telbelio.app.ahuitu.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BudgetHolder$BudgetViewHolder_ViewBinder
    implements ViewBinder<BudgetHolder.BudgetViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BudgetHolder.BudgetViewHolder target, Object source) {
    return bindViewHolder(finder, target, source);
  }

  public Unbinder bindViewHolder(Finder finder, BudgetHolder.BudgetViewHolder target, Object source) {
    return new BudgetViewHolderUnbinder<>(target, finder, source);
  }
}
