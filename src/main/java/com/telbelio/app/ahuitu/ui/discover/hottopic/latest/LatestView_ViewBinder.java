/*
 * ButterKnife binder for LatestView; bind forwards to createUnbinder, which returns a new
 * LatestViewBinding over the target, finder and source as the Unbinder.
 */
package com.telbelio.app.ahuitu.ui.discover.hottopic.latest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LatestView_ViewBinder implements ViewBinder<LatestView> {
    @Override public Unbinder bind(final Finder finder, final LatestView target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(final Finder finder, final LatestView target, Object source) {
        return new LatestViewBinding<>(target, finder, source);
    }
}
