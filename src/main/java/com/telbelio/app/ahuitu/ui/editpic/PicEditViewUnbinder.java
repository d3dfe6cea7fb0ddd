/*
 * Binds the single-picture edit screen's views into the target view's fields and clears them again
 * in unbind. The constructor fetches each of the 28 views with a required, typed lookup by id from
 * source. The layout must therefore contain every one of these ids, each holding a matching widget
 * class, or construction fails at that line. No click listeners are set here, so the target wires
 * its own handlers. unbind nulls the same 28 fields and then the target reference, which makes a
 * second call throw.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.HorizontalTagGroup;
import com.telbelio.app.ahuitu.widget.SquareImageView;

/**
 * The class is generic over the target type, so the same binding serves PicEditView and any
 * subclass of it.
 */
public class PicEditViewUnbinder<T extends PicEditView> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; null means the bindings are gone.
   */
  protected T target;

  /**
   * Views are looked up in source and written into target. This binding holds target until unbind,
   * so the target stays reachable from this object until then.
   */
  public PicEditViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBtnEditLeft = finder.findRequiredViewAsType(source, R.id.btn_edit_left, "field 'mBtnEditLeft'", ImageView.class);
    target.mBtnEditTvRight = finder.findRequiredViewAsType(source, R.id.btn_edit_tv_right, "field 'mBtnEditTvRight'", TextView.class);
    target.mBatchEditNumbTv = finder.findRequiredViewAsType(source, R.id.batch_edit_numb_tv, "field 'mBatchEditNumbTv'", TextView.class);
    // Typed as SquareImageView, so the widget at this id in the layout must be that class or a
    // subclass, or the lookup's cast fails.
    target.mPicImagCell = finder.findRequiredViewAsType(source, R.id.pic_imag_cell, "field 'mPicImagCell'", SquareImageView.class);
    target.mPicTitleEt = finder.findRequiredViewAsType(source, R.id.pic_title_et, "field 'mPicTitleEt'", EditText.class);
    target.mImgExplainInfo = finder.findRequiredViewAsType(source, R.id.img_explain_info, "field 'mImgExplainInfo'", ImageView.class);
    target.mAuthEditLayout = finder.findRequiredViewAsType(source, R.id.auth_edit_layout, "field 'mAuthEditLayout'", LinearLayout.class);
    target.mEditAuthInfoEt = finder.findRequiredViewAsType(source, R.id.edit_auth_info_et, "field 'mEditAuthInfoEt'", EditText.class);
    target.mPicPriceEt = finder.findRequiredViewAsType(source, R.id.pic_price_et, "field 'mPicPriceEt'", EditText.class);
    target.mPicKeyEt = finder.findRequiredViewAsType(source, R.id.pic_key_et, "field 'mPicKeyEt'", EditText.class);
    target.mGroupRadio = finder.findRequiredViewAsType(source, R.id.group_radio, "field 'mGroupRadio'", RadioGroup.class);
    target.mNomalContentEdit = finder.findRequiredViewAsType(source, R.id.nomal_content_edit, "field 'mNomalContentEdit'", EditText.class);
    target.mNomalEditLayout = finder.findRequiredViewAsType(source, R.id.nomal_edit_layout, "field 'mNomalEditLayout'", LinearLayout.class);
    target.mTableAuthEdit = finder.findRequiredViewAsType(source, R.id.table_auth_edit, "field 'mTableAuthEdit'", LinearLayout.class);
    target.mScrollEditLayout = finder.findRequiredViewAsType(source, R.id.scroll_edit_layout, "field 'mScrollEditLayout'", ScrollView.class);
    target.mCategoryTv = finder.findRequiredViewAsType(source, R.id.category_tv, "field 'mCategoryTv'", TextView.class);
    target.mRadioGroupBg = finder.findRequiredViewAsType(source, R.id.radio_group_bg, "field 'mRadioGroupBg'", RadioGroup.class);
    // The four radio buttons are bound one by one as well as their group above, so code can set or
    // read each button directly.
    target.mRadioBtn1 = finder.findRequiredViewAsType(source, R.id.radio_btn1, "field 'mRadioBtn1'", RadioButton.class);
    target.mRadioBtn2 = finder.findRequiredViewAsType(source, R.id.radio_btn2, "field 'mRadioBtn2'", RadioButton.class);
    target.mRadioBtn3 = finder.findRequiredViewAsType(source, R.id.radio_btn3, "field 'mRadioBtn3'", RadioButton.class);
    target.mRadioBtn4 = finder.findRequiredViewAsType(source, R.id.radio_btn4, "field 'mRadioBtn4'", RadioButton.class);
    target.mLabelTagGroup = finder.findRequiredViewAsType(source, R.id.label_tag_group, "field 'mLabelTagGroup'", HorizontalTagGroup.class);
    target.mSupportNoTv = finder.findRequiredViewAsType(source, R.id.support_no_tv, "field 'mSupportNoTv'", TextView.class);
    target.mLayoutSupportContent = finder.findRequiredViewAsType(source, R.id.layout_support_content, "field 'mLayoutSupportContent'", LinearLayout.class);
    target.mLayoutKeyWords = finder.findRequiredViewAsType(source, R.id.layout_key_words, "field 'mLayoutKeyWords'", RelativeLayout.class);
    target.mLayoutKeyWordLoading = finder.findRequiredViewAsType(source, R.id.layout_key_word_loading, "field 'mLayoutKeyWordLoading'", LinearLayout.class);
    target.mTvKeyWordLoading = finder.findRequiredViewAsType(source, R.id.tv_key_word_loading, "field 'mTvKeyWordLoading'", TextView.class);
    target.mLayoutKeyWordContent = finder.findRequiredViewAsType(source, R.id.layout_key_word_content, "field 'mLayoutKeyWordContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; the check depends on target being set to null at the end of
    // this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here. A field added there but not here
    // would leave its view referenced from the target after unbind.
    target.mBtnEditLeft = null;
    target.mBtnEditTvRight = null;
    target.mBatchEditNumbTv = null;
    target.mPicImagCell = null;
    target.mPicTitleEt = null;
    target.mImgExplainInfo = null;
    target.mAuthEditLayout = null;
    target.mEditAuthInfoEt = null;
    target.mPicPriceEt = null;
    target.mPicKeyEt = null;
    target.mGroupRadio = null;
    target.mNomalContentEdit = null;
    target.mNomalEditLayout = null;
    target.mTableAuthEdit = null;
    target.mScrollEditLayout = null;
    target.mCategoryTv = null;
    target.mRadioGroupBg = null;
    target.mRadioBtn1 = null;
    target.mRadioBtn2 = null;
    target.mRadioBtn3 = null;
    target.mRadioBtn4 = null;
    target.mLabelTagGroup = null;
    target.mSupportNoTv = null;
    target.mLayoutSupportContent = null;
    target.mLayoutKeyWords = null;
    target.mLayoutKeyWordLoading = null;
    target.mTvKeyWordLoading = null;
    target.mLayoutKeyWordContent = null;

    // Dropping the reference last frees the target from this binding.
    this.target = null;
  }
}
