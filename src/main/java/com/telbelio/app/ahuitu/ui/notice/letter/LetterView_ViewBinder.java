/*
 * Binds a LetterView by passing the target, the finder and the source to a new LetterViewUnbinder
 * and returning it, so the binding can later be released.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("Unchecked")
public final class LetterView_ViewBinder
        implements ViewBinder<LetterView> {
    @Override
    public Unbinder bind(Finder finder, LetterView target, Object source) {
        return new LetterViewUnbinder<>(target, finder, source);
    }
}
