/*
 * Connects an AlbumView's widget fields to views in its layout and later clears them. The
 * constructor looks up seven views by id through the ButterKnife Finder. Each is fetched as a
 * required view of a fixed widget type and stored straight into the target's fields. unbind sets
 * the same fields to null and drops the target. A binding is used once: construct it, use the
 * fields, then unbind a single time.
 */
package com.telbelio.app.ahuitu.ui.album;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class AlbumViewBinding<T extends AlbumView> implements Unbinder {
  /**
   * Holds the bound view until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Each lookup fails if the id is absent from source or the view is not of the given class, and
   * the quoted text names the field in that failure.
   */
  public AlbumViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCancalIv = finder.findRequiredViewAsType(source, R.id.cancal_iv, "field 'mCancalIv'", ImageView.class);
    target.mTvFolderName = finder.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'mTvFolderName'", TextView.class);
    target.mIvFolderArrow = finder.findRequiredViewAsType(source, R.id.iv_folder_arrow, "field 'mIvFolderArrow'", ImageView.class);
    target.mFolderLayout = finder.findRequiredViewAsType(source, R.id.folder_layout, "field 'mFolderLayout'", LinearLayout.class);
    target.mTvSubmit = finder.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mToolbarLayout = finder.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", RelativeLayout.class);
    target.mPicAlbumGridview = finder.findRequiredViewAsType(source, R.id.pic_album_gridview, "field 'mPicAlbumGridview'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancalIv = null;
    target.mTvFolderName = null;
    target.mIvFolderArrow = null;
    target.mFolderLayout = null;
    target.mTvSubmit = null;
    target.mToolbarLayout = null;
    target.mPicAlbumGridview = null;

    // Clearing the reference lets the AlbumView and its views be released even if this binding
    // object is kept.
    this.target = null;
  }
}
