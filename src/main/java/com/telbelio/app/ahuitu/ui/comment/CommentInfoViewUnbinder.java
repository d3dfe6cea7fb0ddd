/*
 * Looks up each required view in the source by resource id, casts it to the declared type and
 * stores it in the matching field of a CommentInfoView, then clears those fields on unbind. All
 * binding happens in the constructor, so the fields are usable once it returns. Unbind works once:
 * afterwards the stored target is null and a second call throws.
 */
package com.telbelio.app.ahuitu.ui.comment;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class CommentInfoViewUnbinder<T extends CommentInfoView> implements Unbinder {
  protected T target;

  /**
   * Each findRequired call throws, with a message naming the field, when its id is not in the
   * source layout, so binding stops at the first missing view.
   */
  public CommentInfoViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.webdetailtitlebar = finder.findRequiredViewAsType(source, R.id.webdetailtitlebar, "field 'webdetailtitlebar'", TitleView.class);
    target.commentInfoRv = finder.findRequiredViewAsType(source, R.id.comment_info_rv, "field 'commentInfoRv'", RecyclerView.class);
    target.textPush = finder.findRequiredViewAsType(source, R.id.text_push, "field 'textPush'", EditText.class);
    target.btnPush = finder.findRequiredViewAsType(source, R.id.btn_push, "field 'btnPush'", ImageView.class);
    target.pushLayout = finder.findRequiredViewAsType(source, R.id.push_layout, "field 'pushLayout'", LinearLayout.class);
    target.canEditTv = finder.findRequiredViewAsType(source, R.id.can_edit_tv, "field 'canEditTv'", TextView.class);
    target.replyTv = finder.findRequiredViewAsType(source, R.id.reply_tv, "field 'replyTv'", TextView.class);
    // commentShadowView is bound as a plain View with no cast, so any view type under that id is
    // accepted.
    target.commentShadowView = finder.findRequiredView(source, R.id.comment_shadow_view, "field 'commentShadowView'");
    target.commentallNoneLl = finder.findRequiredViewAsType(source, R.id.commentall_none_ll, "field 'commentallNoneLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This null check makes unbind single-use: the first call nulls the target, and any later call
    // throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webdetailtitlebar = null;
    target.commentInfoRv = null;
    target.textPush = null;
    target.btnPush = null;
    target.pushLayout = null;
    target.canEditTv = null;
    target.replyTv = null;
    target.commentShadowView = null;
    target.commentallNoneLl = null;

    // Dropping the reference releases the bound object and marks this unbinder as spent.
    this.target = null;
  }
}
