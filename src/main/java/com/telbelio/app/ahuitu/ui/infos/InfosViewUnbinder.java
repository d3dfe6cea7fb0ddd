/*
 * Binds and clears InfosView's annotated view fields by looking up each id through a Finder on a
 * source. The constructor assigns all seven fields. unbind nulls them along with the held target,
 * so a second unbind throws.
 */
package com.telbelio.app.ahuitu.ui.infos;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;
import com.telbelio.app.ahuitu.widget.hcontrol.RoundImageView;

public class InfosViewUnbinder<T extends InfosView> implements Unbinder {
  protected T target;

  public InfosViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or of another type, and the quoted field
    // name appears in that error.
    target.mRoundHeadIv = finder.findRequiredViewAsType(source, R.id.round_head_iv, "field 'mRoundHeadIv'", RoundImageView.class);
    target.mLayoutChangeHead = finder.findRequiredViewAsType(source, R.id.layout_change_head, "field 'mLayoutChangeHead'", RelativeLayout.class);
    target.mNickNameTv = finder.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mPhoneContentTv = finder.findRequiredViewAsType(source, R.id.phone_content_tv, "field 'mPhoneContentTv'", TextView.class);
    target.mBindPhoneLayout = finder.findRequiredViewAsType(source, R.id.bind_phone_layout, "field 'mBindPhoneLayout'", LinearLayout.class);
    target.mInfosTitleBar = finder.findRequiredViewAsType(source, R.id.infos_title_bar, "field 'mInfosTitleBar'", TitleView.class);
    target.llAccountUsername = finder.findRequiredViewAsType(source, R.id.ll_account_username, "field 'llAccountUsername'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so this check allows only one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoundHeadIv = null;
    target.mLayoutChangeHead = null;
    target.mNickNameTv = null;
    target.mPhoneContentTv = null;
    target.mBindPhoneLayout = null;
    target.mInfosTitleBar = null;
    target.llAccountUsername = null;

    this.target = null;
  }
}
