package com.telbelio.app.ahuitu.ui.notice.letter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns an unbinder for NewLetterDetailView's annotated views, built from the target, finder and
 * source.
 */
@SuppressWarnings("Unchecked")
public final class NewLetterDetailView_ViewBinder
        implements ViewBinder<NewLetterDetailView> {
    @Override
    public Unbinder bind(Finder finder, NewLetterDetailView target, Object source) {
        return new NewLetterDetailViewUnbinder<>(target, finder, source);
    }
}
