/*
 * A toast with a custom layout holding an icon and a message. The text is either one of two fixed
 * reply-result messages picked by a type constant or a free message. The static helpers build a
 * new instance on the application context for each call and show it straight away.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;

public class CommentToast extends Toast {


    public final static int STATE_SUCCESS = 1;
    public final static int STATE_FAILURE = 2;

    ImageView iconView;
    TextView messageView;

    /**
     * messages and icons are parallel arrays: index 0 is used for STATE_SUCCESS and index 1 for
     * STATE_FAILURE.
     */
    private String[] messages = {"回复评论成功", "回复评论失败"};
    private int[] icons = {R.mipmap.icon_alert_success, R.mipmap.icon_alert_failure};

    private String customMessage;

    private CommentToast previousToast;

    private int type = 0;

    private Context context;

    /**
     * initView must run before updateContent, because it assigns the icon and text views that
     * updateContent writes to.
     */
    private CommentToast(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        initView();
        updateContent();
        setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        setDuration(Toast.LENGTH_SHORT);

    }

    /**
     * Passes type 0, which matches neither constant, so the else branch shows the custom text. The
     * first updateContent inside this(...) runs while customMessage is still null, so it is run
     * again after the assignment.
     */
    public CommentToast(Context context, String message) {
        this(context, 0);
        customMessage = message;
        updateContent();
    }


    private void initView() {
        View view = View.inflate(context, R.layout.toast_item_comment, null);
        iconView = view.findViewById(R.id.toast_item_iv);
        messageView = view.findViewById(R.id.toast_item_tv);
        setView(view);
    }

    //根据吐司样式更新界面
    private void updateContent() {
        // Any type other than 1 or 2 falls through to the custom message with the failure icon;
        // showType(0) therefore shows a null message.
        if (type == STATE_SUCCESS) {
            messageView.setText(messages[0]);
            iconView.setImageResource(icons[0]);
        } else if (type == STATE_FAILURE) {
            messageView.setText(messages[1]);
            iconView.setImageResource(icons[1]);
        } else {
            messageView.setText(customMessage);
            iconView.setImageResource(icons[1]);
        }
    }

    public static void showType(int type) {
        CommentToast toast = new CommentToast(GlobalParam.getAppContext(), type);
        toast.show();
    }

    public static void showMessage(String msg) {
        CommentToast toast = new CommentToast(GlobalParam.getAppContext(), msg);
        toast.show();
    }

}
