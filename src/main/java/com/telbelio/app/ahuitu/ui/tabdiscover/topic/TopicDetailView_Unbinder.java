/*
 * Binds the topic detail screen's views by resource id and sends clicks on the back and upload
 * buttons to the target's onViewClicked. The two clickable views are also kept in fields here, so
 * unbind can remove their listeners after the target's fields have been cleared.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitileTextView;

public class TopicDetailView_Unbinder<T extends TopicDetailView> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the target's fields, because unbind nulls those fields before it removes
   * the listeners.
   */
  private View viewPdBackIv;
  private View viewPdUploadBtn;

  public TopicDetailView_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.pdTitleLl = finder.findRequiredViewAsType(source, R.id.pd_title_ll, "field 'pdTitleLl'", FrameLayout.class);
    target.projectdetailRv = finder.findRequiredViewAsType(source, R.id.projectdetail_rv, "field 'projectdetailRv'", RecyclerView.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.title_textView, "field 'titleTextView'", TitileTextView.class);
    // The same view is looked up once, stored in the target as an ImageView, and given a click
    // listener.
    view = finder.findRequiredView(source, R.id.pd_back_iv, "field 'pdBackIv' and method 'onViewClicked'");
    target.pdBackIv = finder.castView(view, R.id.pd_back_iv, "field 'pdBackIv'", ImageView.class);
    viewPdBackIv = view;
    // A debouncing listener ignores a second click that comes right after the first, so the
    // handler does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share one handler, which tells them apart by the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_upload_btn, "field 'pdUploadBtn' and method 'onViewClicked'");
    target.pdUploadBtn = finder.castView(view, R.id.pd_upload_btn, "field 'pdUploadBtn'", Button.class);
    viewPdUploadBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pdBackIv = null;
    target.pdTitleLl = null;
    target.projectdetailRv = null;
    target.pdUploadBtn = null;
    target.titleTextView = null;

    // The listeners hold the target, so removing them lets the target be released along with the
    // views.
    viewPdBackIv.setOnClickListener(null);
    viewPdBackIv = null;
    viewPdUploadBtn.setOnClickListener(null);
    viewPdUploadBtn = null;

    this.target = null;
  }
}
