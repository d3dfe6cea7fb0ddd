/*
 * Shows a one-time tip over a container. It is inflated on the first show after attachTo, removed
 * when tapped, and marked in preferences so that later shows return early.
 */
package com.telbelio.app.ahuitu.ui.tabhome.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;

/**
 * 发现页第一次显示时盖在列表上的操作提示，点一下关闭，之后不再出现（记在偏好里）
 */
public class GuideView {

    /**
     * Preference key that records that the tip was dismissed.
     */
    private static final String KEY_SHOWN = "discover_guide_shown";
    private final Context context;
    private View guide;
    private ViewGroup parent;

    public GuideView(Context context) {
        this.context = context;
    }

    public void attachTo(ViewGroup parent) {
        this.parent = parent;
    }

    public void bindAdapter(BaseQuickAdapter adapter, int index) {
    }

    public void show(Activity activity, int requestCode) {
        // show returns early in three cases: no container yet, the tip already on screen, or the
        // tip already dismissed before. So the tip appears at most once at a time.
        if (parent == null || guide != null || Boolean.TRUE.equals(PreferenceUtil.get(context, KEY_SHOWN, false))) {
            return;
        }
        guide = LayoutInflater.from(context).inflate(R.layout.layout_discover_guide, parent, false);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the view is removed, so even a tip dismissed right
                // before the screen closes is not shown again.
                PreferenceUtil.put(context, KEY_SHOWN, true);
                parent.removeView(guide);
            }
        });
        // Added last, so it draws above the container's existing children.
        parent.addView(guide);
    }

    public void bindPresenter(Object presenter) {
    }
}
