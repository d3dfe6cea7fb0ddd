/*
 * Binds and clears MoreViewHolder's single text view the same way: the constructor fills mTextInfo
 * from source, and unbind clears it and allows only one unbind per instance.
 */
package com.telbelio.app.ahuitu.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class MoreViewHolderUnbinder<T extends BudgetHolder.MoreViewHolder> implements Unbinder {
  protected T target;

  public MoreViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTextInfo = finder.findRequiredViewAsType(source, R.id.text_info, "field 'mTextInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextInfo = null;

    this.target = null;
  }
}
