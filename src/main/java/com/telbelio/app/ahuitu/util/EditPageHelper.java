/*
 * Detects the soft keyboard by comparing the visible window frame with the root view's height on
 * every global layout pass. The constructor registers the helper at once, so a listener set later
 * only hears about changes after that point. Each switch between shown and hidden calls the
 * listener once, if one is set, and repeated layouts in the same state call nothing.
 */
package com.telbelio.app.ahuitu.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘: 弹出时 onFocusGained(键盘高度), 收起时 onFocusLost().
 */
public class EditPageHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private View rootView;
    private FocusListener focusListener;
    /**
     * Last state seen; it starts false, so the first layout with the keyboard up counts as a
     * change.
     */
    private boolean keyboardShown;

    public EditPageHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setListener(FocusListener focusListener) {
        setFocusListener(focusListener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // Height hidden below the visible frame; a screen of 1920 with a frame bottom of 1100
        // gives 820 px.
        int keyboardHeight = screenHeight - r.bottom;
        // 被遮住超过四分之一屏高时认为软键盘已弹出
        boolean shown = keyboardHeight > screenHeight / 4;
        if (shown != keyboardShown) {
            // The state is updated even with no listener, so a listener added later waits for the
            // next change.
            keyboardShown = shown;
            if (focusListener != null) {
                if (shown) {
                    focusListener.onFocusGained(keyboardHeight);
                } else {
                    focusListener.onFocusLost();
                }
            }
        }
    }

    public interface FocusListener {
        void onFocusGained(int keyboardHeight);

        void onFocusLost();
    }
}
