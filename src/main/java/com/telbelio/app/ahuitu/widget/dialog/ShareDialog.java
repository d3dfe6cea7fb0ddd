/*
 * A share sheet with six target rows. Tapping a row maps its view id to a numbered target code,
 * sends the code to the inherited resultListener and closes the dialog. A touch on the cancel text
 * closes the dialog without sending a result.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.R;

public class ShareDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The target codes sent to resultListener, one per row. A value of 0 means the clicked view
     * matched no row.
     */
    public static final Integer SHARE_WECHAT_CIRCLE = 2;
    public static final Integer SHARE_WEIBO = 5;
    public static final Integer SHARE_QQ_ZONE = 4;
    public static final Integer SHARE_WECHAT_FRIEND = 1;
    public static final Integer SHARE_QQ_FRIEND = 3;
    public static final Integer SHARE_URL_COPY=6;
    private LinearLayout layoutWeichatCircle;
    private LinearLayout layoutWeibo;
    private LinearLayout layoutQqZone;
    private LinearLayout layoutWeichatFriend;
    private LinearLayout layoutQqFriend;
    private LinearLayout layoutUrlCopy;

    /**
     * The constructor does not call initView itself.
     */
    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setContentView(R.layout.layout_share_dialog);
        findViewById(R.id.m_Layout_Inside).setOnTouchListener(this);
        // The cancel text is wired by touch rather than by click. onTouch therefore dismisses the
        // dialog on its first touch event, because its id differs from the inner layout's id.
        findViewById(R.id.tv_cancle).setOnTouchListener(this);
        layoutWeichatCircle = (LinearLayout) findViewById(R.id.layout_weichat_circle);
        layoutWeibo = (LinearLayout) findViewById(R.id.layout_weibo);
        layoutQqZone = (LinearLayout) findViewById(R.id.layout_qq_zone);
        layoutWeichatFriend = (LinearLayout) findViewById(R.id.layout_weichat_friend);
        layoutQqFriend = (LinearLayout) findViewById(R.id.layout_qq_friend);
        layoutUrlCopy=(LinearLayout)findViewById(R.id.layout_url_copy);
        layoutWeichatCircle.setOnClickListener(this);
        layoutWeibo.setOnClickListener(this);
        layoutQqZone.setOnClickListener(this);
        layoutWeichatFriend.setOnClickListener(this);
        layoutQqFriend.setOnClickListener(this);
        layoutUrlCopy.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setupWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the inner layout are ignored. Returning false leaves each touch unconsumed.
        if (v.getId() != R.id.m_Layout_Inside) {
            dismiss();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 when the clicked view matches no row, and 0 is then still sent.
        Integer type = 0;
        switch (v.getId()) {
            case R.id.layout_weichat_friend:
                type = SHARE_WECHAT_FRIEND;
                break;
            case R.id.layout_weichat_circle:
                type = SHARE_WECHAT_CIRCLE;
                break;
            case R.id.layout_qq_friend:
                type = SHARE_QQ_FRIEND;
                break;
            case R.id.layout_qq_zone:
                type = SHARE_QQ_ZONE;
                break;
            case R.id.layout_weibo:
                type = SHARE_WEIBO;
                break;

            case R.id.layout_url_copy:
                type = SHARE_URL_COPY;
                break;
        }
        if (resultListener != null) {
            resultListener.onResult(v, type);
        }
        // Dismisses after every click, once the listener has received the code.
        dismiss();
    }
}
