package com.telbelio.app.ahuitu.ui.works.pic.uploaded;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class UploadedViewUnbinder<T extends UploadedView> implements Unbinder {
  protected T target;

  public UploadedViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ncRv = finder.findRequiredViewAsType(source, R.id.nc_rv, "field 'ncRv'", RecyclerView.class);
    target.mParentContainerView = finder.findRequiredViewAsType(source, R.id.parent_container_view, "field 'mParentContainerView'", FrameLayout.class);
    target.mBottomEditBar = finder.findRequiredViewAsType(source, R.id.bottom_edit_bar, "field 'mBottomEditBar'", RelativeLayout.class);
    target.mBatchEditBtn = finder.findRequiredViewAsType(source, R.id.batch_edit_btn, "field 'mBatchEditBtn'", TextView.class);
    target.mBatchDeleteBtn = finder.findRequiredViewAsType(source, R.id.batch_delete_btn, "field 'mBatchDeleteBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ncRv = null;
    target.mParentContainerView = null;
    target.mBottomEditBar = null;
    target.mBatchEditBtn = null;
    target.mBatchDeleteBtn = null;

    this.target = null;
  }
}
