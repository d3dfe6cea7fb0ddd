/*
 * Assigns the resume screen's title bar and content editor, found in the source, to the activity's
 * fields, and on unbind nulls them and forgets the activity. Both lookups are required and typed,
 * so a missing id or a view of another class fails at construction, and a second unbind throws
 * IllegalStateException.
 */
package com.telbelio.app.ahuitu.ui.infos.resume;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class ResumeSetActivity_ViewBinding<T extends ResumeSetActivity> implements Unbinder {
  protected T target;

  public ResumeSetActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mInfosTitleBar = finder.findRequiredViewAsType(source, R.id.infos_title_bar, "field 'mInfosTitleBar'", TitleView.class);
    target.mContentEt = finder.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInfosTitleBar = null;
    target.mContentEt = null;

    this.target = null;
  }
}
