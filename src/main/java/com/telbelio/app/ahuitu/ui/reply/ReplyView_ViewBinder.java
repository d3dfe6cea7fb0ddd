/*
 * ViewBinder entry point for ReplyView: bind delegates to createUnbinder, whose ReplyViewUnbinder
 * constructor performs all view lookups and is returned for later release.
 */
package com.telbelio.app.ahuitu.ui.reply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReplyView_ViewBinder implements ViewBinder<ReplyView> {
    @Override
    public Unbinder bind(Finder finder, ReplyView target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, ReplyView target, Object source) {
        return new ReplyViewUnbinder<>(target, finder, source);
    }
}
