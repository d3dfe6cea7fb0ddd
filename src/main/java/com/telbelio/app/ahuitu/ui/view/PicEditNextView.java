/*
 * Holds the second editing step for a picture work. It has portrait yes and no buttons, a
 * sales-type group, back and price-help buttons, and an included panel of four radio buttons plus
 * a text field, which starts hidden. setSalesModeView narrows the sales choices, initView restores
 * a returned work's earlier answers into the panel, and setOnClickListener sends one listener to
 * the back, price-help and warning-delete buttons. Each method expects onFinishInflate to have
 * found its views.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.PicWork;

public class PicEditNextView extends LinearLayout {
	private static final String TAG = "PicEditNextView";
    private RadioButton mPicEdit,mPicNoPortraitBtn;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private RadioButton mRadioButton3;
    private RadioButton mRadioButton4;
	private RadioButton mChooseBtn,mChooseBtnLeft;
	private RadioGroup mProtrait;
	private RadioGroup mEditAuthorityBtn;
	private RadioGroup mSellType;
	private EditText mEditAuthorityEt;
	private ImageButton mBtnBack;
	private ImageButton mBtnPriceHelp;
	private LinearLayout mIncludeLayout;
	private RelativeLayout mTextInfoLayout;
	private ImageView mDeleteBtn;
	public PicEditNextView(Context context) {
		super(context);
	}

	public PicEditNextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mPicEdit=(RadioButton) findViewById(R.id.rbpicedityes);
		mPicNoPortraitBtn=(RadioButton) findViewById(R.id.rbpiceditno);
		mChooseBtn=(RadioButton) findViewById(R.id.rbfdujia);
		mBtnBack=(ImageButton) findViewById(R.id.ibtitleback);
		mBtnPriceHelp=(ImageButton) findViewById(R.id.ibpricehelp);
		mProtrait=(RadioGroup) findViewById(R.id.rgxxq);
		mSellType=(RadioGroup) findViewById(R.id.rgsellfs);
		mChooseBtnLeft=(RadioButton) findViewById(R.id.rbdujia);
		//radio group info and edit text
		mIncludeLayout=(LinearLayout) findViewById(R.id.edit_authority_info);
		// The group, its four buttons and the text field are searched only inside the included
		// panel, so their ids need only be unique within that panel.
		mEditAuthorityBtn=(RadioGroup) mIncludeLayout.findViewById(R.id.radio_group_btn);
		mRadioButton1=(RadioButton) mIncludeLayout.findViewById(R.id.radio_btn1);
		mRadioButton2=(RadioButton) mIncludeLayout.findViewById(R.id.radio_btn2);
		mRadioButton3=(RadioButton) mIncludeLayout.findViewById(R.id.radio_btn3);
		mRadioButton4=(RadioButton) mIncludeLayout.findViewById(R.id.radio_btn4);
		mTextInfoLayout=(RelativeLayout) findViewById(R.id.edit_pic_warn);
		// The delete button is searched only inside the warning layout, so that layout must be
		// present when inflation ends.
		mDeleteBtn=(ImageView) mTextInfoLayout.findViewById(R.id.text_warning_delete_btn);
		mEditAuthorityEt=(EditText) mIncludeLayout.findViewById(R.id.edit_text_info);
		// The panel stays hidden until initView meets a returned work whose authority is 4.
		mIncludeLayout.setVisibility(View.GONE);
	}
	/**
	 * Replaces the layout's own click handling: clicks on this view itself are not sent to l, only
	 * clicks on the three buttons.
	 */
	public void setOnClickListener(OnClickListener l) {
		if(mBtnBack==null||mBtnPriceHelp==null)
			return;
		mBtnBack.setOnClickListener(l);
		mBtnPriceHelp.setOnClickListener(l);
		mDeleteBtn.setOnClickListener(l);
	}
	/**
	 * When is is true, the second child of the sales group is hidden. When it is false, the left
	 * option is hidden and mChooseBtn is checked, so the choice starts on that button.
	 */
	public void setSalesModeView(boolean is){
		
		if(mSellType==null)
			return;
		if(is){
			mSellType.getChildAt(1).setVisibility(View.GONE);
		}else{
			mChooseBtnLeft.setVisibility(View.GONE);
			mChooseBtn.setChecked(true);
		}
	}
	
	/**
	 * Only a work in state 3 changes the view. With authority 4, the portrait-yes button is
	 * checked and the panel is shown with the stored description, and the text field takes focus.
	 * A pictag of 1 to 4 then checks the matching panel button, and any other pictag checks none.
	 * With any other authority, the work object's own authority field is reset to 0.
	 */
	public void initView(PicWork pw){
		if(mIncludeLayout==null||
				mEditAuthorityEt==null||mEditAuthorityBtn==null)
			return;
		//如果退稿的处理
		if(pw==null){
			pw.authority=0;
		}else
		if(pw.iworkstate==3){
			if(pw.authority==4){
				int index = pw.pictag;
				mPicEdit.setChecked(true);
				mIncludeLayout.setVisibility(View.VISIBLE);
				mEditAuthorityEt.setText(pw.tagDescription);
				mEditAuthorityEt.requestFocus();
				if(index==1){
					mRadioButton1.setChecked(true);
				}else if(index==2){
					mRadioButton2.setChecked(true);
				}else if(index==3){
					mRadioButton3.setChecked(true);
				}else if(index==4){
					mRadioButton4.setChecked(true);
				}
			}else{
				pw.authority=0;
			}
		}
	}
	public ImageButton getBtnBack() {
		return mBtnBack;
	}

	public void setBtnBack(ImageButton mBtnBack) {
		this.mBtnBack = mBtnBack;
	}

	public ImageButton getBtnPriceHelp() {
		return mBtnPriceHelp;
	}

	public void setBtnPriceHelp(ImageButton mBtnPriceHelp) {
		this.mBtnPriceHelp = mBtnPriceHelp;
	}

	public RadioButton getChooseBtn() {
		return mChooseBtn;
	}

	public void setChooseBtn(RadioButton mChooseBtn) {
		this.mChooseBtn = mChooseBtn;
	}

	public RadioButton getPicEdit() {
		return mPicEdit;
	}

	public void setPicEdit(RadioButton mPicEdit) {
		this.mPicEdit = mPicEdit;
	}

	public RadioGroup getProtrait() {
		return mProtrait;
	}

	public void setProtrait(RadioGroup mProtrait) {
		this.mProtrait = mProtrait;
	}

	public RadioGroup getSellType() {
		return mSellType;
	}

	public void setSellType(RadioGroup mSellType) {
		this.mSellType = mSellType;
	}

	public RadioButton getPicNoPortraitBtn() {
		return mPicNoPortraitBtn;
	}

	public void setPicNoPortraitBtn(RadioButton mPicNoPortraitBtn) {
		this.mPicNoPortraitBtn = mPicNoPortraitBtn;
	}

	public LinearLayout getIncludeLayout() {
		return mIncludeLayout;
	}

	public void setIncludeLayout(LinearLayout mIncludeLayout) {
		this.mIncludeLayout = mIncludeLayout;
	}

	public RadioGroup getEditAuthorityBtn() {
		return mEditAuthorityBtn;
	}

	public void setEditAuthorityBtn(RadioGroup mEditAuthorityBtn) {
		this.mEditAuthorityBtn = mEditAuthorityBtn;
	}

	public EditText getEditAuthorityEt() {
		return mEditAuthorityEt;
	}

	public void setEditAuthorityEt(EditText mEditAuthorityEt) {
		this.mEditAuthorityEt = mEditAuthorityEt;
	}

	public RelativeLayout getTextInfoLayout() {
		return mTextInfoLayout;
	}

	public void setTextInfoLayout(RelativeLayout mTextInfoLayout) {
		this.mTextInfoLayout = mTextInfoLayout;
	}

}
