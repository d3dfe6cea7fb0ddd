/*
 * Binds a ReEditActivity to its layout and wires its three clickable controls. The constructor
 * finds each required view by id and stores it in the activity's fields. For the left title
 * button, right title button and bottom submit view, it installs a click listener that calls
 * exitIntent, exitFlow or launchIntent on the activity. Those three views are also kept in private
 * fields so that unbind can detach their listeners after clearing the activity's fields; unbind
 * may be called once.
 */
package com.telbelio.app.ahuitu.ui.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class ReEditActivityBinding<T extends ReEditActivity> implements Unbinder {
  protected T target;

  /**
   * Untyped references to the clickable views, kept only so that unbind can remove their
   * listeners.
   */
  private View btnTitleLeftView;

  private View btnTitleRightView;

  private View bottomSubmitView;

  public ReEditActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // For views with a listener, the lookup and the cast are separate steps, so the same untyped
    // view can receive the listener and be remembered for unbind.
    View view;
    view = finder.findRequiredView(source, R.id.btn_title_left, "field 'mBtnTitleLeft' and method 'exitIntent'");
    target.mBtnTitleLeft = finder.castView(view, R.id.btn_title_left, "field 'mBtnTitleLeft'", ImageView.class);
    btnTitleLeftView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap calls exitIntent once. target is final so that the anonymous class can capture
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitIntent();
      }
    });
    target.mTitleBarInfo = finder.findRequiredViewAsType(source, R.id.title_bar_info, "field 'mTitleBarInfo'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_title_right, "field 'mBtnTitleRight' and method 'exitFlow'");
    target.mBtnTitleRight = finder.castView(view, R.id.btn_title_right, "field 'mBtnTitleRight'", ImageView.class);
    btnTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitFlow();
      }
    });
    target.mTvReEditReson = finder.findRequiredViewAsType(source, R.id.tv_re_edit_reson, "field 'mTvReEditReson'", TextView.class);
    target.mImageCell = finder.findRequiredViewAsType(source, R.id.image_cell, "field 'mImageCell'", ImageView.class);
    target.mTvReEditTitle = finder.findRequiredViewAsType(source, R.id.tv_re_edit_title, "field 'mTvReEditTitle'", TextView.class);
    target.mTvReEditPrice = finder.findRequiredViewAsType(source, R.id.tv_re_edit_price, "field 'mTvReEditPrice'", TextView.class);
    target.mTvReEditAuth = finder.findRequiredViewAsType(source, R.id.tv_re_edit_auth, "field 'mTvReEditAuth'", TextView.class);
    target.mTvReEditCode = finder.findRequiredViewAsType(source, R.id.tv_re_edit_code, "field 'mTvReEditCode'", TextView.class);
    target.mTvReEditTag = finder.findRequiredViewAsType(source, R.id.tv_re_edit_tag, "field 'mTvReEditTag'", TextView.class);
    view = finder.findRequiredView(source, R.id.bottom_submit, "field 'mBottomSubmit' and method 'launchIntent'");
    target.mBottomSubmit = finder.castView(view, R.id.bottom_submit, "field 'mBottomSubmit'", TextView.class);
    bottomSubmitView = view;
    // Same debounced wiring, so a quick second tap on submit does not call launchIntent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.launchIntent();
      }
    });
    target.mTvReEditDetail = finder.findRequiredViewAsType(source, R.id.tv_re_edit_detail, "field 'mTvReEditDetail'", TextView.class);
    target.mInfosTitle = finder.findRequiredViewAsType(source, R.id.infos_title, "field 'mInfosTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnTitleLeft = null;
    target.mTitleBarInfo = null;
    target.mBtnTitleRight = null;
    target.mTvReEditReson = null;
    target.mImageCell = null;
    target.mTvReEditTitle = null;
    target.mTvReEditPrice = null;
    target.mTvReEditAuth = null;
    target.mTvReEditCode = null;
    target.mTvReEditTag = null;
    target.mBottomSubmit = null;
    target.mTvReEditDetail = null;
    target.mInfosTitle = null;

    // Listeners are removed as well as fields cleared, because each anonymous listener holds the
    // activity and would keep it reachable through the views.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    btnTitleRightView.setOnClickListener(null);
    btnTitleRightView = null;
    bottomSubmitView.setOnClickListener(null);
    bottomSubmitView = null;

    this.target = null;
  }
}
