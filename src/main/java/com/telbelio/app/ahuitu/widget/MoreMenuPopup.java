/*
 * Wrap-content menu popup with two centred text items, report and share. Each item gets a fixed id
 * and the caller's single listener, which tells the items apart by view id.
 */
package com.telbelio.app.ahuitu.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

/**
 * 图文详情右上角的更多菜单：举报（menu_report_tv）、分享（menu_share_tv），点击交给调用处
 */
public class MoreMenuPopup extends PopupWindow {

    public MoreMenuPopup(Activity activity, View.OnClickListener listener) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addItem(content, R.id.menu_report_tv, "举报", listener);
        addItem(content, R.id.menu_share_tv, "分享", listener);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background, together with the outside-touchable and focusable settings,
        // lets an outside tap or the back key close the menu.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void addItem(LinearLayout content, int id, String text, View.OnClickListener listener) {
        TextView item = new TextView(content.getContext());
        // 12 dp in pixels, truncated; at density 2.0 each item gets 48 px left and right and 24 px
        // top and bottom.
        int pad = (int) (12 * content.getResources().getDisplayMetrics().density);
        item.setId(id);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        item.setOnClickListener(listener);
        content.addView(item);
    }
}
