/*
 * Wrap-content popup that inflates a guide layout, falls back to a default guide layout when
 * layoutRes is 0, and closes itself when its content is tapped.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telbelio.app.ahuitu.R;

/**
 * 首次使用的引导提示：显示给出的布局（0 时为编辑作品的引导），点一下关闭
 */
public class GuidePopup extends PopupWindow {

    public GuidePopup(Context context, int layoutRes) {
        super(context);
        View content = LayoutInflater.from(context).inflate(layoutRes != 0 ? layoutRes : R.layout.layout_guide_edit, null);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable that is set, even a transparent one, is what lets
        // setOutsideTouchable close the popup on outside taps on older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
