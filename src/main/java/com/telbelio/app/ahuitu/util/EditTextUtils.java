/*
 * Decides whether an EditText's laid-out text is taller than its content area and so can scroll.
 */
package com.telbelio.app.ahuitu.util;

import android.text.Layout;
import android.widget.EditText;

/**
 * 输入框内容是否可以上下滚动(内容高于可见区域).
 */
public class EditTextUtils {

    public static boolean canScrollVertically(EditText editText) {
        Layout layout = editText.getLayout();
        // There is no layout until the view has been measured, so it cannot scroll.
        if (layout == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        // Text height minus the box height inside the compound padding: text 600, view 400 and
        // padding 20 + 20 give 240.
        int scrollRange = layout.getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange <= 0) {
            return false;
        }
        // With range 240 this holds at any offset; it is false only at offset 0 when the range is
        // 1.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    public static boolean canScroll(EditText editText) {
        return canScrollVertically(editText);
    }
}
