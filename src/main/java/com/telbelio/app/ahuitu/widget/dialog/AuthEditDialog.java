/*
 * A centered dialog for editing a text description and choosing one of four numbered tags with a
 * radio group, then passing the result to an AuthEditCallback. initView builds the views and keeps
 * authTag in step with the checked radio button. showVerify preloads the text and the tag from a
 * PicVerify, and it needs initView to have run first because it uses the fields that initView
 * fills. The right button checks that the trimmed text is not empty and holds no emoji, then calls
 * onAuthSubmit with the type given at construction, the tag and the text. The left button submits
 * tag -1 without any checks.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.util.AssetUtils;
import com.telbelio.app.ahuitu.util.RadioGroupFixer;
import com.telbelio.app.ahuitu.util.ToastUtil;

public class AuthEditDialog extends BaseDialog implements View.OnClickListener {

    public static final int AUTH_TAG_1 = 1;
    public static final int AUTH_TAG_2 = 2;
    public static final int AUTH_TAG_3 = 3;
    public static final int AUTH_TAG_4 = 4;
    RadioGroup radioGroup;
    EditText contentEdit;
    private AuthEditCallback callback;
    private Context context;
    private PicVerify picVerify;
    /**
     * This default matches the radio button checked in initView. The change listener is attached
     * only after that check, so this value holds until the user or showVerify picks another
     * button.
     */
    private int authTag = AUTH_TAG_1;
    /**
     * Stored at construction and handed back unchanged in every onAuthSubmit call.
     */
    private int type;

    public AuthEditDialog(Context context, int type, AuthEditCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_edit);
        findViewById(R.id.m_Layout_Inside).setOnTouchListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.dialog_radio_group);
        contentEdit = (EditText) findViewById(R.id.dialog_edit_info);
        new RadioGroupFixer(radioGroup).attach();
        radioGroup.check(R.id.radio_btn1);
        findViewById(R.id.btn_edit_left).setOnClickListener(this);
        findViewById(R.id.btn_edit_tv_right).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setupWindow();
        // Each checked button maps to its tag, 1 to 4. An id outside the four cases leaves authTag
        // unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn1:
                        authTag = AUTH_TAG_1;
                        break;
                    case R.id.radio_btn2:
                        authTag = AUTH_TAG_2;
                        break;
                    case R.id.radio_btn3:
                        authTag = AUTH_TAG_3;
                        break;
                    case R.id.radio_btn4:
                        authTag = AUTH_TAG_4;
                        break;
                }

            }
        });
    }

    public void showVerify(PicVerify picVerify) {
        this.picVerify = picVerify;
        contentEdit.setText(picVerify.getTag_description());
        // A tag with no matching button, such as null or "5", gives -1 and leaves both the current
        // check and authTag as they were.
        int id = authTagToId(picVerify.getEdit_auth_tag());
        if (id != -1) {
            // Checking the button fires the change listener, which updates authTag as well.
            radioGroup.check(id);
        }
    }

    /**
     * Compares the string with the decimal form of each constant, so "2" maps to radio_btn2, while
     * " 2" or "02" give -1.
     */
    private int authTagToId(String authTag) {
        if (("" + AUTH_TAG_1).equals(authTag)) {
            return R.id.radio_btn1;
        } else if (("" + AUTH_TAG_2).equals(authTag)) {
            return R.id.radio_btn2;
        } else if (("" + AUTH_TAG_3).equals(authTag)) {
            return R.id.radio_btn3;
        } else if (("" + AUTH_TAG_4).equals(authTag)) {
            return R.id.radio_btn4;
        }
        return -1;
    }


    @Override
    protected void setupWindow() {
        window = getWindow();
        window.setBackgroundDrawableResource(R.color.colorTrans);
        // The layout params are read and written back unchanged. Only the transparent background
        // and the gravity from getGravity change the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(getGravity());
        window.setAttributes(lp);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.m_Layout_Inside) {
            dismiss();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        boolean closeDialog = true;
        switch (v.getId()) {
            case R.id.btn_edit_left:
                if (callback != null) {
                    // The left button skips validation and reports -1 in place of the tag.
                    callback.onAuthSubmit(type, -1, getInputText());
                }
                break;
            case R.id.btn_edit_tv_right:
                String text = getInputText();
                if (callback != null) {
                    // Input is trimmed, so whitespace alone counts as empty. On empty text or an
                    // emoji the toast shows and the dialog stays open. With no callback the checks
                    // are skipped and the dialog just closes.
                    if (text == null || text.length() == 0) {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.str_auth_edit_explain));
                        closeDialog = false;
                        break;
                    }else if(AssetUtils.containsEmoji(text)){
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.str_check_isEmoji, ""));
                        closeDialog = false;
                        break;
                    }
                    callback.onAuthSubmit(type, authTag, getInputText());
                }
                break;
        }
        if (closeDialog) {
            dismiss();
        }
    }

    private String getInputText() {
        if (contentEdit == null) {
            return "";
        }
        return contentEdit.getText().toString().trim();
    }

    public interface AuthEditCallback {
        public abstract void onAuthSubmit(int type, int authTag, String text);
    }


}
