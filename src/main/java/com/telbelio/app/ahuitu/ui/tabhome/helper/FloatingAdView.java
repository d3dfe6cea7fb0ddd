/*
 * Holds an ad slot view that starts hidden and can be attached to a container once.
 */
package com.telbelio.app.ahuitu.ui.tabhome.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表上方浮动的广告位：服务器没有给出广告时不显示（本应用的请求里没有广告内容，一直隐藏）
 */
public class FloatingAdView {

    private final View adView;

    public FloatingAdView(Context context) {
        // A plain view created GONE, so it takes no space when added.
        adView = new View(context);
        adView.setVisibility(View.GONE);
    }

    public void attachTo(ViewGroup parent) {
        // The slot is added only once and only to a non-null parent. Its 0×0 size keeps it
        // invisible even if it were made visible.
        if (adView.getParent() == null && parent != null) {
            parent.addView(adView, new ViewGroup.LayoutParams(0, 0));
        }
    }

    public void bindAdapter(BaseQuickAdapter adapter, int index) {
    }

    public void bindActivity(Activity activity) {
    }
}
