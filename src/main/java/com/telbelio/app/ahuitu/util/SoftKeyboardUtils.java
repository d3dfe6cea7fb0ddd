/*
 * Shows or hides the soft keyboard for a view through InputMethodManager; show and hide are
 * aliases.
 */
package com.telbelio.app.ahuitu.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示或收起软键盘.
 */
public class SoftKeyboardUtils {

    public static void showKeyboard(View view, Context context) {
        // The keyboard is shown for the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token, so the view must be attached to a window for this
        // to act.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void show(View view, Context context) {
        showKeyboard(view, context);
    }

    public static void hide(View view, Context context) {
        hideKeyboard(view, context);
    }
}
