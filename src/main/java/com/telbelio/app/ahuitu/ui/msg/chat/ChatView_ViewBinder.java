package com.telbelio.app.ahuitu.ui.msg.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ChatView_ViewBinder implements ViewBinder<ChatView> {
  @Override
  public Unbinder bind(Finder finder, ChatView target, Object source) {
    // Each bind call builds a new ChatViewUnbinder from this target, finder and source.
    return new ChatViewUnbinder<>(target, finder, source);
  }
}
