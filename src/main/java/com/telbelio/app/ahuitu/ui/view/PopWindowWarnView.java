/*
 * Shows a hint bubble near an anchor view. The bubble is a yellow rounded text view sized to its
 * content, and a tap on it closes the window.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

/**
 * 第一次上传时在"作品"按钮上方提示: 上传进度在作品中查看. 点击即关闭.
 */
public class PopWindowWarnView extends PopupWindow {

    public PopWindowWarnView(Activity activity) {
        super(activity);
        TextView tv = new TextView(activity);
        tv.setText(R.string.str_upload_pic);
        tv.setBackgroundResource(R.drawable.bg_round_yellow);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(tv);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void showPopupWindow(View anchor) {
        // A drop-down normally sits below the anchor. Shifting it up by two anchor heights puts
        // its top one anchor height above the anchor's top; a 48 px anchor moves it up 96 px.
        showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
    }
}
