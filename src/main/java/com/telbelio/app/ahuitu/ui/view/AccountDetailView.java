/*
 * Shows the account's personal details. After inflation it looks up the avatar, the back button,
 * five clickable rows and six text fields, and callers then fill them through setViewText or the
 * single setters. setViewText reads job, sex, tech tag, email and phone from an AccountDetailModel
 * and takes the nickname from the global user name, passing email and phone through masking
 * helpers. Clicks are not handled here: setOnClickListener hands one listener to all five rows, so
 * it must be called after onFinishInflate has filled the fields.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.AccountDetailModel;
import com.telbelio.app.ahuitu.ui.hcontrol.RoundImageView;
import com.telbelio.app.ahuitu.util.AppEnum;
import com.telbelio.app.ahuitu.util.GeneralUtil;

/**
 * 账户管理中个人信息的详细信息显示页面
 *
 */
public class AccountDetailView extends LinearLayout
{
    
    private static final String TAG = "AccountDetailView";

    /**
     * These five rows are the tap targets that setOnClickListener wires up; they stay null until
     * onFinishInflate runs.
     */
    private RelativeLayout mSelectHeadLayout;	//选择头像
    private LinearLayout mNickChangeLayout;	//昵称修改
    private LinearLayout mMyTechLayout;		//我的技能
    private LinearLayout mMyGender;			//性别
    private LinearLayout mMyIdLayout;		//身份证号

    /**
     * Text fields written by setViewText; the phone and mail fields only ever receive masked or
     * placeholder text.
     */
    private TextView mTextTvNick; 			//昵称
    private TextView mTextTvJob; 			//职业
    private TextView mTextTvSex; 			//性别
    private TextView mTextTvTag; 			//专长标签
    private TextView mTextTvMail; 			//邮件
    private TextView mTextTvPhone; 			//电话

    private RoundImageView mImageNick;		//显示头像
    private ImageButton mIBBack;
    
    private Bitmap mBitmap;
    
    public AccountDetailView(Context context, AttributeSet attr) {
        super(context, attr);
    }
    
    @Override
    protected void onFinishInflate() {
        // Child lookups happen here rather than in the constructor because the children only exist
        // once the layout XML has been inflated; every getter returns null before this.
        super.onFinishInflate();
        mSelectHeadLayout = (RelativeLayout) findViewById(R.id.select_head_layout);
        mNickChangeLayout = (LinearLayout) findViewById(R.id.get_nick_change_layout);
        mMyTechLayout = (LinearLayout) findViewById(R.id.my_tech_layout);
        mMyGender = (LinearLayout) findViewById(R.id.choose_gender_layout);
        mMyIdLayout = (LinearLayout) findViewById(R.id.choose_id_layout);

        mIBBack = (ImageButton) findViewById(R.id.ibtitleback);

        mTextTvNick = (TextView) findViewById(R.id.tvdetailnick);
        mTextTvJob = (TextView) findViewById(R.id.tvdetailjob);
        mTextTvSex = (TextView) findViewById(R.id.tvdetailsex);
        mTextTvTag = (TextView) findViewById(R.id.tvdetailtag);
        mTextTvMail = (TextView) findViewById(R.id.tvdetailmail);
        mTextTvPhone = (TextView) findViewById(R.id.tvdetailmobile);

        mImageNick = (RoundImageView)findViewById(R.id.ivdetailavatar);
    }
    
    @Override
    public void setOnClickListener(OnClickListener listener)
    {
        // The listener goes only to the child rows, not to this layout itself, and if any row is
        // missing none of them gets it.
        if (mSelectHeadLayout==null|| mNickChangeLayout==null
                || mMyTechLayout==null||mMyGender==null || mMyIdLayout==null)
        {
            return;
        }
        mSelectHeadLayout.setOnClickListener(listener);
        mNickChangeLayout.setOnClickListener(listener);
        mMyTechLayout.setOnClickListener(listener);
        mMyGender.setOnClickListener(listener);
        mMyIdLayout.setOnClickListener(listener);
    }
   
    public RoundImageView getImageNick() {
        return mImageNick;
    }

    public void setImageNick(RoundImageView mImageNick) {
        this.mImageNick = mImageNick;
    }

    public RelativeLayout getSelectHeadLayout() {
        return mSelectHeadLayout;
    }

    public void setSelectHeadLayout(RelativeLayout mSelectHeadLayout) {
        this.mSelectHeadLayout = mSelectHeadLayout;
    }

    /**
     * This overload, taking a Bitmap, draws into the existing avatar view, while the overload
     * above replaces the view reference; before inflation it does nothing.
     */
    public void setImageNick(Bitmap bitmap)
    {
        if (mImageNick != null)
        {
            mImageNick.setImageBitmap(bitmap);
        }
    }
    /**
	 * 设置电话信息文本
	 *
	 * @param phoneString
	 *            手机号
	 *
	 */
	public void setPhoneText(String phoneString) {
		// Keeps the first three characters and everything from index 7 on, hiding indices 3 to 6:
		// 13812345678 becomes 138****5678, and a 7-character input such as 1234567 becomes
		// 123****. Null or shorter input shows the no-phone string instead.
		if (phoneString != null && phoneString.length() > 6) {
			String str = phoneString.substring(0, 3) + "****"
					+ phoneString.substring(7);
			mTextTvPhone.setText(str);
		}
		else
		{
		    mTextTvPhone.setText(getResources().getText(R.string.str_nophone));
		}
	}

	/**
	 * 设置邮箱信息文本 邮箱前4位后全部隐藏
	 *
	 * @param emailString
	 *
	 */
	public void setEmailText(String emailString) {
	    // Both a real null and the literal text null count as no email, so a missing value that
	    // arrived as a string still shows the placeholder.
	    if (emailString==null)
	    {
	        mTextTvMail.setText(getResources().getText(R.string.str_noemail));
	        return;
	    }
	    else if (emailString.equals("null")) 
	    {
	        mTextTvMail.setText(getResources().getText(R.string.str_noemail));
	        return;
	    }
		// When checkEmail rejects the string, the mail field is left as it was.
		if (GeneralUtil.checkEmail(emailString)) {
			int iemail = emailString.lastIndexOf("@");
			String emailPre = emailString.substring(0, iemail);
			String emailSuffix = emailString.substring(iemail);
			String emailTemp;
			if (iemail > 4) {
				emailTemp = emailString.substring(0, 4) + "******"
						+ emailSuffix;
			} else {
				emailTemp = emailString;
			}
			mTextTvMail.setText(emailTemp);
		}
	}
	
	//设置从服务器或者数据库中获取的数据信息添加到信息界面中
    public void setViewText(AccountDetailModel model)
    {
        // A null model leaves every field untouched. The nickname comes from the global parameters
        // rather than the model, and the tag string is converted by AppEnum.GetUserTag before it
        // is shown.
        if(model!=null)
        {
            String email = model.getAccountEmail();
            String job = model.getAccountJob();
            String phone = model.getAccountPhone();
            String sex = model.getAccountSex();  
            String tag = model.getAccountTech();
            getTextTvJob().setText(job);
            getTextTvSex().setText(sex);
            getTextTvTag().setText(AppEnum.GetUserTag(tag));
            getTextTvNick().setText(GlobalParam.gGlobalParam.mStrUserName);
            setEmailText(email);
            setPhoneText(phone);
            Log.i(TAG, "email"+GlobalParam.gGlobalParam.mStrUserName+"job"+job+"sex"+sex+"tech"+tag);
        }
    }
    

    public ImageButton getIBBack() {
        return mIBBack;
    }

    public void setIBBack(ImageButton mIBBack) {
        this.mIBBack = mIBBack;
    }

    public TextView getTextTvJob() {
        return mTextTvJob;
    }

    public void setTextTvJob(TextView mTextTvJob) {
        this.mTextTvJob = mTextTvJob;
    }

    public TextView getTextTvMail() {
        return mTextTvMail;
    }

    public void setTextTvMail(TextView mTextTvMail) {
        this.mTextTvMail = mTextTvMail;
    }

    public TextView getTextTvNick() {
        return mTextTvNick;
    }

    public void setTextTvNick(TextView mTextTvNick) {
        this.mTextTvNick = mTextTvNick;
    }

    public TextView getTextTvPhone() {
        return mTextTvPhone;
    }

    public void setTextTvPhone(TextView mTextTvPhone) {
        this.mTextTvPhone = mTextTvPhone;
    }

    public TextView getTextTvSex() {
        return mTextTvSex;
    }

    public void setTextTvSex(TextView mTextTvSex) {
        this.mTextTvSex = mTextTvSex;
    }

    public TextView getTextTvTag() {
        return mTextTvTag;
    }

    public void setTextTvTag(TextView mTextTvTag) {
        this.mTextTvTag = mTextTvTag;
    }

}
