/*
 * Binds CommentNewView's annotated fields to views in the source layout and wires the back, share
 * and message icons to its onViewClicked handler; unbind undoes both. The three clickable views
 * are also kept in fields of this class, so unbind can remove their listeners after the target's
 * fields are cleared. All binding happens in the constructor, and unbind works only once.
 */
package com.telbelio.app.ahuitu.ui.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class CommentNewViewUnbinder<T extends CommentNewView> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View ivShareView;

  private View ivMessageView;

  public CommentNewViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for each clickable icon: the view is found, cast into the target's field
    // and saved here before its listener is set.
    View view;
    target.commentRv = finder.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRv'", RecyclerView.class);
    target.emptyNoNetIv = finder.findRequiredViewAsType(source, R.id.empty_no_net_iv, "field 'emptyNoNetIv'", ImageView.class);
    target.refreshTv = finder.findRequiredViewAsType(source, R.id.refresh_tv, "field 'refreshTv'", TextView.class);
    target.layoutNoNet = finder.findRequiredViewAsType(source, R.id.layout_no_net, "field 'layoutNoNet'", LinearLayout.class);
    target.animProgress = finder.findRequiredViewAsType(source, R.id.animProgress, "field 'animProgress'", ProgressBar.class);
    target.layoutLoadingWait = finder.findRequiredViewAsType(source, R.id.layout_loading_wait, "field 'layoutLoadingWait'", LinearLayout.class);
    // The description names both the field and the method, so a missing view is reported for both
    // uses.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the captured final target rather than this.target, so clicks keep reaching the
        // view until unbind removes the listener.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first call this.target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentRv = null;
    target.emptyNoNetIv = null;
    target.refreshTv = null;
    target.layoutNoNet = null;
    target.animProgress = null;
    target.layoutLoadingWait = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivMessage = null;

    // Listeners are cleared through the saved views, since the target's fields were just nulled;
    // this also drops the listeners' hold on the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;

    this.target = null;
  }
}
