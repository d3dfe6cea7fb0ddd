/*
 * Wires the view fields of a BindPhoneView to their layout ids and clears them again, in the style
 * of a ButterKnife binder. The constructor looks up every required view at once, and unbind nulls
 * the same fields so the target no longer holds them.
 */
package com.telbelio.app.ahuitu.ui.cash.bindphone;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.CountButton;
import com.telbelio.app.ahuitu.widget.TitleView;

public class BindPhoneUnbinder<T extends BindPhoneView> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if the id is absent from source or the view has another type, so the layout
   * must contain all five listed views.
   */
  public BindPhoneUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.bindPhoneTitleView = finder.findRequiredViewAsType(source, R.id.bind_phone_titleView, "field 'bindPhoneTitleView'", TitleView.class);
    target.mCashPhoneGainBtn = finder.findRequiredViewAsType(source, R.id.cash_phone_gain_btn, "field 'mCashPhoneGainBtn'", CountButton.class);
    target.mBindPhoneEt = finder.findRequiredViewAsType(source, R.id.bind_phone_et, "field 'mBindPhoneEt'", EditText.class);
    target.mCodeContentEt = finder.findRequiredViewAsType(source, R.id.code_content_et, "field 'mCodeContentEt'", EditText.class);
    target.mFmBindPhoneNextbtn = finder.findRequiredViewAsType(source, R.id.fm_bind_phone_nextbtn, "field 'mFmBindPhoneNextbtn'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindPhoneTitleView = null;
    target.mCashPhoneGainBtn = null;
    target.mBindPhoneEt = null;
    target.mCodeContentEt = null;
    target.mFmBindPhoneNextbtn = null;

    this.target = null;
  }
}
