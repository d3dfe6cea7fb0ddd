/*
 * ViewBinder entry point for SaleFmView: bind passes straight to createUnbinder, whose
 * SaleFmViewUnbinder constructor does the view lookups, and the returned Unbinder later releases
 * them.
 */
package com.telbelio.app.ahuitu.ui.sale;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SaleFmView_ViewBinder implements ViewBinder<SaleFmView> {
    @Override
    public Unbinder bind(Finder finder, SaleFmView target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, SaleFmView target, Object source) {
        return new SaleFmViewUnbinder<>(target, finder, source);
    }
}
