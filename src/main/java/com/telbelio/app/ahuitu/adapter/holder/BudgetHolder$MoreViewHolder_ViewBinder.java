/*
 * Binds a MoreViewHolder's text view: bind forwards to bindViewHolder, which returns a
 * MoreViewHolderUnbinder whose constructor fills mTextInfo from the source and whose unbind clears
 * it again.
 */
package com.telbelio.app.ahuitu.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BudgetHolder$MoreViewHolder_ViewBinder
    implements ViewBinder<BudgetHolder.MoreViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BudgetHolder.MoreViewHolder target, Object source) {
    return bindViewHolder(finder, target, source);
  }

  public Unbinder bindViewHolder(Finder finder, BudgetHolder.MoreViewHolder target, Object source) {
    return new MoreViewHolderUnbinder<>(target, finder, source);
  }
}
