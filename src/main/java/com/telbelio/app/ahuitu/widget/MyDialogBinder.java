/*
 * ButterKnife-style binder for MyDialog. The constructor looks up six views in the source and
 * assigns them to the dialog's fields. unbind sets those fields back to null and releases the
 * target.
 */
package com.telbelio.app.ahuitu.widget;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class MyDialogBinder<T extends MyDialog> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails with an exception naming the field if a view id is missing from
   * the source or has a different view type.
   */
  public MyDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.dialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogContent = finder.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
    target.btnPositive = finder.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", Button.class);
    target.btnNegative = finder.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", Button.class);
    target.llBtn = finder.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.dialogMyView = finder.findRequiredViewAsType(source, R.id.dialog_myView, "field 'dialogMyView'", FrameLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works only once: target is cleared at the end, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogTitle = null;
    target.dialogContent = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.llBtn = null;
    target.dialogMyView = null;

    this.target = null;
  }
}
