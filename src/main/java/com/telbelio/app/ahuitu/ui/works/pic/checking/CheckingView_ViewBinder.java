/*
 * Binds a CheckingView by creating a CheckingView_ViewBinding from the given finder and source.
 */
package com.telbelio.app.ahuitu.ui.works.pic.checking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckingView_ViewBinder implements ViewBinder<CheckingView> {
    @Override
    public Unbinder bind(Finder finder, CheckingView target, Object source) {
        return createBinding(finder, target, source);
    }

    /**
     * bind delegates here; the Unbinder returned is the new binding object.
     */
    public Unbinder createBinding(Finder finder, CheckingView target, Object source) {
        return new CheckingView_ViewBinding<>(target, finder, source);
    }
}
