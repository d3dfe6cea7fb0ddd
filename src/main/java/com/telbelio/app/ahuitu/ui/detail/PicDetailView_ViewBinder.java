/*
 * Butter Knife's entry point for PicDetailView; each bind call returns a new unbinder that sets
 * the view fields.
 */
package com.telbelio.app.ahuitu.ui.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PicDetailView_ViewBinder implements ViewBinder<PicDetailView> {
    @Override
    public Unbinder bind(Finder finder, PicDetailView target, Object source) {
        return new PicDetailViewUnbinder<>(target, finder, source);
    }
}
