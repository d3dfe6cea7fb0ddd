/*
 * Keeps an open/closed flag for a panel view and turns it into visibility: expanded shows the
 * view, and anything else hides it. Instances are cached on the view, so every caller of from() on
 * that view shares one state and one callback. Changes go through setState(), which updates
 * visibility first and then reports the transition.
 */
package com.telbelio.app.ahuitu.widget.bottomsheet;

import android.view.View;

/**
 * 详情页底部的评论/详情面板：展开(STATE_EXPANDED)时显示，收起(STATE_COLLAPSED)时隐藏，
 * 状态改变时告诉回调（滑动到 1 为展开，0 为收起）。
 */
public class AnchorBottomSheetBehavior {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    private final View sheet;
    private int state = STATE_COLLAPSED;
    private BottomSheetCallback callback;
    private boolean scrollEnabled = true;
    private boolean draggable = true;

    private AnchorBottomSheetBehavior(View sheet) {
        this.sheet = sheet;
    }

    /** 面板的行为；同一个 View 得到同一个 */
    public static AnchorBottomSheetBehavior from(View view) {
        // The behavior is stored as a tag keyed by the view's own id, so a second from() on the
        // same view finds it here instead of creating a new one.
        Object tag = view.getTag(view.getId());
        if (tag instanceof AnchorBottomSheetBehavior) {
            return (AnchorBottomSheetBehavior) tag;
        }
        AnchorBottomSheetBehavior behavior = new AnchorBottomSheetBehavior(view);
        view.setTag(view.getId(), behavior);
        return behavior;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        int oldState = state;
        state = newState;
        // Visibility is applied even when the state does not change, and any value other than
        // STATE_EXPANDED, including unknown ones, hides the panel.
        sheet.setVisibility(newState == STATE_EXPANDED ? View.VISIBLE : View.GONE);
        // The callback fires only on a real change: going from collapsed to expanded gives
        // onStateChanged(sheet, 4, 3) and then onSlide(sheet, 1).
        if (callback != null && oldState != newState) {
            callback.onStateChanged(sheet, oldState, newState);
            callback.onSlide(sheet, newState == STATE_EXPANDED ? 1 : 0);
        }
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setDragEnabled(boolean dragEnabled) {
        setDraggable(dragEnabled);
    }

    /** 能否收到隐藏；这里收起就是隐藏 */
    public void setHideable(boolean hideable) {
    }

    public interface BottomSheetCallback {
        void onStateChanged(View bottomSheet, int oldState, int newState);

        void onSlide(View bottomSheet, float slideOffset);
    }
}
