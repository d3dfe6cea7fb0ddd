/*
 * Binds PreviewView's pager, cancel icon, submit text and bar to their layout views and releases
 * them again. The constructor fetches four required views by id with their exact widget types,
 * including the app's HTViewPager, and writes them into the target. unbind nulls those fields and
 * the target, and throws if called twice.
 */
package com.telbelio.app.ahuitu.ui.album;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.HTViewPager;

public class PreviewViewBinding<T extends PreviewView> implements Unbinder {
  protected T target;

  public PreviewViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The layout view must be an HTViewPager, or this typed lookup fails.
    target.mPhotoPickerViewPager = finder.findRequiredViewAsType(source, R.id.photo_picker_preview_pager, "field 'mPhotoPickerViewPager'", HTViewPager.class);
    target.mPreviewCancal = finder.findRequiredViewAsType(source, R.id.preview_cancal_iv, "field 'mPreviewCancal'", ImageView.class);
    target.mTvSelectSubmit = finder.findRequiredViewAsType(source, R.id.tv_select_submit, "field 'mTvSelectSubmit'", TextView.class);
    target.mPreviewBar = finder.findRequiredViewAsType(source, R.id.preview_bar, "field 'mPreviewBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotoPickerViewPager = null;
    target.mPreviewCancal = null;
    target.mTvSelectSubmit = null;
    target.mPreviewBar = null;

    this.target = null;
  }
}
