/*
 * Fills each of PicDetailView's nine bound view fields from the layout when constructed, and
 * clears them all on unbind. findRequiredViewAsType fails construction if an id is missing from
 * the layout or its view has a different type. unbind is single-use: a second call throws.
 */
package com.telbelio.app.ahuitu.ui.detail;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.hcontrol.Simpletitlebar;

public class PicDetailViewUnbinder<T extends PicDetailView> implements Unbinder {
    protected T target;

    /**
     * Every field must be found here, so the layout must contain all nine ids with matching view
     * types.
     */
    public PicDetailViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitlebar = finder.findRequiredViewAsType(source, R.id.picdetailtitlebar, "field 'mTitlebar'",
                Simpletitlebar.class);
        target.mImageView = finder.findRequiredViewAsType(source, R.id.share_msg_iv, "field 'mImageView'",
                ImageView.class);
        target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_detail_bar, "field 'mProgressBar'",
                ProgressBar.class);
        target.mDetailWebView = finder.findRequiredViewAsType(source, R.id.wvpicdetail, "field 'mDetailWebView'",
                WebView.class);
        target.mBtnBack = finder.findRequiredViewAsType(source, R.id.ibtitleback, "field 'mBtnBack'",
                ImageButton.class);
        target.mLayoutNoNet = finder.findRequiredViewAsType(source, R.id.layout_no_net, "field 'mLayoutNoNet'",
                LinearLayout.class);
        target.mLayoutLoadingWait = finder.findRequiredViewAsType(source, R.id.layout_loading_wait,
                "field 'mLayoutLoadingWait'", LinearLayout.class);
        target.mRefreshTv = finder.findRequiredViewAsType(source, R.id.refresh_tv, "field 'mRefreshTv'",
                TextView.class);
        target.mAnimProgress = finder.findRequiredViewAsType(source, R.id.animProgress, "field 'mAnimProgress'",
                ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; repeating the call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitlebar = null;
        target.mImageView = null;
        target.mProgressBar = null;
        target.mDetailWebView = null;
        target.mBtnBack = null;
        target.mLayoutNoNet = null;
        target.mLayoutLoadingWait = null;
        target.mRefreshTv = null;
        target.mAnimProgress = null;

        // Dropping the target ends this unbinder's hold on the view delegate and marks the
        // bindings as cleared.
        this.target = null;
    }
}
