/*
 * Binds the five view fields of a FeedBackView from a Butterknife Finder in one pass: the title
 * bar, the text input, the photo grid and two counter labels. unbind sets them all to null again.
 * Every lookup is required, so the source layout must contain all five IDs or construction fails.
 */
package com.telbelio.app.ahuitu.ui.feedback;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.feedback.widget.CusPhotoLayout;
import com.telbelio.app.ahuitu.widget.TitleView;

public class FeedBackViewBinder<T extends FeedBackView> implements Unbinder {

    protected T target;

    public FeedBackViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.feedbackTitle = finder.findRequiredViewAsType(source, R.id.feedback_title, "field 'feedbackTitle'", TitleView.class);
        target.feedbackEt = finder.findRequiredViewAsType(source, R.id.feedback_et, "field 'feedbackEt'", EditText.class);
        target.mAddPicLayout = finder.findRequiredViewAsType(source, R.id.add_pic_layout, "field 'mAddPicLayout'", CusPhotoLayout.class);
        target.mTvLengthCount = finder.findRequiredViewAsType(source, R.id.tv_length_count, "field 'mTvLengthCount'", TextView.class);
        target.mImgCountTv = finder.findRequiredViewAsType(source, R.id.img_count_tv, "field 'mImgCountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target reference is cleared last, so calling unbind twice reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.feedbackTitle = null;
        target.feedbackEt = null;
        target.mAddPicLayout = null;
        target.mTvLengthCount = null;
        target.mImgCountTv = null;
        this.target = null;
    }
}
