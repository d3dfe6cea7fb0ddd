/*
 * MessagePopup subclass that adds no behaviour; the constructor passes context and content
 * straight through.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;

/**
 * 作品预览、提示弹窗：即 MessagePopup（内容是图片地址时显示图片，否则显示文字，点一下关闭）
 */
public class LoadingPopup extends MessagePopup {

    public LoadingPopup(Context context, String content) {
        super(context, content);
    }
}
