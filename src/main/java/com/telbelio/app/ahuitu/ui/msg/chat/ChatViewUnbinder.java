/*
 * Fills the chat screen's fields on the target with views looked up by id in the source, and nulls
 * them on unbind. No listeners are attached here, so unbinding only clears fields and drops the
 * target. Each lookup is required and typed, so a missing id or a view of another class fails at
 * construction. Unbinding twice throws IllegalStateException.
 */
package com.telbelio.app.ahuitu.ui.msg.chat;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.MyFrameLayout;
import com.telbelio.app.ahuitu.widget.TitleView;

public class ChatViewUnbinder<T extends ChatView> implements Unbinder {
  protected T target;

  public ChatViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.chatTitleView = finder.findRequiredViewAsType(source, R.id.chat_title_view, "field 'chatTitleView'", TitleView.class);
    target.chatRv = finder.findRequiredViewAsType(source, R.id.chat_rv, "field 'chatRv'", RecyclerView.class);
    target.chatCl = finder.findRequiredViewAsType(source, R.id.chat_cl, "field 'chatCl'", ConstraintLayout.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.myFml = finder.findRequiredViewAsType(source, R.id.my_fml, "field 'myFml'", MyFrameLayout.class);
    // The view under chat_send_tv must be an EditText or a subclass, or the typed lookup throws.
    target.chatSendTv = finder.findRequiredViewAsType(source, R.id.chat_send_tv, "field 'chatSendTv'", EditText.class);
    target.sendBtn = finder.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard makes each binding usable for one unbind only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatTitleView = null;
    target.chatRv = null;
    target.chatCl = null;
    target.linearLayout = null;
    target.myFml = null;
    target.chatSendTv = null;
    target.sendBtn = null;

    // Clearing the target marks the binding as spent for the guard above.
    this.target = null;
  }
}
