/*
 * A dialog with an optional title, message, custom view and two buttons, set up through the nested
 * DialogBuilder, which writes straight into the private fields of one MyDialog. onCreate inflates
 * my_dialog and binds its views with Butter Knife. show() then applies the stored fields to those
 * views. An empty text hides the matching view.
 */
package com.telbelio.app.ahuitu.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.R;

public class MyDialog extends Dialog {

    /**
     * Holds the custom view and is shown only when one was set.
     */
    @BindView(R.id.dialog_myView)
    FrameLayout dialogMyView;

    /**
     * These are stored by the builder and read only in show(), so changes take effect at the next
     * show().
     */
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_content)
    TextView dialogContent;
    @BindView(R.id.btn_positive)
    Button btnPositive;
    @BindView(R.id.btn_negative)
    Button btnNegative;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    private View customView;

    public MyDialog(@NonNull Context context) {
        super(context, 0);
    }


    public MyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Cancels the dialog; both buttons use it until the builder supplies a listener, and passing
     * null leaves a button with no listener.
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    /**
     * Field initialisers run in declaration order, so defaultClickListener is already set here;
     * moving these above it would leave them null.
     */
    private View.OnClickListener positiveClickListener = defaultClickListener;
    private View.OnClickListener negativeClickListener = defaultClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.my_dialog);

        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // super.show() comes first because Dialog runs onCreate on the first show, and the bound
        // views used below exist only after that.
        super.show();
        if (customView != null) {
            // The custom view is added only when it has no parent, so showing the same dialog
            // again does not add it twice; adding a view that already has a parent throws.
            if (customView.getParent() == null) {
                dialogMyView.addView(customView);
            }
            dialogMyView.setVisibility(View.VISIBLE);
        } else {
            dialogMyView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        } else {
            // Without a title, the button row gets new layout params with a top margin of
            // dimen_72_dip and is right-aligned.
            dialogTitle.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_72_dip), 0, 0);
            llBtn.setLayoutParams(layoutParams);
            llBtn.setGravity(Gravity.RIGHT);
        }

        // An empty message leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(message)) {
            dialogContent.setText(message);
        }

        // A button with no text is hidden and gets no listener.
        if (!TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
            btnPositive.setOnClickListener(positiveClickListener);
        } else {
            btnPositive.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            btnNegative.setText(negativeText);
            btnNegative.setOnClickListener(negativeClickListener);
        } else {
            btnNegative.setVisibility(View.GONE);
        }
    }

    /**
     * Every setter changes the same MyDialog and returns this for chaining; create() returns that
     * instance itself, so calling it twice gives the same dialog.
     */
    public static class DialogBuilder {
        private MyDialog dialog;


        public DialogBuilder(Context context) {
            // The dialog is built at once with the MyDialog style, so later setters only fill in
            // fields.
            this.dialog = new MyDialog(context, R.style.MyDialog);
        }


        public DialogBuilder setTitle(String mTitle) {
            this.dialog.title = mTitle;
            return this;
        }

        public DialogBuilder setMessage(String mContent) {
            this.dialog.message = mContent;
            return this;
        }

        public DialogBuilder setPositiveButton(String mPositiveText, View.OnClickListener mOnClickListener) {
            this.dialog.positiveText = mPositiveText;
            this.dialog.positiveClickListener = mOnClickListener;
            return this;
        }

        public DialogBuilder setNegativeButton(String mNegativeText, View.OnClickListener mOnClickListener) {
            this.dialog.negativeText = mNegativeText;
            this.dialog.negativeClickListener = mOnClickListener;
            return this;
        }

        public DialogBuilder setCustomView(View customView) {
            this.dialog.customView = customView;
            return this;
        }


        /**
         * Cancelable state and the cancel and dismiss listeners are forwarded to the dialog
         * straight away rather than stored.
         */
        public DialogBuilder setCancelable(boolean flag) {
            this.dialog.setCancelable(flag);
            return this;
        }

        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.dialog.setOnCancelListener(listener);
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dialog.setOnDismissListener(listener);
            return this;
        }

        public MyDialog create() {
            return this.dialog;
        }
    }
}
