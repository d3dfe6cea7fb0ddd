/*
 * Binds the ReplyView's five view fields for ButterKnife and releases them again. The constructor
 * looks up each view by id in source and casts it to the field's type. unbind nulls every field
 * and drops the target reference.
 */
package com.telbelio.app.ahuitu.ui.reply;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.msg.letter.ReplyLetterView;
import com.telbelio.app.ahuitu.widget.TitleView;

public class ReplyViewUnbinder<T extends ReplyView> implements Unbinder {
    protected T target;

    public ReplyViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup passes a field description, which findRequiredViewAsType uses in its error
        // when the view is absent or has the wrong type.
        target.replyDetailMyTitle = finder.findRequiredViewAsType(source, R.id.reply_detail_my_title, "field 'replyDetailMyTitle'", TitleView.class);
        target.etlettertitle = finder.findRequiredViewAsType(source, R.id.etlettertitle, "field 'etlettertitle'", EditText.class);
        target.etlettersender = finder.findRequiredViewAsType(source, R.id.etlettersender, "field 'etlettersender'", TextView.class);
        target.etlettercontent = finder.findRequiredViewAsType(source, R.id.etlettercontent, "field 'etlettercontent'", EditText.class);
        target.repLetterView = finder.findRequiredViewAsType(source, R.id.rep_letter_view, "field 'repLetterView'", ReplyLetterView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.replyDetailMyTitle = null;
        target.etlettertitle = null;
        target.etlettersender = null;
        target.etlettercontent = null;
        target.repLetterView = null;
        this.target = null;
    }
}
