/*
 * Connects a LetterDetailView to its layout. The constructor looks up five views by id in the
 * given source and stores each one in the matching field of the target. unbind later sets those
 * fields back to null. A binding is made once per target, and the target may use these fields only
 * until unbind runs, which may happen once.
 */
package com.telbelio.app.ahuitu.ui.notice.letter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.telbelio.app.ahuitu.R;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.widget.TitleView;

public class LetterDetailView_ViewBinding<T extends LetterDetailView> implements Unbinder {
  /**
   * The view whose fields are filled in. It becomes null when unbind finishes, and that null is
   * how a second unbind is detected.
   */
  protected T target;

  public LetterDetailView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required. findRequiredViewAsType throws if the id is missing from the source
    // or the view is not of the given class, for example a letter_detail_content that is not a
    // WebView. The error names the field given in the description string.
    target.letterDetailMyTitle = finder.findRequiredViewAsType(source, R.id.letter_detail_my_title, "field 'letterDetailMyTitle'", TitleView.class);
    target.letterDetailTv = finder.findRequiredViewAsType(source, R.id.letter_detail_tv, "field 'letterDetailTv'", TextView.class);
    target.letterDetailSender = finder.findRequiredViewAsType(source, R.id.letter_detail_sender, "field 'letterDetailSender'", TextView.class);
    target.letterDetailTime = finder.findRequiredViewAsType(source, R.id.letter_detail_time, "field 'letterDetailTime'", TextView.class);
    target.letterDetailContent = finder.findRequiredViewAsType(source, R.id.letter_detail_content, "field 'letterDetailContent'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.letterDetailMyTitle = null;
    target.letterDetailTv = null;
    target.letterDetailSender = null;
    target.letterDetailTime = null;
    target.letterDetailContent = null;

    this.target = null;
  }
}
