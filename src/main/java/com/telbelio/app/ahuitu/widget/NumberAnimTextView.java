/*
 * AppCompatTextView subclass that only forwards the three standard view constructors and adds no
 * animation or other behaviour of its own.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 账户余额数字 (AccountView 的 remainder_money_tv); 调用方只用 TextView 自己的 setText / setTypeface.
 */
public class NumberAnimTextView extends AppCompatTextView {

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
