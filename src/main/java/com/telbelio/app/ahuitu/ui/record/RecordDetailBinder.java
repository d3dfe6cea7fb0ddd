/*
 * Binds and unbinds the view fields of a RecordDetailActivity. The constructor looks up each view
 * id in source through the Finder and assigns it to the matching field; unbind clears those fields
 * and then its own target reference. A binder can be unbound only once, because a second unbind
 * finds target null and throws IllegalStateException.
 */
package com.telbelio.app.ahuitu.ui.record;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class RecordDetailBinder<T extends RecordDetailActivity> implements Unbinder {
  protected T target;

  public RecordDetailBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.mRecordDetailBar = finder.findRequiredViewAsType(source, R.id.record_detail_bar, "field 'mRecordDetailBar'", TitleView.class);
    target.mImageCell = finder.findRequiredViewAsType(source, R.id.image_cell, "field 'mImageCell'", ImageView.class);
    target.mTvRecordTitle = finder.findRequiredViewAsType(source, R.id.tv_record_title, "field 'mTvRecordTitle'", TextView.class);
    target.mTvRecordAuth = finder.findRequiredViewAsType(source, R.id.tv_record_auth, "field 'mTvRecordAuth'", TextView.class);
    target.mTvRecordPrice = finder.findRequiredViewAsType(source, R.id.tv_record_price, "field 'mTvRecordPrice'", TextView.class);
    target.mTvRecordNumb = finder.findRequiredViewAsType(source, R.id.tv_record_numb, "field 'mTvRecordNumb'", TextView.class);
    target.mTvRecordPriceDetail = finder.findRequiredViewAsType(source, R.id.tv_record_price_2, "field 'mTvRecordPriceDetail'", TextView.class);
    target.mTvRecordStatus = finder.findRequiredViewAsType(source, R.id.tv_record_status, "field 'mTvRecordStatus'", TextView.class);
    target.mTvRecordBuyer = finder.findRequiredViewAsType(source, R.id.tv_record_buyer, "field 'mTvRecordBuyer'", TextView.class);
    target.mTvRecordBuyerTime = finder.findRequiredViewAsType(source, R.id.tv_record_buyer_time, "field 'mTvRecordBuyerTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecordDetailBar = null;
    target.mImageCell = null;
    target.mTvRecordTitle = null;
    target.mTvRecordAuth = null;
    target.mTvRecordPrice = null;
    target.mTvRecordNumb = null;
    target.mTvRecordPriceDetail = null;
    target.mTvRecordStatus = null;
    target.mTvRecordBuyer = null;
    target.mTvRecordBuyerTime = null;

    // Clearing target last is what makes a repeated unbind throw instead of nulling the fields
    // again.
    this.target = null;
  }
}
