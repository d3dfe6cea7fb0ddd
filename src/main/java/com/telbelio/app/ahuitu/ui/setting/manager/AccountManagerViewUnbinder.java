/*
 * Performs Butter Knife view binding for AccountManagerView: the constructor finds each annotated
 * view in source by ID, writes it into the target's fields, and wires the phone row's click to
 * phoneLayoutClick. unbind reverses this by clearing every field and removing the phone row's
 * listener. Instances are created by AccountManagerView_ViewBinder, and each one can be unbound
 * only once.
 */
package com.telbelio.app.ahuitu.ui.setting.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class AccountManagerViewUnbinder<T extends AccountManagerView>  implements Unbinder {
  protected T target;

  /**
   * Kept separately so that unbind can still remove the click listener after the target's field
   * has been cleared.
   */
  private View phoneLayoutView;

  public AccountManagerViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the view is missing or has a
    // different type.
    target.tvAccountManagerUsername = finder.findRequiredViewAsType(source, R.id.tv_account_manager_username, "field 'tvAccountManagerUsername'", TextView.class);
    target.llAccountManagerUsername = finder.findRequiredViewAsType(source, R.id.ll_account_manager_username, "field 'llAccountManagerUsername'", LinearLayout.class);
    target.tvAccountManagerPhone = finder.findRequiredViewAsType(source, R.id.tv_account_manager_phone, "field 'tvAccountManagerPhone'", TextView.class);
    View view;
    // The phone row is looked up untyped first because the same view serves both a field and a
    // click method, and the description names both.
    view = finder.findRequiredView(source, R.id.ll_account_manager_phone, "field 'llAccountManagerPhone' and method 'phoneLayoutClick'");
    target.llAccountManagerPhone = finder.castView(view, R.id.ll_account_manager_phone, "field 'llAccountManagerPhone'", LinearLayout.class);
    phoneLayoutView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before it calls
    // phoneLayoutClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLayoutClick();
      }
    });
    target.textView3 = finder.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tvAccountManagerWeibo = finder.findRequiredViewAsType(source, R.id.tv_account_manager_weibo, "field 'tvAccountManagerWeibo'", TextView.class);
    target.llAccountManagerWeibo = finder.findRequiredViewAsType(source, R.id.ll_account_manager_weibo, "field 'llAccountManagerWeibo'", LinearLayout.class);
    target.accountManagerTitleView = finder.findRequiredViewAsType(source, R.id.account_manager_titleView, "field 'accountManagerTitleView'", TitleView.class);
    target.tvAccountManagerWechat = finder.findRequiredViewAsType(source, R.id.tv_account_manager_wechat, "field 'tvAccountManagerWechat'", TextView.class);
    target.llAccountManagerWechat = finder.findRequiredViewAsType(source, R.id.ll_account_manager_wechat, "field 'llAccountManagerWechat'", LinearLayout.class);
    target.tvAccountManagerQQ = finder.findRequiredViewAsType(source, R.id.tv_account_manager_QQ, "field 'tvAccountManagerQQ'", TextView.class);
    target.llAccountManagerQQ = finder.findRequiredViewAsType(source, R.id.ll_account_manager_QQ, "field 'llAccountManagerQQ'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAccountManagerUsername = null;
    target.llAccountManagerUsername = null;
    target.tvAccountManagerPhone = null;
    target.llAccountManagerPhone = null;
    target.textView3 = null;
    target.tvAccountManagerWeibo = null;
    target.llAccountManagerWeibo = null;
    target.accountManagerTitleView = null;
    target.tvAccountManagerWechat = null;
    target.llAccountManagerWechat = null;
    target.tvAccountManagerQQ = null;
    target.llAccountManagerQQ = null;

    // Removing the listener drops its reference to the target before the view reference is
    // cleared.
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;

    this.target = null;
  }
}
