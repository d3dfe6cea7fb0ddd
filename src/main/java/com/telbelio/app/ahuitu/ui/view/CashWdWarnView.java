/*
 * Recolors part of a warning line red once the layout has been inflated, leaving the rest of the
 * text in its original color.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class CashWdWarnView extends LinearLayout {
    private TextView mTextVIew;

    public CashWdWarnView(Context context) {
        super(context);
    }

    public CashWdWarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextVIew = (TextView) findViewById(R.id.warn_text_view);

        initView();
    }

    public void initView() {
        if (mTextVIew != null) {
            // The span runs from index 4 inclusive to 10 exclusive, which is six characters.
            // setSpan throws IndexOutOfBoundsException if the text is shorter than 10 characters.
            // Because toString() is used, any styling already on the text is dropped.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mTextVIew.getText().toString());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            spannableStringBuilder.setSpan(foregroundColorSpan,4,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextVIew.setText(spannableStringBuilder);
        }
    }
}
