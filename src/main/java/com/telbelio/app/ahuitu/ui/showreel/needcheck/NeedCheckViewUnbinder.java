/*
 * Butter Knife unbinder for NeedCheckView. Its constructor looks up five required views by id in
 * the source and assigns them to the target's fields. unbind nulls those fields and drops the
 * target, so a second unbind throws IllegalStateException. The quoted field description is what
 * Butter Knife reports when a required view cannot be found.
 */
package com.telbelio.app.ahuitu.ui.showreel.needcheck;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class NeedCheckViewUnbinder<T extends NeedCheckView> implements Unbinder {
  protected T target;

  public NeedCheckViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ncRv = finder.findRequiredViewAsType(source, R.id.nc_rv, "field 'ncRv'", RecyclerView.class);
    target.mBottomEditBar = finder.findRequiredViewAsType(source, R.id.bottom_edit_bar, "field 'mBottomEditBar'", RelativeLayout.class);
    target.mBatchDeleteBtn = finder.findRequiredViewAsType(source, R.id.batch_delete_btn, "field 'mBatchDeleteBtn'", TextView.class);
    target.mBatchEditBtn = finder.findRequiredViewAsType(source, R.id.batch_edit_btn, "field 'mBatchEditBtn'", TextView.class);
    target.mParentContainerView = finder.findRequiredViewAsType(source, R.id.parent_container_view, "field 'mParentContainerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, which makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ncRv = null;
    target.mBottomEditBar = null;
    target.mBatchDeleteBtn = null;
    target.mBatchEditBtn = null;
    target.mParentContainerView = null;

    this.target = null;
  }
}
