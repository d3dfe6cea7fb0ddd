/*
 * Pages are collected with addPage(); show() then opens a full-window translucent dialog holding
 * one FrameLayout and calls next() to place the first page's views on it. Each next() clears the
 * layer and adds the following page's views at their gravities, and stepping past the last page
 * dismisses the dialog. The index current starts at -1, so the first next() lands on page 0.
 */
package com.telbelio.app.ahuitu.widget.guide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户引导：盖在界面上的半透明层，一页一页地显示（next 到下一页，最后一页之后关闭）
 */
public class GuideHelper {

    /** 一页上的一个视图和它在层上的位置（Gravity） */
    public static class GuideItem {
        final View view;
        final int gravity;

        public GuideItem(View view, int gravity) {
            this.view = view;
            this.gravity = gravity;
        }
    }

    private static class Page {
        boolean touchNext;
        GuideItem[] items;
    }

    private final Activity activity;
    private final List<Page> pages = new ArrayList<>();
    private Dialog dialog;
    private FrameLayout layer;
    private int current = -1;

    public GuideHelper(Activity activity) {
        this.activity = activity;
    }

    public View inflate(int layoutId) {
        // Inflated without a parent, so the layout root's own size params are dropped; next()
        // gives each view wrap-content size and the item's gravity.
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /**
     * @param touchNext 点这一页的任何地方都到下一页
     */
    public void addPage(boolean touchNext, GuideItem... items) {
        Page page = new Page();
        page.touchNext = touchNext;
        page.items = items;
        pages.add(page);
    }

    /**
     * @param cancelable 返回键能否关闭引导
     */
    public void show(boolean cancelable) {
        // Does nothing when no page was added or the activity is finishing.
        if (pages.isEmpty() || activity.isFinishing()) {
            return;
        }
        layer = new FrameLayout(activity);
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        dialog.setCancelable(cancelable);
        dialog.show();
        // Reset here so that calling show() again after a dismissal restarts at the first page.
        current = -1;
        next();
    }

    public void next() {
        current++;
        // This also ends the guide when next() runs after dismiss(), because dialog is then null.
        if (dialog == null || current >= pages.size()) {
            dismiss();
            return;
        }
        Page page = pages.get(current);
        layer.removeAllViews();
        for (GuideItem item : page.items) {
            // A view can have only one parent, so it is detached first; this lets the same view
            // appear on several pages or after a restart.
            if (item.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.view.getParent()).removeView(item.view);
            }
            layer.addView(item.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, item.gravity));
        }
        layer.setOnClickListener(page.touchNext ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        } : null);
        // setOnClickListener makes the layer clickable even when given null, so this resets it for
        // pages that advance only through an explicit next().
        layer.setClickable(page.touchNext);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already gone, so later next() calls simply end again.
        dialog = null;
    }
}
