/*
 * Screen-filling popup with a translucent dark backdrop. Content starting with "http" is loaded as
 * an image through Glide; anything else is shown as padded black text on white. A tap on the
 * backdrop closes the popup.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 盖满屏幕的半透明弹窗: 内容是图片地址(http 开头)时显示这张图, 否则显示这段文字. 点一下关闭.
 */
public class MessagePopup extends PopupWindow {

    public MessagePopup(Context context, String content) {
        super(context);
        FrameLayout root = new FrameLayout(context);
        // 0x99000000 is black with alpha 0x99, about 60 percent opaque.
        root.setBackgroundColor(0x99000000);
        // lp is used only by the text branch; the image gets its own full-width params.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Null content takes the text branch, and "https" addresses also match the prefix.
        if (content != null && content.startsWith("http")) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            Glide.with(context).load(content).into(image);
        } else {
            TextView text = new TextView(context);
            text.setText(content);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            // 16 dp converted to pixels: at density 2.0 this is 32 px on every side.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            root.addView(text, lp);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being focusable lets the popup receive key events such as back, which closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
