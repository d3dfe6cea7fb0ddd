/*
 * Butter Knife view binder for ChatView: bind hands off to createUnbinder, which wraps the target,
 * finder and source in a ChatViewUnbinder and returns it.
 */
package com.telbelio.app.ahuitu.ui.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * A {@link ViewBinder} to bind View.
 */
public final class ChatView_ViewBinder implements ViewBinder<ChatView> {
  @Override
  public Unbinder bind(Finder finder, ChatView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * 创建 ChatViewUnbinder 对象
   * @param target ChatView
   */
  public Unbinder createUnbinder(
      Finder finder, final ChatView target, Object source) {
    ChatViewUnbinder unbinder = new ChatViewUnbinder<>(target, finder, source);

    return unbinder;
  }
}
