/*
 * Binds six required views from a layout source onto a RecordView's fields when it is constructed.
 * unbind clears those fields again and drops the target, so the view references are released after
 * the screen is done.
 */
package com.telbelio.app.ahuitu.ui.record;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class RecordViewUnbinder<T extends RecordView> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType call looks the view up by id in source and casts it to the given
   * class. ButterKnife throws if the view is absent or of another type, and the quoted field name
   * appears in that error.
   */
  public RecordViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.mCancalIv = finder.findRequiredViewAsType(source, R.id.cancal_iv, "field 'mCancalIv'", ImageView.class);
    target.mTvRecordName = finder.findRequiredViewAsType(source, R.id.tv_record_name, "field 'mTvRecordName'", TextView.class);
    target.mIvRecordArrow = finder.findRequiredViewAsType(source, R.id.iv_record_arrow, "field 'mIvRecordArrow'", ImageView.class);
    target.mRecordRecycleView = finder.findRequiredViewAsType(source, R.id.record_recycle_view, "field 'mRecordRecycleView'", RecyclerView.class);
    target.mRecordLayout = finder.findRequiredViewAsType(source, R.id.record_layout, "field 'mRecordLayout'", LinearLayout.class);
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null, so it throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancalIv = null;
    target.mTvRecordName = null;
    target.mIvRecordArrow = null;
    target.mRecordRecycleView = null;
    target.mRecordLayout = null;
    target.mLayoutContainer = null;

    this.target = null;
  }
}
