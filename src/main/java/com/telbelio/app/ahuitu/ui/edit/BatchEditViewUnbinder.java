/*
 * Binds eight views of a BatchEditView and later releases them. The constructor looks up each view
 * by id through the Finder and stores it in the matching field of the target. unbind sets those
 * same fields back to null and then drops the target. Each lookup is required, so a missing view
 * or a view of the wrong type fails while the object is being built. unbind may run only once,
 * because a second call finds target null and throws.
 */
package com.telbelio.app.ahuitu.ui.edit;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TagGroup;

public class BatchEditViewUnbinder<T extends BatchEditView> implements Unbinder {
  protected T target;

  public BatchEditViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBatchEditRv = finder.findRequiredViewAsType(source, R.id.batch_edit_rv, "field 'mBatchEditRv'", RecyclerView.class);
    target.mLayoutKeyWords = finder.findRequiredViewAsType(source, R.id.layout_key_words, "field 'mLayoutKeyWords'", RelativeLayout.class);
    target.mSupportNoTv = finder.findRequiredViewAsType(source, R.id.support_no_tv, "field 'mSupportNoTv'", TextView.class);
    target.mLabelTagGroup = finder.findRequiredViewAsType(source, R.id.label_tag_group, "field 'mLabelTagGroup'", TagGroup.class);
    target.mLayoutSupportContent = finder.findRequiredViewAsType(source, R.id.layout_support_content, "field 'mLayoutSupportContent'", LinearLayout.class);
    target.mBtnDownIv = finder.findRequiredViewAsType(source, R.id.btn_down_iv, "field 'mBtnDownIv'", CheckBox.class);
    target.mBtnEditLeft = finder.findRequiredViewAsType(source, R.id.btn_edit_left, "field 'mBtnEditLeft'", ImageView.class);
    target.mBtnEditTvRight = finder.findRequiredViewAsType(source, R.id.btn_edit_tv_right, "field 'mBtnEditTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check is the only guard against a second unbind, so it must stay ahead of the field
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBatchEditRv = null;
    target.mLayoutKeyWords = null;
    target.mSupportNoTv = null;
    target.mLabelTagGroup = null;
    target.mLayoutSupportContent = null;
    target.mBtnDownIv = null;
    target.mBtnEditLeft = null;
    target.mBtnEditTvRight = null;

    // The reference is cleared last, after every field, which is what makes any later unbind fail
    // at the check above.
    this.target = null;
  }
}
