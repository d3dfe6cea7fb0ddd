/*
 * Butter Knife entry point for AccountManagerView: bind and bindView both pass the finder, target
 * and source to a new AccountManagerViewUnbinder, which does the lookups and is returned as the
 * Unbinder.
 */
package com.telbelio.app.ahuitu.ui.setting.manager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountManagerView_ViewBinder implements ViewBinder<AccountManagerView> {
    @Override
    public Unbinder bind(Finder finder, AccountManagerView target, Object source) {
        return bindView(finder, target, source);
    }

    public Unbinder bindView(Finder finder, AccountManagerView target, Object source) {
        return new AccountManagerViewUnbinder<>(target, finder, source);
    }

}
