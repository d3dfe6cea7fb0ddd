/*
 * Connects AccountInfoActivity's six view fields to the layout and wires two of those views to
 * click handlers. The change link calls launchBindAccount and the bind prompt calls
 * launchNewActivity, each through a debouncing listener. The binding also holds the two clickable
 * views itself, so unbind can remove their listeners after clearing the activity's fields.
 */
package com.telbelio.app.ahuitu.ui.account.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class AccountInfoActivityBinding<T extends AccountInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the target's field so unbind can still reach the view to detach its
   * listener.
   */
  private View changeBindInfoView;

  private View bindAccountView;

  public AccountInfoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAccountInfosTitleBar = finder.findRequiredViewAsType(source, R.id.account_infos_title_bar, "field 'mAccountInfosTitleBar'", TitleView.class);
    target.mAccountDetailInfo = finder.findRequiredViewAsType(source, R.id.account_detail_info, "field 'mAccountDetailInfo'", TextView.class);
    // The view is found untyped first so the same reference can be cast into the field and given a
    // click listener; the description string names both the field and the method for the error
    // raised if the view is missing.
    view = finder.findRequiredView(source, R.id.change_bind_info_tv, "field 'mChangeBindInfoTv' and method 'launchBindAccount'");
    target.mChangeBindInfoTv = finder.castView(view, R.id.change_bind_info_tv, "field 'mChangeBindInfoTv'", TextView.class);
    changeBindInfoView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.launchBindAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.bind_account_info, "field 'mBindAccountInfo' and method 'launchNewActivity'");
    target.mBindAccountInfo = finder.castView(view, R.id.bind_account_info, "field 'mBindAccountInfo'", LinearLayout.class);
    bindAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.launchNewActivity();
      }
    });
    target.mAccountInfoType = finder.findRequiredViewAsType(source, R.id.account_info_type, "field 'mAccountInfoType'", TextView.class);
    target.mAccountInfoLayout = finder.findRequiredViewAsType(source, R.id.account_info_layout, "field 'mAccountInfoLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccountInfosTitleBar = null;
    target.mAccountDetailInfo = null;
    target.mChangeBindInfoTv = null;
    target.mBindAccountInfo = null;
    target.mAccountInfoType = null;
    target.mAccountInfoLayout = null;

    // Listeners are removed after the fields are nulled but before the held views are released, so
    // the views stop calling into the activity.
    changeBindInfoView.setOnClickListener(null);
    changeBindInfoView = null;
    bindAccountView.setOnClickListener(null);
    bindAccountView = null;

    this.target = null;
  }
}
