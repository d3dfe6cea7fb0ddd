/*
 * Binds a NewLetterDetailView's title bar and the other party's time, avatar, title and message
 * views from a source through a Finder, and releases them on unbind. unbind must follow the
 * constructor and may run only once; a second call throws.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class NewLetterDetailViewUnbinder<T extends NewLetterDetailView> implements Unbinder {
  protected T target;

  public NewLetterDetailViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every field uses findRequiredViewAsType, so a missing id or a view of the wrong class stops
    // binding with an error naming that field.
    target.msgDetailTitleView = finder.findRequiredViewAsType(source, R.id.msg_detail_title_view, "field 'msgDetailTitleView'", TitleView.class);
    target.chatOtherTimeTv = finder.findRequiredViewAsType(source, R.id.chat_other_time_tv, "field 'chatOtherTimeTv'", TextView.class);
    target.chatOtherHeadIv = finder.findRequiredViewAsType(source, R.id.chat_other_head_iv, "field 'chatOtherHeadIv'", ImageView.class);
    target.chatOtherTitleTv = finder.findRequiredViewAsType(source, R.id.chat_other_title_tv, "field 'chatOtherTitleTv'", TextView.class);
    target.chatOtherMessageTv = finder.findRequiredViewAsType(source, R.id.chat_other_message_tv, "field 'chatOtherMessageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgDetailTitleView = null;
    target.chatOtherTimeTv = null;
    target.chatOtherHeadIv = null;
    target.chatOtherTitleTv = null;
    target.chatOtherMessageTv = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
