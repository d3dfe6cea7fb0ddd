package com.telbelio.app.ahuitu.ui.per.graphic;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class PerGraphicViewBinding<T extends PerGraphicView> implements Unbinder {
  protected T target;

  public PerGraphicViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mNpRv = finder.findRequiredViewAsType(source, R.id.np_rv, "field 'mNpRv'", RecyclerView.class);
    target.mParentContainerView = finder.findRequiredViewAsType(source, R.id.parent_container_view, "field 'mParentContainerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNpRv = null;
    target.mParentContainerView = null;

    this.target = null;
  }
}
