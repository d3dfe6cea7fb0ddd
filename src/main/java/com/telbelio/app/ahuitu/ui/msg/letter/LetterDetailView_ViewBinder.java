/*
 * Implements ButterKnife's ViewBinder for LetterDetailView by passing each bind call to bindView.
 * bindView creates a new LetterDetailView_Unbinder, which does the view lookups for the given
 * source and returns as the Unbinder that later releases them.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 注解：绑定界面上的viewid
 */
public final class LetterDetailView_ViewBinder implements ViewBinder<LetterDetailView> {
    @Override
    public Unbinder bind(Finder finder, LetterDetailView target, Object source) {
        return bindView(finder, target, source);
    }

    public Unbinder bindView(Finder finder, LetterDetailView target, Object source) {
        return new LetterDetailView_Unbinder<>(target, finder, source);
    }
}
