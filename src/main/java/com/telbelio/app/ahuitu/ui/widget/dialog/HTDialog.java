/*
 * Shows the app's standard dialogs for one Activity: message and confirm boxes, a progress dialog,
 * a single-button text dialog, a text-entry dialog and a login form. Callers register callbacks
 * through the setters before calling the matching show method, because each show method reads the
 * listener fields when it builds or runs its dialog. Only the progress dialog is kept in a field,
 * with MY_DIALOG_STATE marking it so that dialogdismiss can close it later; the other dialogs
 * close through their buttons. Every show method does nothing when the Activity is null.
 */
package com.telbelio.app.ahuitu.ui.widget.dialog;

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

public class HTDialog {
	/**
	 * State codes for MY_DIALOG_STATE; dialogdismiss acts only on DIALOG_PROGRESS_BASED.
	 */
	public static final int DIALOG_PROGRESS_BASED = 1;
	public static final int DIALOG_DIALOG_BASED = 2;
	public static final int DIALOG_DIALOG_LOGIN = 3;

	// 记录对话框的状态码
	private int MY_DIALOG_STATE= DIALOG_DIALOG_BASED;
	private Activity mContext;
	// 基于进度条对话框
	private ProgressDialog mDialog;
	// 设置回调
	private DialogInterface.OnClickListener mEnsureDialogInterface;
	private DialogInterface.OnClickListener mCancleDialogInterface;
	// 登录回调
	private basedLoginDialogInterface mBasedInterface;
	// 自定义对话框
	private basedEditDialogInterface mBasedEditInterface;

	public HTDialog(Activity context) {
		mContext = context;
	}
	/**
	 * 基于提示框的对话框 有title 
	 * @param msg
	 * @param listener
	 */
	public void showBasedDialog(String title,String msg,DialogInterface.OnClickListener listener){
		// The dialog is not cancelable, so back presses and outside touches leave it open. Only
		// the confirm button closes it, running listener first if one is given.
		if(mContext!=null)	new AlertDialog.Builder(mContext).setTitle(title)
		.setMessage(msg).setPositiveButton(mContext.getResources().getText(R.string.str_dialog_ensure),listener)
		.setCancelable(false).create().show();
	}
	
	/**
	 * 基于确认框的对话框
	 * @param msg
	 * @param listener
	 */
	public void showBasedDialog(String title,String msg,DialogInterface.OnClickListener listener,DialogInterface.OnClickListener canclelistener){
		// The cancel choice uses the neutral button slot, and both buttons close the dialog after
		// their listener, if any, runs.
		if(mContext!=null)	new AlertDialog.Builder(mContext).setTitle(title)
		.setMessage(msg).setPositiveButton(mContext.getResources().getText(R.string.str_dialog_ensure),listener)
		.setNeutralButton(mContext.getResources().getText(R.string.str_dialog_cancle),canclelistener)
		.setCancelable(false).create().show();
	}
	
	/**
	 * 基于进度条对话框，没有确认 
	 * @param msg
	 */
	public void showBasedProgressDialog(String title,String msg){
		if(mContext!=null){
			// Each call replaces mDialog, so dialogdismiss reaches only the most recent progress
			// dialog.
			MY_DIALOG_STATE = DIALOG_PROGRESS_BASED;
			mDialog = new ProgressDialog(mContext);
			mDialog.setTitle(title);
			mDialog.setMessage(msg);;
			mDialog.show();
		}
	}
	
	/**
	 * 设置点击回调函数
	 * @param dialogInterface
	 */
	public void setOnDialogListener(DialogInterface.OnClickListener dialogInterface){
		mEnsureDialogInterface = dialogInterface;
	}
	
	/**
	 * 设置点击回调函数
	 * @param dialogInterface
	 */
	public void setOnCancleDialogListener(DialogInterface.OnClickListener dialogInterface){
		mCancleDialogInterface = dialogInterface;
	}
	/**
	 * 自定义引导对话框 带有一个文本和按钮
	 * @param msg
	 * @param btnTitle
	 */
	public void showTextDialog(String msg,String btnTitle) {
		if(mContext!=null){
			LinearLayout layout = (LinearLayout) mContext.getLayoutInflater().inflate(R.layout.layout_dialog_text, null);
			TextView textMsg	= (TextView) layout.findViewById(R.id.text_msg);
			TextView btn 	= (TextView) layout.findViewById(R.id.btn_action);
			// The message is indented with three tabs, and a null btnTitle keeps the button text
			// from the layout.
			textMsg.setText("\t\t\t"+msg);
			if(btnTitle!=null) btn.setText(btnTitle);

			// The dialog is built from a custom view without builder buttons, so the click handler
			// below has to dismiss it itself.
			final  Dialog dialog = new AlertDialog.Builder(mContext).setView(layout).show();

			btn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					if(mEnsureDialogInterface!=null){
						// mEnsureDialogInterface is read at click time and receives a null dialog
						// and which 0, so it cannot rely on either argument.
						mEnsureDialogInterface.onClick(null, 0);
					}
					if(dialog!=null){
						dialog.dismiss();
					}
				}
			});
		}
	}
	/**
	 * 自定义输入框对话框
	 * @param title
	 */
	public void showEditDialog(String title,String test){
		if(mContext!=null){
			LinearLayout layout = (LinearLayout) mContext.getLayoutInflater().inflate(R.layout.layout_dialog_edit, null);
			final EditText nodeNameEdit     	= (EditText) layout.findViewById(R.id.editText1);
			// String concatenation turns a null test into the text null.
			nodeNameEdit.setText(""+(test));
			// mCancleDialogInterface is captured when this builder chain runs, so
			// setOnCancleDialogListener has to be called first. The edit callback, by contrast, is
			// read only when confirm is pressed.
			new AlertDialog.Builder(mContext)
					.setTitle(title).setView(layout)
					.setPositiveButton(mContext.getResources().getText(R.string.str_dialog_ensure).toString(),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if(mBasedEditInterface!=null){
										mBasedEditInterface.onClick(nodeNameEdit.getText().toString());
									}
								}
					}).setNegativeButton(mContext.getResources().getText(R.string.str_dialog_cancle).toString(), mCancleDialogInterface)
					.show();
		}
	}
	public void setEditDialogListener(basedEditDialogInterface editDialogInterface){
		mBasedEditInterface = editDialogInterface;
	}
	
	/**
	 * 登录注册Dialog页面
	 * @param name
	 * @param pwd
	 * @param isSave
	 * @param isAuto
	 */
	public void showLoginDialog(String name,String pwd,boolean isSave,boolean isAuto){
		if(mContext!=null){
			LinearLayout layout = (LinearLayout) mContext.getLayoutInflater().inflate(R.layout.layout_dialog_login, null);
			final EditText userNameEdit   = (EditText) layout.findViewById(R.id.edituser);
			final EditText userPWDEdit    = (EditText) layout.findViewById(R.id.editPwd);
			final CheckBox autoLogin      = (CheckBox) layout.findViewById(R.id.checkAuto);
			final CheckBox remBox      =    (CheckBox) layout.findViewById(R.id.checkSave);
			// As in the edit dialog, a null name or pwd would show as the text null.
			userNameEdit.setText(""+name);
			userPWDEdit.setText(""+pwd);
			autoLogin.setChecked(isAuto);
			remBox.setChecked(isSave);
			new AlertDialog.Builder(mContext)
			.setTitle(mContext.getResources().getText(R.string.str_dialog_login_title).toString())
			.setView(layout)
			.setPositiveButton(mContext.getResources().getText(R.string.str_dialog_ensure).toString(),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String name = userNameEdit.getText().toString();
					String userPwd = userPWDEdit.getText().toString();
					boolean isauto = autoLogin.isChecked();
					boolean rem = remBox.isChecked();
					// An empty name or password only shows a toast and skips the callback; the
					// dialog still closes, because AlertDialog buttons dismiss it.
					if(name.equals("")||userPwd.equals("")){
						Toast.makeText(mContext, mContext.getResources().getText(R.string.str_error_nodeName), Toast.LENGTH_LONG).show();
					}else{
						if(mBasedInterface!=null){
							mBasedInterface.onClick(name, userPwd,isauto,rem);
						}
					}
				}
			}).setNegativeButton(mContext.getResources().getText(R.string.str_dialog_cancle).toString(), new DialogInterface.OnClickListener() {
				// Cancel does nothing beyond letting the dialog close.
				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		}
	}
	
	/**
	 * 消失对话框
	 */
	public void dialogdismiss(){
		// Only a progress dialog is dismissed. MY_DIALOG_STATE is never set back, so after one
		// progress dialog has been shown, every later call dismisses mDialog again.
		switch (MY_DIALOG_STATE) {
		case DIALOG_PROGRESS_BASED:
			if(mDialog!=null)mDialog.dismiss();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 供container调用 回调函数
	 * @param interface1
	 */
	public void setBasedLoginDialogInterface(basedLoginDialogInterface interface1){
		mBasedInterface = interface1;
	}
	/**
	 * 登录注册Dialog回调接口
	 */
	public interface basedLoginDialogInterface{
		/**
		 * Receives the entered name and password, both non-empty, together with the auto-login and
		 * remember flags.
		 */
		public void onClick(String name,String pwd,boolean isauto,boolean isrem);
	}
	/**
	 * 自定义输入框对话框接口
	 */
	public interface basedEditDialogInterface{
		/**
		 * Receives the text of the edit field when confirm is pressed.
		 */
		public void onClick(String text);
	}
}
