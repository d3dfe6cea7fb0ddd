package com.telbelio.app.ahuitu.ui.works.graphic.published;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates a PublicGraphView_ViewBinding for the target; calling unbind on the result drops the
 * bound views.
 */
public final class PublicGraphView_ViewBinder implements ViewBinder<PublicGraphView> {
    @Override
    public Unbinder bind(Finder finder, PublicGraphView target, Object source) {
        return createBinding(finder, target, source);
    }

    public Unbinder createBinding(Finder finder, PublicGraphView target, Object source) {
        return new PublicGraphView_ViewBinding<>(target, finder, source);
    }
}
