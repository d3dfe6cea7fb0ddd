/*
 * Binds the six status views of StatusPassFragment from a view hierarchy and later releases them.
 * The constructor writes each looked-up view into the fragment's package-visible fields, and
 * unbind sets those same fields back to null. StatusPassFragment_ViewBinder creates this object.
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
public class PassFragmentUnbinder<T extends StatusPassFragment> implements Unbinder {
    /**
     * Holds the fragment while bindings are live; unbind sets it to null, and null marks the
     * bindings as cleared.
     */
    protected T target;

    public PassFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup finds the view by id in source and casts it to the given class; the quoted
        // field name only labels the error raised when the view is missing or of another type.
        target.mIdStatusBar = finder.findRequiredViewAsType(source, R.id.id_status_bar, "field 'mIdStatusBar'", TitleView.class);
        target.mIdCardStatus = finder.findRequiredViewAsType(source, R.id.id_card_status, "field 'mIdCardStatus'", TextView.class);
        target.mTvRealNama = finder.findRequiredViewAsType(source, R.id.tv_real_nama, "field 'mTvRealNama'", TextView.class);

        target.mTvCardInfo = finder.findRequiredViewAsType(source, R.id.tv_card_info, "field 'mTvCardInfo'", TextView.class);

        target.mTvSignedTime = finder.findRequiredViewAsType(source, R.id.tv_signed_time, "field 'mTvSignedTime'", TextView.class);

        target.mTvSignedEndline = finder.findRequiredViewAsType(source, R.id.tv_signed_endline, "field 'mTvSignedEndline'", TextView.class);


    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target null and throws, so each unbinder can be unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIdStatusBar = null;
        target.mIdCardStatus = null;
        target.mTvRealNama = null;
        target.mTvCardInfo = null;
        target.mTvSignedTime = null;
        target.mTvSignedEndline = null;
        this.target = null;
    }
}
