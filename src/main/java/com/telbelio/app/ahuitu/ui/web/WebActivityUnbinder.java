/*
 * Holds the view bindings for a WebActivity: the constructor looks up each view by id and assigns
 * it directly into the activity's package-visible fields, and unbind later sets all those fields,
 * then its own target reference, to null.
 */
package com.telbelio.app.ahuitu.ui.web;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.hcontrol.Simpletitlebar;

public class WebActivityUnbinder<T extends WebActivity> implements Unbinder {
  protected T target;

public WebActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mStitlebar = finder.findRequiredViewAsType(source, R.id.web_bar, "field 'mStitlebar'", Simpletitlebar.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.web_content, "field 'mWebView'", WebView.class);
    target.mLayoutNoNet = finder.findRequiredViewAsType(source, R.id.layout_no_net, "field 'mLayoutNoNet'", LinearLayout.class);
    target.mLayoutLoadingWait = finder.findRequiredViewAsType(source, R.id.layout_loading_wait, "field 'mLayoutLoadingWait'", LinearLayout.class);
    target.mRefreshTv = finder.findRequiredViewAsType(source, R.id.refresh_tv, "field 'mRefreshTv'", TextView.class);
    target.mPicDetailView = finder.findRequiredViewAsType(source, R.id.pic_detail_view, "field 'mPicDetailView'", LinearLayout.class);
    target.mAnimProgress = finder.findRequiredViewAsType(source, R.id.animProgress, "field 'mAnimProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity no longer holds its views, so it must not use these fields again.
    target.mStitlebar = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.mLayoutNoNet = null;
    target.mLayoutLoadingWait = null;
    target.mRefreshTv = null;
    target.mPicDetailView = null;
    target.mAnimProgress = null;

    this.target = null;
  }
}
