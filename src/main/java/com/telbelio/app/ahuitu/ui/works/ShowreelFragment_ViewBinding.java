/*
 * Binds seven views of the fragment's layout to its fields and clears them again. The constructor
 * looks each one up by id through the finder, casts it to the field's type and stores it in the
 * target. unbind sets all seven fields and the target reference to null, and a second unbind
 * throws IllegalStateException.
 */
package com.telbelio.app.ahuitu.ui.works;

import android.support.design.widget.TabLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class ShowreelFragment_ViewBinding<T extends ShowreelFragment> implements Unbinder {
    protected T target;

    public ShowreelFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required: the string names the field in the error raised when the id is
        // missing or the view has another type.
        target.mWorksLayoutFg = finder.findRequiredViewAsType(source, R.id.works_layout_fg, "field 'mWorksLayoutFg'", FrameLayout.class);
        target.mBaseGroupRp = finder.findRequiredViewAsType(source, R.id.base_group_rp, "field 'mBaseGroupRp'", RadioGroup.class);
        target.mSrTl = finder.findRequiredViewAsType(source, R.id.sr_tl, "field 'mSrTl'", TabLayout.class);
        target.mBtnEditRight = finder.findRequiredViewAsType(source, R.id.btn_edit_right, "field 'mBtnEditRight'", ImageView.class);
        target.mBtnEditTvRight = finder.findRequiredViewAsType(source, R.id.btn_edit_tv_right, "field 'mBtnEditTvRight'", TextView.class);
        target.mPicGraphicTab = finder.findRequiredViewAsType(source, R.id.pic_graphic_tab, "field 'mPicGraphicTab'", RadioButton.class);
        target.mPicWorksTab = finder.findRequiredViewAsType(source, R.id.pic_works_tab, "field 'mPicWorksTab'", RadioButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWorksLayoutFg = null;
        target.mBaseGroupRp = null;
        target.mSrTl = null;
        target.mBtnEditRight = null;
        target.mBtnEditTvRight = null;
        target.mPicGraphicTab = null;
        target.mPicWorksTab = null;

        // Dropping the target marks the binding as cleared, which the check above relies on.
        this.target = null;
    }
}
