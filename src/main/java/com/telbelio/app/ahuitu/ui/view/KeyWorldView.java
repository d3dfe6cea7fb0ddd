/*
 * A keyword-entry layout with a next button, a square thumbnail, a text field and a tag group.
 * initView fills the field from a PicWork. insertString adds a chosen tag at the cursor, keeping
 * keywords separated by spaces.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.PicWork;
import com.telbelio.app.ahuitu.ui.widget.SquareImageView;
import com.telbelio.app.ahuitu.ui.widget.TagGroup;
import com.telbelio.app.ahuitu.util.jni.NativeUtill;

/**
 * 关键词<br>
 * UI
 * 
 * @ClassName: KeyWorldView
 */
public class KeyWorldView extends LinearLayout {

	private Button mBtnNext;
	private SquareImageView mImageView;
	private EditText mkeyEt;
	private TagGroup mWordTagGroup;

	public KeyWorldView(Context context) {
		super(context);
	}

	public KeyWorldView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		mBtnNext = (Button) findViewById(R.id.btnright);
		mImageView = (SquareImageView) findViewById(R.id.pic_nail_show);
		mkeyEt = (EditText) findViewById(R.id.key_word_content);
		mWordTagGroup = (TagGroup) findViewById(R.id.key_word_tag_group);
	}

	/**
	 * 作品状态为3时，把已有关键词填入输入框
	 * @Title: initView
	 */
	public void initView(final PicWork pw) {
		if (mkeyEt != null && pw != null) {
			// Any other state leaves the field unchanged, and a null work or a missing field does
			// nothing.
			if (pw.iworkstate == 3) {
				mkeyEt.setText(NativeUtill.changeSpace(pw.strKey));
				mkeyEt.requestFocus();
			}
		}

	}
	/**
	 * 在光标处插入尚未包含的关键词，以空格分隔
	 * @Title:            insertString  
	 */
	public void insertString(final String strTag){
		if(mkeyEt!=null){
			String strs=mkeyEt.getText().toString();
			 // This is a substring check, so a tag that appears inside existing text is skipped.
			 // For example, "cat" is not inserted when the text already holds "catalog".
			 if(!strs.contains(strTag))
			 {
				 Editable etext =mkeyEt.getText();
				 // The cursor position is saved before the selection moves to the end. The insert
				 // uses the saved position, so the tag still goes where the cursor was.
				 final int index=mkeyEt.getSelectionStart();
				 Selection.setSelection(etext,etext.length()); 
				 // Examples: "sky" with the cursor at 3 (after 'y') becomes "sky sea ". "sky "
				 // with the cursor at 4 becomes "sky sea ". Cursor at 0 with "sky" becomes "sea
				 // sky", with no leading space.
				 if(index>0)
				 {
					 // Checks whether the character before the cursor is a space.
					 if(strs.charAt(index-1)==' '){
						 etext.insert(index,strTag+" "); //添加内容
					 }
					 else{
						 etext.insert(index," "+strTag+" "); //添加内容
					 }
				 }
				 else{
					 etext.insert(index,strTag+" "); //添加内容
				 } 
			 }
		}
	}
	public Button getBtnNext() {
		return mBtnNext;
	}

	/**
	 * Setters only swap the stored field; nothing is rebound in the layout.
	 */
	public void setBtnNext(Button mBtnNext) {
		this.mBtnNext = mBtnNext;
	}

	public SquareImageView getImageView() {
		return mImageView;
	}

	public void setImageView(SquareImageView mImageView) {
		this.mImageView = mImageView;
	}

	/**
	 * @return the mkeyEt
	 */
	public EditText getkeyEt() {
		return mkeyEt;
	}

	/**
	 * @param mkeyEt the mkeyEt to set
	 */
	public void setkeyEt(EditText mkeyEt) {
		this.mkeyEt = mkeyEt;
	}

	/**
	 * @return the mWordTagGroup
	 */
	public TagGroup getWordTagGroup() {
		return mWordTagGroup;
	}

	/**
	 * @param mWordTagGroup the mWordTagGroup to set
	 */
	public void setWordTagGroup(TagGroup mWordTagGroup) {
		this.mWordTagGroup = mWordTagGroup;
	}

}
