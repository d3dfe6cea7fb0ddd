/*
 * Binds the four views of StatusWaitingFragment from a view hierarchy into its package-visible
 * fields and later sets them back to null. StatusWaitingFragment_ViewBinder creates it, and unbind
 * may run once.
 */
package com.telbelio.app.ahuitu.ui.status;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

/**
 * @param <T> The fragment whose views are bound.
 */
public class WaitingFragmentUnbinder<T extends StatusWaitingFragment> implements Unbinder {
    protected T target;

    /**
     * Each view is found by id in source and cast to the given class; the quoted name only labels
     * the error for a missing or mistyped view.
     */
    public WaitingFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mIdStatusBar = finder.findRequiredViewAsType(source, R.id.id_status_bar, "field 'mIdStatusBar'", TitleView.class);
        target.mIdSignTv = finder.findRequiredViewAsType(source, R.id.id_sign_tv, "field 'mIdSignTv'", TextView.class);
        target.mRealNameTv = finder.findRequiredViewAsType(source, R.id.real_name_tv, "field 'mRealNameTv'", TextView.class);
        target.mRealIdNumberTv = finder.findRequiredViewAsType(source, R.id.real_id_number_tv, "field 'mRealIdNumberTv'", TextView.class);


    }

    @Override
    public void unbind() {
        T target = this.target;
        // Null target means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIdStatusBar = null;
        target.mIdSignTv = null;
        target.mRealNameTv = null;
        target.mRealIdNumberTv = null;
        this.target = null;
    }
}
