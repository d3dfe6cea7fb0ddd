/*
 * Binds a WorksFailView by creating a WorksFailView_ViewBinding from the given finder and source.
 */
package com.telbelio.app.ahuitu.ui.works.pic.fail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorksFailView_ViewBinder implements ViewBinder<WorksFailView> {
    @Override
    public Unbinder bind(Finder finder, WorksFailView target, Object source) {
        return createBinding(finder, target, source);
    }

    /**
     * bind delegates here; the Unbinder returned is the new binding object.
     */
    public Unbinder createBinding(Finder finder, WorksFailView target, Object source) {
        return new WorksFailView_ViewBinding<>(target, finder, source);
    }
}
