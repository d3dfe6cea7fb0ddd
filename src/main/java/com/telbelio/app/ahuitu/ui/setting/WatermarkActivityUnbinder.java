/*
 * Binds the four widgets of the watermark screen onto a WatermarkActivity by id and clears them
 * again. Each lookup is required and checked against the expected type. unbind() may run only
 * once, after which the target is dropped.
 */
package com.telbelio.app.ahuitu.ui.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class WatermarkActivityUnbinder<T extends WatermarkActivity> implements Unbinder {
  /**
   * Kept until unbind(); a null value marks the bindings as released.
   */
  protected T target;

  /**
   * Fails through the Finder if any id is missing from the layout or has the wrong view type.
   */
  public WatermarkActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View s;
    s = finder.findRequiredViewAsType(source, R.id.water_mark_bar, "field 'mWaterMarkBar'", TitleView.class);
    target.mWaterMarkBar = (TitleView) s;
    s = finder.findRequiredViewAsType(source, R.id.btton_mark_up, "field 'mBttonMarkUp'", RadioButton.class);
    target.mBttonMarkUp = (RadioButton) s;
    s = finder.findRequiredViewAsType(source, R.id.btton_mark_center, "field 'mBttonMarkCenter'", RadioButton.class);
    target.mBttonMarkCenter = (RadioButton) s;
    s = finder.findRequiredViewAsType(source, R.id.group_marks, "field 'mGroupMarks'", RadioGroup.class);
    target.mGroupMarks = (RadioGroup) s;
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call fails here rather than clearing a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWaterMarkBar = null;
    target.mBttonMarkUp = null;
    target.mBttonMarkCenter = null;
    target.mGroupMarks = null;

    this.target = null;
  }
}
