/*
 * A reply box that slides up from the bottom of the screen, where the user types a reply to a
 * comment and sends it. The constructor inflates the layout and keeps its views. It adds a
 * character counter and an input filter to the text field, throttles the send button and sets up
 * the window. Callers then use setReplyTarget to fill in the hint and the quoted comment,
 * showPopup to display the box with the keyboard, and clearInput to empty the field. Text reaches
 * the caller only through ReplyListener.onReplySubmit, and only after it passes the empty and
 * length checks.
 */
package com.telbelio.app.ahuitu.widget;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding2.view.RxView;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.AssetUtils;
import com.telbelio.app.ahuitu.util.ToastUtil;

import java.util.concurrent.TimeUnit;

/**
 * 评论回复弹窗
 */

public class CommentReplyPopup extends PopupWindow {
    /**
     * Root of the inflated layout. It becomes the popup's content and is also the view passed to
     * showAtLocation.
     */
    private final View contentView;

    private EditText inputEditText;
    private TextView counterView;  //字数计数
    private TextView replyHintView;
    private ImageView pushButton;
    private Activity activity;

    public void setReplyTarget(String name, String content) {
        if (inputEditText != null) {
            inputEditText.setHint("回复@" + name);
        }
        replyHintView.setText("@" + name + ", " + content);
    }

    /**
     * Setting empty text fires CountTextWatcher, which hides the counter because 160 - 0 is more
     * than 20.
     */
    public void clearInput() {
        if (inputEditText != null) {
            inputEditText.setText("");
        }
    }

    @SuppressLint("WrongConstant")
    public CommentReplyPopup(Activity activity, final ReplyListener listener) {
        super(activity);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.popu_comment_reply, null);
        inputEditText = contentView.findViewById(R.id.text_push);
        counterView = contentView.findViewById(R.id.can_edit_tv);
        // The counter limit is 160, the same number the send handler checks, so the counter and
        // the length check agree.
        inputEditText.addTextChangedListener(new CountTextWatcher(160));
        // The filter sees each inserted chunk. If AssetUtils reports any special character in it,
        // a toast is shown and returning "" drops the whole chunk, so a pasted block with one such
        // character inserts nothing. Otherwise the source is returned as is and the insertion
        // stands.
        inputEditText.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Log.e("dfsd", source + " " + start + " " + end + " " + dstart + " " + dend + " ");
                Log.e("dfsd", "source" + source.length());
                Log.e("dfsd", "是回车" + source.toString().equals("\n"));
                Log.e("dfsd", "是空格" + source.toString().equals("\t"));
                Log.e("dfsd", "是空格" + source.toString().equals(" "));
                if (AssetUtils.hasSpecialChars(source)) {
                    ToastUtil.show(activity, "不允许输入特殊符号！");
                    return "";
                }
                return source;
            }
        }});
        pushButton = contentView.findViewById(R.id.btn_push);
        replyHintView = contentView.findViewById(R.id.popu_reply_tv);
        // 发送按钮点击，1 秒内只响应一次
        RxView.clicks(pushButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object aVoid) {
                // The text is read when the click arrives, so whatever the field holds after the
                // 1-second throttle is what gets checked.
                String content = inputEditText.getText().toString();
                Log.e("pushthis", content);
                // The empty check uses the trimmed text, so whitespace-only input is rejected.
                // The length check uses the untrimmed text.
                if (content.trim().length() == 0) {
                    Toast.makeText(activity, "输入长度不能为0", Toast.LENGTH_SHORT).show();
                } else if (content.length() > 160) {
                    Toast.makeText(activity, "字数不能超过160个", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the trimmed text is delivered; "  ab " arrives as "ab". The popup
                    // neither clears nor dismisses itself here, so the caller has to do both.
                    listener.onReplySubmit(content.trim());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        // Focusable is needed so the EditText inside the popup can take focus and receive
        // soft-keyboard input.
        setFocusable(true);
        // 保持软键盘状态不变
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 再设置模式，和Activity的一样，覆盖，调整大小。
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.popo_animation);
    }

    /**
     * The order matters: the window is shown first, then the field is made focusable and given
     * focus, and only then is the keyboard toggled, so that the keyboard opens for a focused
     * field.
     */
    public void showPopup() {
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        toggleKeyboard();
    }

    /**
     * toggleSoftInput flips the keyboard's state, so calling this while the keyboard is already
     * showing hides it instead of showing it.
     */
    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Receives text that is not blank after trimming and whose untrimmed length is at most 160
     * characters.
     */
    public interface ReplyListener {
        void onReplySubmit(String content);
    }

    /**
     * Shows how many characters are left, but only within 20 of the limit. Past the limit it shows
     * the overflow with a dash in front.
     */
    class CountTextWatcher implements TextWatcher {
        private int maxLength;

        public CountTextWatcher(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.e("beforeTextChanged", s + " ");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.e("onTextChanged", s + " " + count + "---" + maxLength);

            // With maxLength 160: 150 chars gives 10, shown as "10"; 165 chars gives -5, shown as
            // "—5"; 139 chars gives 21, so the counter is hidden.
            int length = maxLength - s.length();
            if (length <= 20) {
                counterView.setVisibility(View.VISIBLE);
                if (length < 0) {
                    length = Math.abs(length);
                    counterView.setText("—" + length);
                } else {
                    counterView.setText(length + "");
                }
            } else {
                counterView.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
