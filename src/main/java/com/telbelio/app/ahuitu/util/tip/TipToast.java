/*
 * Shows comment result toasts. The one-argument forms pass straight to CommentToast. The
 * two-argument form inflates the toast layout itself, chooses the icon by type and shows a short
 * toast centred vertically.
 */
package com.telbelio.app.ahuitu.util.tip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.CommentToast;

/**
 * 评论结果提示: 1 成功, 2 失败, 或自定义文字(见 CommentToast).
 */
public class TipToast {

    public static void show(int type) {
        CommentToast.showType(type);
    }

    public static void show(String message) {
        CommentToast.showMessage(message);
    }

    /** 自定义文字; type 为 2(失败)时显示失败图标, 其余显示成功图标 */
    public static void show(String message, int type) {
        // The context comes from GlobalParam.gGlobalParam, so a caller can show the toast without
        // passing a context.
        Context context = GlobalParam.gGlobalParam;
        View view = View.inflate(context, R.layout.toast_item_comment, null);
        ((TextView) view.findViewById(R.id.toast_item_tv)).setText(message);
        ((ImageView) view.findViewById(R.id.toast_item_iv)).setImageResource(
                type == CommentToast.STATE_FAILURE ? R.mipmap.icon_alert_failure : R.mipmap.icon_alert_success);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
