/*
 * Holds the PublishedView whose two view fields it fills in the constructor by looking up the
 * required views by ID. unbind clears both fields and the stored target.
 */
package com.telbelio.app.ahuitu.ui.showreel.published;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class PublishedView_Unbinder<T extends PublishedView> implements Unbinder {
  protected T target;

  public PublishedView_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mNpRv = finder.findRequiredViewAsType(source, R.id.np_rv, "field 'mNpRv'", RecyclerView.class);
    target.mParentContainerView = finder.findRequiredViewAsType(source, R.id.parent_container_view, "field 'mParentContainerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNpRv = null;
    target.mParentContainerView = null;

    this.target = null;
  }
}
