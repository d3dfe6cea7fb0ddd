/*
 * Wires the views of a CommentView into its fields, using a ButterKnife Finder over a source
 * object, and later clears them. The constructor looks up every view by its resource id, so an id
 * that is absent fails at bind time rather than on first use. unbind nulls the same fields and
 * then the target reference. Construction must come before unbind, and unbind works only once.
 */
package com.telbelio.app.ahuitu.ui.msg.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;

public class CommentViewUnbinder<T extends CommentView> implements Unbinder {
  /**
   * The view holder being bound. The constructor sets it and unbind nulls it, and that null is
   * what marks the bindings as cleared.
   */
  protected T target;

  public CommentViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // newsRp and picRp use findRequiredView with no class argument, so unlike the fields below,
    // their widget type is not checked here.
    target.newsRp = finder.findRequiredView(source, R.id.news_rp, "field 'newsRp'");
    target.picRp = finder.findRequiredView(source, R.id.pic_rp, "field 'picRp'");
    target.commentNoneLl = finder.findRequiredViewAsType(source, R.id.comment_none_ll, "field 'commentNoneLl'", LinearLayout.class);
    target.commentPicRb = finder.findRequiredViewAsType(source, R.id.comment_pic_rb, "field 'commentPicRb'", RadioButton.class);
    target.commentNewRb = finder.findRequiredViewAsType(source, R.id.comment_new_rb, "field 'commentNewRb'", RadioButton.class);
    target.commentRg = finder.findRequiredViewAsType(source, R.id.comment_rg, "field 'commentRg'", RadioGroup.class);
    target.commentPicSr = finder.findRequiredViewAsType(source, R.id.comment_pic_sr, "field 'commentPicSr'", SwipeRefreshLayout.class);
    target.commentNewRv = finder.findRequiredViewAsType(source, R.id.comment_new_rv, "field 'commentNewRv'", RecyclerView.class);
    target.commentNewsSr = finder.findRequiredViewAsType(source, R.id.comment_news_sr, "field 'commentNewsSr'", SwipeRefreshLayout.class);
    target.commentPicRv = finder.findRequiredViewAsType(source, R.id.comment_pic_rv, "field 'commentPicRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newsRp = null;
    target.picRp = null;
    target.commentNoneLl = null;
    target.commentPicRb = null;
    target.commentNewRb = null;
    target.commentRg = null;
    target.commentPicSr = null;
    target.commentNewRv = null;
    target.commentNewsSr = null;
    target.commentPicRv = null;

    this.target = null;
  }
}
