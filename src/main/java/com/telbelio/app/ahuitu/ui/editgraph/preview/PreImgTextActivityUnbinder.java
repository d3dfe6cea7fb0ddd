/*
 * Binds the preview screen's toolbar text, list, cancel icon and submit text into the target
 * activity's fields, and puts debounced click handlers on the two buttons that call btnChancle and
 * btnSubmit. Each view is found by a required lookup by id in source, so a layout that lacks any
 * of these ids fails while the binding is being built. The two clickable views are also kept in
 * private fields, because unbind clears the target's fields first and still has to remove their
 * listeners. unbind may run only once: a second call finds target null and throws.
 */
package com.telbelio.app.ahuitu.ui.editgraph.preview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class PreImgTextActivityUnbinder<T extends PreImgTextActivity> implements Unbinder {
  protected T target;

  /**
   * Keep the clickable views apart from the target's fields so unbind can still reach them to
   * remove their listeners.
   */
  private View viewCancalIv;
  private View viewTvSubmit;

  public PreImgTextActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mReviewToolbarLayout = finder.findRequiredViewAsType(source, R.id.review_toolbar_tv, "field 'mReviewToolbarLayout'", TextView.class);
    target.mReviewRecycler = finder.findRequiredViewAsType(source, R.id.review_recycler, "field 'mReviewRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.cancal_iv, "field 'mCancalIv' and method 'btnChancle'");
    target.mCancalIv = finder.castView(view, R.id.cancal_iv, "field 'mCancalIv'", ImageView.class);
    viewCancalIv = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, then forwards the click to btnChancle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnChancle();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'btnSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancalIv = null;
    target.mTvSubmit = null;
    target.mReviewToolbarLayout = null;
    target.mReviewRecycler = null;

    viewCancalIv.setOnClickListener(null);
    viewCancalIv = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;

    this.target = null;
  }
}
