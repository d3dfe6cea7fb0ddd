/*
 * Binds the title bar, the reply button and the conversation list of a FeedBackDetailView to views
 * found through a Butterknife Finder, and clears those fields again on unbind. The constructor
 * does every lookup at once and each one is required, so a layout missing any of the three IDs
 * fails at construction.
 */
package com.telbelio.app.ahuitu.ui.feedback;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.feedback.widget.FeedBackDetailLayout;
import com.telbelio.app.ahuitu.widget.TitleView;

public class FeedBackDetailViewBinder<T extends FeedBackDetailView> implements Unbinder {

    protected T target;

    public FeedBackDetailViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.feedbackDetailTitle = finder.findRequiredViewAsType(source, R.id.feedback_detail_title, "field 'feedbackDetailTitle'", TitleView.class);
        target.feebBackBtn = finder.findRequiredViewAsType(source, R.id.feeb_back_btn, "field 'feebBackBtn'", TextView.class);
        target.feddbackDetailRv = finder.findRequiredViewAsType(source, R.id.feddback_detail_rv, "field 'feddbackDetailRv'", FeedBackDetailLayout.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared only at the end of unbind, so a second call finds null here and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.feedbackDetailTitle = null;
        target.feebBackBtn = null;
        target.feddbackDetailRv = null;
        this.target = null;
    }
}
