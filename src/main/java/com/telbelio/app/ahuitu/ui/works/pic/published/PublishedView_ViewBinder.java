package com.telbelio.app.ahuitu.ui.works.pic.published;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishedView_ViewBinder implements ViewBinder {
    /**
     * Simple helper method to bind the specified `source` to `target`.
     *
     * @param finder Used to find views within `source` by id.
     */
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (PublishedView) target, source);
    }

    public Unbinder createUnbinder(Finder finder, PublishedView target, Object source) {
        return new PublishedViewUnbinder<>(target, finder, source);
    }
}
