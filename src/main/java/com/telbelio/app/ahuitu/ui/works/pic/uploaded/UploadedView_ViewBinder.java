package com.telbelio.app.ahuitu.ui.works.pic.uploaded;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UploadedView_ViewBinder implements ViewBinder {
    /**
     * Simple helper method to bind the specified `source` to `target`.
     *
     * @param finder Used to find views within `source` by id.
     */
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (UploadedView) target, source);
    }

    public Unbinder createUnbinder(Finder finder, UploadedView target, Object source) {
        return new UploadedViewUnbinder<>(target, finder, source);
    }
}
