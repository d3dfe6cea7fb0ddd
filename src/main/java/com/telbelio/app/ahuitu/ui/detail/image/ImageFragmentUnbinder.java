/*
 * Binds an ImageFragment's drag container, PhotoView and wait spinner from source, all as required
 * lookups. unbind clears the three fields and then target, and it is allowed once, after
 * construction.
 */
package com.telbelio.app.ahuitu.ui.detail.image;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.drag.DragLayout;
import uk.co.senab.photoview.PhotoView;

public class ImageFragmentUnbinder<T extends ImageFragment> implements Unbinder {
  protected T target;

  public ImageFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mDragLayout = finder.findRequiredViewAsType(source, R.id.drag_layout, "field 'mDragLayout'", DragLayout.class);
    // PhotoView comes from the uk.co.senab photoview library, so the layout must use that class at
    // photo_view.
    target.mPhotoView = finder.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mProgressWait = finder.findRequiredViewAsType(source, R.id.progress_wait, "field 'mProgressWait'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDragLayout = null;
    target.mPhotoView = null;
    target.mProgressWait = null;

    this.target = null;
  }
}
