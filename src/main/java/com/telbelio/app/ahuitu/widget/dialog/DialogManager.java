/*
 * Builds and shows AlertDialog and ProgressDialog windows for one Activity: a message, a
 * confirmation, a progress spinner, a text notice, a nickname prompt, an account prompt, a
 * single-field editor and a login form. Each show method does nothing when the Activity is null.
 * Results go out through listener fields set with the setters. Most of these fields are read only
 * when a button is pressed, so one listener serves every dialog that uses it, and a listener set
 * after a dialog is shown still applies. The progress dialog is the only dialog kept as a field,
 * so that dismissProgress can close it later.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbelio.app.ahuitu.R;

public class DialogManager {

    public static final int MODE_PROGRESS = 1;
    public static final int MODE_IDLE = 2;
    public static final int MODE_DONE = 3;
    private ProgressDialog progressDialog;
    private TextInputListener textListener;
    private LoginListener loginListener;
    private NameEditListener nameListener;
    /**
     * Only showProgress sets this, to MODE_PROGRESS, and dismissProgress acts only in that mode.
     * Nothing here sets MODE_DONE.
     */
    private int state = MODE_IDLE;
    /**
     * Shared by several dialogs. positiveListener is called by the text notice button and the
     * account prompt's submit button. negativeListener becomes the edit dialog's cancel button.
     */
    private DialogInterface.OnClickListener positiveListener, negativeListener;
    private Activity activity;

    /**
     * Initialize the dialog manager with the given Activity
     */
    public DialogManager(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A message Dialog with an "ok"-button.
     */
    public void showMessage(String title, String message, DialogInterface.OnClickListener listener) {
        if (activity != null) {
            // The dialog is not cancelable, so neither back nor an outside touch closes it. Only
            // the ensure button closes it, after running listener.
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(activity.getResources().getText(R.string.str_dialog_ensure), listener)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    public void showConfirm(String title, String message, DialogInterface.OnClickListener listener,
                            DialogInterface.OnClickListener cancleListener) {
        if (activity != null) {
            // The cancel action sits on the neutral button rather than the negative one. Both
            // buttons close the dialog after their listener runs.
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(activity.getResources().getText(R.string.str_dialog_ensure), listener)
                    .setNeutralButton(activity.getResources().getText(R.string.str_dialog_cancle), cancleListener)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    public void showProgress(String title, String message) {
        if (activity != null) {
            this.state = MODE_PROGRESS;
            // Each call makes a new ProgressDialog and keeps only that one, and that is the one
            // dismissProgress closes.
            this.progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
    }

    public void showTextDialog(String msg, String btnStr) {
        if (activity != null) {
            LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_dialog_text,
                    null);
            TextView tv = (TextView) layout.findViewById(R.id.text_msg);
            TextView btn = (TextView) layout.findViewById(R.id.btn_action);
            // The three leading tabs indent the message text. A null btnStr keeps the button text
            // from the layout.
            tv.setText("\t\t\t" + msg);
            if (btnStr != null) btn.setText(btnStr);
            final Dialog dialog = new AlertDialog.Builder(activity)
                    .setView(layout)
                    .show();

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        // This custom button has no DialogInterface to pass, so the listener gets
                        // null and 0. The listener runs before the dialog is dismissed.
                        positiveListener.onClick(null, 0);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Returns the name field so the caller can read or prefill it, or returns null when there is
     * no Activity.
     */
    public EditText showNameEdit(boolean isFirstTime) {
        EditText edit = null;
        if (activity != null) {
            LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_dialog_edit_name,
                    null);
            edit = (EditText) layout.findViewById(R.id.eidt_nick_name_et);
            final TextView snBtn = (TextView) layout.findViewById(R.id.btn_action_ensure);
            final TextView warnTip = (TextView) layout.findViewById(R.id.edit_name_repeat_warn);

            // isFirstTime makes the warning text visible. Otherwise the warning keeps the
            // visibility set in the layout.
            if (isFirstTime) warnTip.setVisibility(View.VISIBLE);
            final EditText editText = edit;
            final Dialog dialog = new AlertDialog.Builder(activity)
                    .setView(layout)
                    .setCancelable(false)
                    .show();

            // The ensure button never dismisses the dialog, and the dialog is not cancelable. So
            // onDialogReady, which receives the dialog after onNameEntered has received the
            // trimmed name, is what has to close it. With no nameListener the button does nothing.
            snBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String editName = editText.getText().toString().trim();
                    if (nameListener != null) {
                        nameListener.onNameEntered(editName);
                        if (dialog != null) {
                            nameListener.onDialogReady(dialog);
                        }
                    }
                }
            });
        }
        return edit;
    }


    public void showAccountPrompt(boolean isBind) {
        if (activity != null) {
            LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_base_dialog, null);
            TextView tvContent = (TextView) layout.findViewById(R.id.dialog_content_tv);
            TextView tvCancle = (TextView) layout.findViewById(R.id.tv_diaog_cancle);
            TextView tvSubmit = (TextView) layout.findViewById(R.id.tv_diaog_submit);

            // When bound, the content and submit texts stay as the layout sets them. When unbound,
            // they are replaced by the removal notice and the set-password label.
            if (!isBind) {
                tvContent.setText(R.string.str_account_remove);
                tvSubmit.setText(R.string.str_set_psw);
            }
            final Dialog dialog = new AlertDialog.Builder(activity)
                    .setView(layout)
                    .setCancelable(false)
                    .show();
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the text notice, this dismisses the dialog before calling
                    // positiveListener, again passing null and 0.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (positiveListener != null) {
                        positiveListener.onClick(null, 0);
                    }
                }
            });
        }
    }

    /**
     * Show a dialog holding an edittext and ok/cancel buttons.
     */
    public void showEditDialog(String title, String content) {
        if (activity != null) {
            LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_dialog_edit, null);
            final EditText editText = (EditText) layout.findViewById(R.id.editText1);
            editText.setText("" + content);
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(layout)
                    .setPositiveButton(activity.getResources().getText(R.string.str_dialog_ensure).toString(),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (textListener != null) {
                                        // The untrimmed field text goes to textListener, which is
                                        // read at click time. negativeListener, by contrast, is
                                        // bound when the dialog is built, so it must be set before
                                        // this call.
                                        textListener.onTextEntered(editText.getText().toString());
                                    }
                                }
                            })
                    .setNegativeButton(activity.getResources().getText(R.string.str_dialog_cancle).toString(), negativeListener)
                    .show();
        }
    }

    public void setTextListener(TextInputListener listener) {
        textListener = listener;
    }

    public void showLoginDialog(String user, String psw, boolean isSave, boolean isAuto) {
        if (activity != null) {
            LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_dialog_login,
                    null);
            final EditText editUser = (EditText) layout.findViewById(R.id.edituser);
            final EditText editPwd = (EditText) layout.findViewById(R.id.editPwd);
            final CheckBox autoCheck = (CheckBox) layout.findViewById(R.id.checkAuto);
            final CheckBox savePwdCheck = (CheckBox) layout.findViewById(R.id.checkSave);

            editUser.setText("" + user);
            editPwd.setText("" + psw);
            autoCheck.setChecked(isAuto);
            savePwdCheck.setChecked(isSave);
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getResources().getText(R.string.str_dialog_login_title).toString())
                    .setView(layout)
                    .setPositiveButton(activity.getResources().getText(R.string.str_dialog_ensure).toString(),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    String user = editUser.getText().toString();
                                    String pwd = editPwd.getText().toString();
                                    boolean isAuto = autoCheck.isChecked();
                                    boolean isSavePwd = savePwdCheck.isChecked();
                                    // An empty user or password shows the error toast and returns
                                    // before loginListener is called, so only filled-in pairs are
                                    // submitted. The fields are not trimmed, so spaces pass this
                                    // check.
                                    if (user.equals("") || pwd.equals("")) {
                                        Toast.makeText(activity,
                                                activity.getResources().getText(R.string.str_error_nodeName), Toast.LENGTH_LONG)
                                                .show();
                                        return;
                                    }
                                    if (loginListener != null) {
                                        loginListener.onLoginSubmit(user, pwd, isAuto, isSavePwd);
                                    }

                                }
                            })
                    .setNegativeButton(activity.getResources().getText(R.string.str_dialog_cancle).toString(),
                            new DialogInterface.OnClickListener() {

                                // The cancel button has an empty handler. The AlertDialog closes
                                // itself after any button press.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
        }

    }


    public void dismissProgress() {
        // Dismisses only after showProgress has run. In MODE_IDLE, the starting state, this does
        // nothing.
        switch (state) {
            case MODE_PROGRESS:
                if (progressDialog != null)
                    progressDialog.dismiss();
                break;

            default:
                break;
        }

    }

    public void setLoginListener(LoginListener login) {
        loginListener = login;
    }

    public void setNameListener(NameEditListener nameListener) {
        this.nameListener = nameListener;
    }


    public interface TextInputListener {
        public void onTextEntered(String text);
    }

    public interface NameEditListener {
        /**
         * Gets the trimmed nickname each time the ensure button is pressed.
         */
        public void onNameEntered(String name);

        /**
         * Receives the nickname dialog after each ensure press, so the implementer can close it
         * once the name is accepted.
         */
        public void onDialogReady(Dialog dialog);
    }

    public interface LoginListener {
        /**
         * Gets the raw user and password plus the states of the auto-login and save-password
         * boxes. It is called only when both fields are non-empty.
         */
        public void onLoginSubmit(String user, String psw, boolean isAuto, boolean isSavePwd);
    }


}
