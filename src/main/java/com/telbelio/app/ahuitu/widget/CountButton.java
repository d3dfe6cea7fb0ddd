/*
 * Countdown button. startCountdown saves the current label, disables the button and runs a
 * CountDownTimer that rewrites the text every second. When the timer finishes, the label and
 * enabled state are restored. onDetachedFromWindow cancels a running timer.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 获取验证码按钮: startCountdown() 后 60 秒内不可点, 显示剩余秒数, 结束后恢复原来的文字.
 */
public class CountButton extends AppCompatButton {

    private static final long COUNT_MILLIS = 60 * 1000;
    private CountDownTimer timer;
    private CharSequence normalText;
    private boolean counting;

    public CountButton(Context context) {
        super(context);
    }

    public CountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCounting() {
        return counting;
    }

    public void startCountdown() {
        // Repeated calls during a countdown are ignored, so normalText is never overwritten with a
        // seconds label.
        if (counting) {
            return;
        }
        counting = true;
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: with 59,400 ms left the button shows 59.
                setText((millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                counting = false;
                setText(normalText);
                setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            // cancel() does not call onFinish, so a button detached in the middle of a count keeps
            // counting set to true and stays disabled.
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
