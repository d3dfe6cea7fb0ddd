package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.log.Log;

/**
 * 用户
 * @ClassName:      LoginView 
 * @Description:    用户登录界面
 */
public class LoginView  extends RelativeLayout {
	
	private EditText mEditAccount;  //账号
	private EditText mEditpasswd;  //密码
	private Button mBtnLogin;  //登陆按钮
	private Button mBtnForget; //忘记密码按钮
	private RelativeLayout mRluerInfo;
	private Context mContext;
	private Button mBtnRegist;
	private TextView mTextIcon;
	private TextView mTextPsw;
	private ScrollView mScrollView;
	/**
	 * Horizontal target for scrollBottom; only vertical scrolling is wanted.
	 */
	private static final int INT_0=0;
	
	public LoginView(Context context) {
		super(context);

	}

	public LoginView(Context context,AttributeSet attrs) {
		 super(context, attrs);
	}
	
	protected void onFinishInflate(){
		super.onFinishInflate();
		// Children can only be found once inflation finishes, so every field stays null until this
		// runs.
		mScrollView=(ScrollView)findViewById(R.id.scrll_view);
		mTextIcon=(TextView) findViewById(R.id.login_username_icon);
		mTextPsw=(TextView) findViewById(R.id.login_password_icon);
		mBtnLogin = (Button)findViewById(R.id.login);
		mEditAccount = (EditText) findViewById(R.id.login_etaccount);
		mEditpasswd = (EditText) findViewById(R.id.login_etpassword);
		mRluerInfo=(RelativeLayout)findViewById(R.id.rl_user);
		mBtnRegist=(Button) findViewById(R.id.btn_register);
		mBtnForget=(Button) findViewById(R.id.btn_forgetPsw);
	}
	/**
	 * @return the mEditpasswd
	 */
	
	public EditText getEditpasswd() {
		return mEditpasswd;
	}

	/**
	 * @param mEditpasswd
	 *            the mEditpasswd to set
	 */
	public void setEditpasswd(EditText mEditpasswd) {
		// Setters replace only the stored reference; the view in the layout and any listener
		// already set on the old one are unchanged.
		this.mEditpasswd = mEditpasswd;
		
	}
	
	

	/**
	 * @return the mTextPsw
	 */
	public TextView getTextPsw() {
		return mTextPsw;
	}

	/**
	 * @param mTextPsw the mTextPsw to set
	 */
	public void setTextPsw(TextView mTextPsw) {
		this.mTextPsw = mTextPsw;
	}

	/**
	 * @return the mEditAccount
	 */
	public EditText getEditAccount() {
		return mEditAccount;
	}

	/**
	 * @param mEditAccount
	 *            the mEditAccount to set
	 */
	public void setEditAccount(EditText mEditAccount) {
		this.mEditAccount = mEditAccount;
		
	}
	

	/**
	 * @return the mBtnLogin
	 */
	public Button getBtnLogin() {
		return mBtnLogin;
	}

	/**
	 * @param mBtnLogin
	 *            the mBtnLogin to set
	 */
	public void setBtnLogin(Button mBtnLogin) {
		this.mBtnLogin = mBtnLogin;
	}

	/**
	 * @return the mBtnForget
	 */
	public Button getBtnForget() {
		return mBtnForget;
	}

	/**
	 * @param mBtnForget
	 *            the mBtnForget to set
	 */
	public void setBtnForget(Button mBtnForget) {
		this.mBtnForget = mBtnForget;
	}

	/**
	 * @return the mRluerInfo
	 */
	public RelativeLayout getRluerInfo() {
		return mRluerInfo;
	}

	/**
	 * @param mRluerInfo
	 *            the mRluerInfo to set
	 */
	public void setRluerInfo(RelativeLayout mRluerInfo) {
		this.mRluerInfo = mRluerInfo;
	}

	
	/**
	 * @param mContext the mContext to set
	 */
	public void setContext(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * @return the mBtnRegist
	 */
	public Button getBtnRegist() {
		return mBtnRegist;
	}

	/**
	 * @param mBtnRegist the mBtnRegist to set
	 */
	public void setBtnRegist(Button mBtnRegist) {
		this.mBtnRegist = mBtnRegist;
	}
	
	 
	/**
	 * @return the mTextIcon
	 */
	public TextView getTextIcon() {
		return mTextIcon;
	}

	/**
	 * @param mTextIcon the mTextIcon to set
	 */
	public void setTextIcon(TextView mTextIcon) {
		this.mTextIcon = mTextIcon;
	}
	
	/**
	 * 设置焦点切换事件
	 * 
	 * @param l
	 */

	public void setOnFocusChange(OnFocusChangeListener l) {
		// The same focus listener is shared by both fields and must tell them apart by the view it
		// receives. If either field is missing, neither gets the listener.
		if (mEditAccount != null && mEditpasswd != null ) {
			mEditpasswd.setOnFocusChangeListener(l);
			mEditAccount.setOnFocusChangeListener(l);
		}

	}
	public void scrollBottom(){
		if(mScrollView!=null){
			Log.i("Login",mScrollView.getHeight()+"");
			// Scrolls to x 0 and y 10000. ScrollView clamps the target to its scroll range, so any
			// content shorter than 10000 pixels ends up fully at the bottom. Taller content stops
			// at 10000.
			mScrollView.smoothScrollTo(INT_0, 10000);
		}
		
	}
	
	
	
}
