/*
 * ButterKnife binder for HotestView: bind delegates to createUnbinder, which wraps the target,
 * finder and source in a HotestViewBinding and returns it as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.discover.hottopic.hotest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotestView_ViewBinder implements ViewBinder<HotestView> {
    @Override public Unbinder bind(final Finder finder, final HotestView target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(final Finder finder, final HotestView target, Object source) {
        return new HotestViewBinding<>(target, finder, source);
    }
}
