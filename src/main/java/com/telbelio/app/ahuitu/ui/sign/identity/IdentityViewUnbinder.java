/*
 * Fills the identity view's bound fields by id when constructed and clears them in unbind, which
 * may run only once.
 */
package com.telbelio.app.ahuitu.ui.sign.identity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class IdentityViewUnbinder<T extends IdentityView> implements Unbinder {
    protected T target;

    public IdentityViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required, so an id missing from the source or a view of another type
        // makes the finder fail.
        target.identityTitleView = finder.findRequiredViewAsType(source, R.id.identity_titleView, "field 'identityTitleView'", TitleView.class);
        target.identityFrontLl = finder.findRequiredViewAsType(source, R.id.identity_front_ll, "field 'identityFrontLl'", LinearLayout.class);
        target.identityReverseLl = finder.findRequiredViewAsType(source, R.id.identity_reverse_ll, "field 'identityReverseLl'", LinearLayout.class);
        target.identityFrontIv = finder.findRequiredViewAsType(source, R.id.identity_front_iv, "field 'identityFrontIv'", ImageView.class);
        target.identityReverseIv = finder.findRequiredViewAsType(source, R.id.identity_reverse_iv, "field 'identityReverseIv'", ImageView.class);
        target.identitySubmitTv = finder.findRequiredViewAsType(source, R.id.identity_submit_tv, "field 'identitySubmitTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the delegate's references to the views.
        target.identityTitleView = null;
        target.identityFrontLl = null;
        target.identityReverseLl = null;
        target.identityFrontIv = null;
        target.identityReverseIv = null;
        target.identitySubmitTv = null;

        this.target = null;
    }
}
