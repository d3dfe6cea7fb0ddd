/*
 * Binds the re-edit screen's text and image views into the target activity and puts debounced
 * click handlers on three of them. The bottom submit view calls launchIntent, the left title
 * button exitIntent and the right title button exitFlow. These three views are also kept in
 * private fields, so unbind can remove their listeners after nulling the target's fields. Every
 * lookup is required, so a layout without one of these ids fails during construction, and unbind
 * may run only once.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class ReEditActivityUnbinder<T extends ReEditActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the clickable views apart from the target, whose fields unbind clears first.
   */
  private View viewBottomSubmit;
  private View viewBtnTitleLeft;
  private View viewBtnTitleRight;

  public ReEditActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped first so the listener can be set
    // on it, then cast and stored in the target.
    View view;
    target.mTitleBarInfo = finder.findRequiredViewAsType(source, R.id.title_bar_info, "field 'mTitleBarInfo'", TextView.class);
    target.mImageCell = finder.findRequiredViewAsType(source, R.id.image_cell, "field 'mImageCell'", ImageView.class);
    target.mTvReEditReson = finder.findRequiredViewAsType(source, R.id.tv_re_edit_reson, "field 'mTvReEditReson'", TextView.class);
    target.mTvReEditTitle = finder.findRequiredViewAsType(source, R.id.tv_re_edit_title, "field 'mTvReEditTitle'", TextView.class);
    target.mTvReEditPrice = finder.findRequiredViewAsType(source, R.id.tv_re_edit_price, "field 'mTvReEditPrice'", TextView.class);
    target.mTvReEditDetail = finder.findRequiredViewAsType(source, R.id.tv_re_edit_detail, "field 'mTvReEditDetail'", TextView.class);
    target.mTvReEditAuth = finder.findRequiredViewAsType(source, R.id.tv_re_edit_auth, "field 'mTvReEditAuth'", TextView.class);
    target.mTvReEditCatgory = finder.findRequiredViewAsType(source, R.id.tv_re_edit_catgory, "field 'mTvReEditCatgory'", TextView.class);
    target.mTvReEditCode = finder.findRequiredViewAsType(source, R.id.tv_re_edit_code, "field 'mTvReEditCode'", TextView.class);
    target.mTvReEditTag = finder.findRequiredViewAsType(source, R.id.tv_re_edit_tag, "field 'mTvReEditTag'", TextView.class);
    target.mInfosTitle = finder.findRequiredViewAsType(source, R.id.infos_title, "field 'mInfosTitle'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = finder.findRequiredView(source, R.id.bottom_submit, "field 'mBottomSubmit' and method 'launchIntent'");
    target.mBottomSubmit = finder.castView(view, R.id.bottom_submit, "field 'mBottomSubmit'", TextView.class);
    viewBottomSubmit = view;
    // Clicks go through the final target captured by the constructor, not through the field, so
    // they reach the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_title_left, "field 'mBtnTitleLeft' and method 'exitIntent'");
    target.mBtnTitleLeft = finder.castView(view, R.id.btn_title_left, "field 'mBtnTitleLeft'", ImageView.class);
    viewBtnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_title_right, "field 'mBtnTitleRight' and method 'exitFlow'");
    target.mBtnTitleRight = finder.castView(view, R.id.btn_title_right, "field 'mBtnTitleRight'", ImageView.class);
    viewBtnTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitFlow();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if called again after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnTitleLeft = null;
    target.mBtnTitleRight = null;
    target.mTitleBarInfo = null;
    target.mImageCell = null;
    target.mTvReEditReson = null;
    target.mTvReEditTitle = null;
    target.mTvReEditPrice = null;
    target.mTvReEditDetail = null;
    target.mTvReEditAuth = null;
    target.mTvReEditCatgory = null;
    target.mTvReEditCode = null;
    target.mTvReEditTag = null;
    target.mBottomSubmit = null;
    target.mInfosTitle = null;

    // Listeners are removed so the views no longer hold anonymous classes that reference the
    // activity.
    viewBottomSubmit.setOnClickListener(null);
    viewBottomSubmit = null;
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
    viewBtnTitleRight.setOnClickListener(null);
    viewBtnTitleRight = null;

    this.target = null;
  }
}
