/*
 * Looks up the batch-edit screen's views by id in the given source and stores them in the target
 * view's fields, then clears those fields in unbind. Every lookup is required and typed, so a
 * layout that lacks one of these ids, or holds a widget of another class there, makes construction
 * fail rather than leave a null field. No listeners are attached here, so unbind only nulls the
 * ten fields and then drops the target.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.HorizontalTagGroup;

public class BatchEditViewBinding<T extends BatchEditView> implements Unbinder {
    protected T target;

    /**
     * The views must already exist in source when this runs, and the target's fields are written
     * in place.
     */
    public BatchEditViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mBtnEditLeft = finder.findRequiredViewAsType(source, R.id.btn_edit_left, "field 'mBtnEditLeft'", ImageView.class);
        target.mBtnEditTvRight = finder.findRequiredViewAsType(source, R.id.btn_edit_tv_right, "field 'mBtnEditTvRight'", TextView.class);
        target.mBatchEditRv = finder.findRequiredViewAsType(source, R.id.batch_edit_rv, "field 'mBatchEditRv'", RecyclerView.class);
        target.mLabelTagGroup = finder.findRequiredViewAsType(source, R.id.label_tag_group, "field 'mLabelTagGroup'", HorizontalTagGroup.class);
        target.mLayoutKeyWordContent = finder.findRequiredViewAsType(source, R.id.layout_key_word_content, "field 'mLayoutKeyWordContent'", LinearLayout.class);
        target.mLayoutKeyWordLoading = finder.findRequiredViewAsType(source, R.id.layout_key_word_loading, "field 'mLayoutKeyWordLoading'", LinearLayout.class);
        target.mLayoutKeyWords = finder.findRequiredViewAsType(source, R.id.layout_key_words, "field 'mLayoutKeyWords'", RelativeLayout.class);
        target.mTvKeyWordLoading = finder.findRequiredViewAsType(source, R.id.tv_key_word_loading, "field 'mTvKeyWordLoading'", TextView.class);
        target.mSupportNoTv = finder.findRequiredViewAsType(source, R.id.support_no_tv, "field 'mSupportNoTv'", TextView.class);
        target.mLayoutSupportContent = finder.findRequiredViewAsType(source, R.id.layout_support_content, "field 'mLayoutSupportContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtnEditLeft = null;
        target.mBtnEditTvRight = null;
        target.mBatchEditRv = null;
        target.mLabelTagGroup = null;
        target.mLayoutKeyWordContent = null;
        target.mLayoutKeyWordLoading = null;
        target.mLayoutKeyWords = null;
        target.mTvKeyWordLoading = null;
        target.mSupportNoTv = null;
        target.mLayoutSupportContent = null;

        // Clearing target last is what marks this binding as used up for the check above.
        this.target = null;
    }
}
