/*
 * Assigns the six bound views of a PSWChangeView by resource id and clears them again on unbind; a
 * second unbind throws because the target reference is dropped after the first.
 */
package com.telbelio.app.ahuitu.ui.psw;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class PSWChangeViewUnbinder<T extends PSWChangeView> implements Unbinder {

  protected T target;

  public PSWChangeViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail with the quoted field
    // description, so the source layout must hold all six.
    target.btnSurePdNext = finder.findRequiredViewAsType(source, R.id.btn_sure_pd_next, "field 'btnSurePdNext'", Button.class);
    target.mUpdatePswState = finder.findRequiredViewAsType(source, R.id.update_psw_state, "field 'mUpdatePswState'", CheckBox.class);
    target.mUpdatePswBar = finder.findRequiredViewAsType(source, R.id.update_psw_bar, "field 'mUpdatePswBar'", TitleView.class);
    target.mNickNameTv = finder.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mInputPswEt = finder.findRequiredViewAsType(source, R.id.input_psw_et, "field 'mInputPswEt'", EditText.class);
    target.mPswContentInfo = finder.findRequiredViewAsType(source, R.id.psw_content_info, "field 'mPswContentInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSurePdNext = null;
    target.mUpdatePswState = null;
    target.mUpdatePswBar = null;
    target.mNickNameTv = null;
    target.mInputPswEt = null;
    target.mPswContentInfo = null;

    // Dropping the target last lets the null check above reject any later unbind call.
    this.target = null;
  }
}
