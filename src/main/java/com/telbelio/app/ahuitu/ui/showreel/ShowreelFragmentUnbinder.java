/*
 * Binds the three views of ShowreelFragment by id in the ButterKnife form and clears them again.
 * The constructor assigns the TabLayout and both edit buttons from the given source; unbind nulls
 * them and the stored target, so a second call throws.
 */
package com.telbelio.app.ahuitu.ui.showreel;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class ShowreelFragmentUnbinder<T extends ShowreelFragment> implements Unbinder {
  protected T target;

  public ShowreelFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if a view is missing or of another type.
    target.srTl = finder.findRequiredViewAsType(source, R.id.sr_tl, "field 'srTl'", TabLayout.class);
    target.mBtnEditRight = finder.findRequiredViewAsType(source, R.id.btn_edit_right, "field 'mBtnEditRight'", ImageView.class);
    target.mBtnEditTvRight = finder.findRequiredViewAsType(source, R.id.btn_edit_tv_right, "field 'mBtnEditTvRight'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srTl = null;
    target.mBtnEditRight = null;
    target.mBtnEditTvRight = null;

    this.target = null;
  }
}
