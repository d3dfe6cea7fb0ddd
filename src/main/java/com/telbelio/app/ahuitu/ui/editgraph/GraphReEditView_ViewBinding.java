/*
 * Butter Knife binding for GraphReEditView: it finds the back ImageView edit_graph_back and the
 * RecyclerView reedit_graph_rv and stores them in their fields, failing if either is missing or
 * mistyped. unbind nulls both and then target, and a second call throws.
 */
package com.telbelio.app.ahuitu.ui.editgraph;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

/**
 * Butter Knife binding of GraphReEditView's @BindView fields.
 */
public class GraphReEditView_ViewBinding<T extends GraphReEditView> implements Unbinder {
  protected T target;

  public GraphReEditView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mEditGraphBack = finder.findRequiredViewAsType(source, R.id.edit_graph_back, "field 'mEditGraphBack'", ImageView.class);
    target.mReeditGraphRv = finder.findRequiredViewAsType(source, R.id.reedit_graph_rv, "field 'mReeditGraphRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditGraphBack = null;
    target.mReeditGraphRv = null;

    this.target = null;
  }
}
