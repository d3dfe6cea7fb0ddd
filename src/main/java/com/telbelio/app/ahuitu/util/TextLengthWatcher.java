/*
 * Reports the remaining character allowance after each text change. It asks the listener to show
 * the count once 20 or fewer remain, and to hide it otherwise.
 */
package com.telbelio.app.ahuitu.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 字数提示: 剩余字数不超过 20 时 onShowCount(剩余, 超出为负), 否则 onHideCount.
 */
public class TextLengthWatcher implements TextWatcher {
    private int maxLength;
    private TextLengthListener listener;

    public TextLengthWatcher(int maxLength, TextLengthListener listener) {
        this.maxLength = maxLength;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With maxLength 100: 85 characters give 15 and onShowCount(15); 105 give -5, which is
        // still shown; 70 give 30 and onHideCount(30). The listener must not be null.
        int remaining = maxLength - s.length();
        if (remaining <= 20) {
            listener.onShowCount(remaining);
        } else {
            listener.onHideCount(remaining);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface TextLengthListener {
        void onShowCount(int remaining);

        void onHideCount(int remaining);
    }
}
