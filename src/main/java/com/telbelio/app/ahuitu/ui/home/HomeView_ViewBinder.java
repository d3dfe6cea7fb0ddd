/*
 * ButterKnife binder for HomeView; bind delegates to createUnbinder, which returns a
 * HomeViewBinding built from the target, finder and source.
 */
package com.telbelio.app.ahuitu.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeView_ViewBinder implements ViewBinder<HomeView> {
    @Override public Unbinder bind(final Finder finder, final HomeView target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(final Finder finder, final HomeView target, Object source) {
        return new HomeViewBinding<>(target, finder, source);
    }
}
