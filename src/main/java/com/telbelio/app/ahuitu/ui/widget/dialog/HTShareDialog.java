/*
 * Offers share platforms in a bottom dialog and reports the chosen one as an Integer code through
 * the listener's two-argument onClick, leaving the dialog open. Cancel, any unlisted click and
 * touches outside the window close it.
 */
package com.telbelio.app.ahuitu.ui.widget.dialog;

import android.content.Context;
import android.view.View;

import com.telbelio.app.ahuitu.R;

/**
 * 分享平台选择. 选中的平台以 TYPE_SHARE_* (Integer) 交给 onClick(v, type); 对话框由调用者关闭.
 */
public class HTShareDialog extends HTToastDialog implements View.OnClickListener {

    /**
     * Codes 1 to 5, in the order the platforms are wired in initDialog.
     */
    public static final Integer TYPE_SHARE_WECHAR = 1;
    public static final Integer TYPE_SHARE_WECHAR_C = 2;
    public static final Integer TYPE_SHARE_QQ = 3;
    public static final Integer TYPE_SHARE_QZONE = 4;
    public static final Integer TYPE_SHARE_WEIBO = 5;

    public HTShareDialog(Context context) {
        super(context);
    }

    @Override
    public void initDialog() {
        setContentView(R.layout.layout_share_dialog);
        // Only the inner panel gets the touch listener, and onTouch consumes its touches without
        // closing, so taps on the panel's empty space do nothing.
        findViewById(R.id.m_Layout_Inside).setOnTouchListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.layout_weichat_friend).setOnClickListener(this);
        findViewById(R.id.layout_weichat_circle).setOnClickListener(this);
        findViewById(R.id.layout_qq_friend).setOnClickListener(this);
        findViewById(R.id.layout_qq_zone).setOnClickListener(this);
        findViewById(R.id.layout_weibo).setOnClickListener(this);
        // 这里没有复制链接的选项
        findViewById(R.id.layout_url_copy).setVisibility(View.GONE);
        setCanceledOnTouchOutside(true);
        windowDeploy();
    }

    @Override
    public void onClick(View v) {
        // Starts null. Every path that leaves it null returns early, so the listener always gets
        // one of the five codes.
        Integer type = null;
        switch (v.getId()) {
            case R.id.layout_weichat_friend:
                type = TYPE_SHARE_WECHAR;
                break;
            case R.id.layout_weichat_circle:
                type = TYPE_SHARE_WECHAR_C;
                break;
            case R.id.layout_qq_friend:
                type = TYPE_SHARE_QQ;
                break;
            case R.id.layout_qq_zone:
                type = TYPE_SHARE_QZONE;
                break;
            case R.id.layout_weibo:
                type = TYPE_SHARE_WEIBO;
                break;
            default:
                // Cancel and any other id close the dialog without calling the listener.
                dismiss();
                return;
        }
        if (mDialogItemsClickListener != null) {
            mDialogItemsClickListener.onClick(v, type);
        }
    }
}
