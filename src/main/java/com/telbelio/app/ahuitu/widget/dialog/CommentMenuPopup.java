/*
 * Builds a bottom menu whose first row shows the text given to setTitle, while the other four rows
 * share the caller's click listener and are told apart by view id.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

/**
 * 评论的操作菜单（停靠底部）：标题（评论内容）、回复、复制、举报、取消，点击交给调用处
 */
public class CommentMenuPopup extends BaseDialog {

    private final TextView titleView;

    public CommentMenuPopup(Context context, View.OnClickListener listener) {
        super(context);
        LinearLayout content = MenuViews.column(context);
        // The title row has no id and no listener, so it only displays text.
        titleView = MenuViews.add(content, View.NO_ID, "", null);
        MenuViews.add(content, R.id.tv_replay, "回复", listener);
        MenuViews.add(content, R.id.tv_copy_infos, "复制", listener);
        MenuViews.add(content, R.id.tv_report, "举报", listener);
        MenuViews.add(content, R.id.tv_choose_cancle, "取消", listener);
        setContentView(content);
    }

    /**
     * Redirects Dialog.setTitle to the first row, since the window is created without a title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
