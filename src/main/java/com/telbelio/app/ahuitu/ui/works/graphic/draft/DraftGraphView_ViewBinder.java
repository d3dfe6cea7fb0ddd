/*
 * Binds a DraftGraphView by creating a DraftGraphView_ViewBinding from the given finder and
 * source.
 */
package com.telbelio.app.ahuitu.ui.works.graphic.draft;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DraftGraphView_ViewBinder implements ViewBinder<DraftGraphView> {
    @Override
    public Unbinder bind(Finder finder, DraftGraphView target, Object source) {
        return createBinding(finder, target, source);
    }

    /**
     * bind delegates here; the Unbinder returned is the new binding object itself.
     */
    public Unbinder createBinding(Finder finder, DraftGraphView target, Object source) {
        return new DraftGraphView_ViewBinding<>(target, finder, source);
    }
}
