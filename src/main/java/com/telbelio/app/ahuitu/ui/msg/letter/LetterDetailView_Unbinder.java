/*
 * Fills LetterDetailView's five view fields in the constructor by looking each id up through the
 * Finder, and nulls them again in unbind(). Unbinding works once: the target reference is dropped
 * at the end, so a second call throws.
 */
package com.telbelio.app.ahuitu.ui.msg.letter;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class LetterDetailView_Unbinder<T extends LetterDetailView> implements Unbinder {
  protected T target;

  public LetterDetailView_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not the given class. The
    // quoted field name is used in that error message.
    target.letterDetailTv = finder.findRequiredViewAsType(source, R.id.letter_detail_tv, "field 'letterDetailTv'", TextView.class);
    target.letterDetailSender = finder.findRequiredViewAsType(source, R.id.letter_detail_sender, "field 'letterDetailSender'", TextView.class);
    target.letterDetailTime = finder.findRequiredViewAsType(source, R.id.letter_detail_time, "field 'letterDetailTime'", TextView.class);
    target.letterDetailContent = finder.findRequiredViewAsType(source, R.id.letter_detail_content, "field 'letterDetailContent'", WebView.class);
    target.letterDetailMyTitle = finder.findRequiredViewAsType(source, R.id.letter_detail_my_title, "field 'letterDetailMyTitle'", TitleView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws IllegalStateException
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.letterDetailTv = null;
    target.letterDetailSender = null;
    target.letterDetailTime = null;
    target.letterDetailContent = null;
    target.letterDetailMyTitle = null;

    // Dropping the target is what arms the guard above for any later call.
    this.target = null;
  }
}
